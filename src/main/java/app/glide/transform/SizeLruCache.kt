/*
 * Exposes Glide's LruCache, with its Long maximum size, under this type unchanged.
 */
package app.glide.transform

import com.bumptech.glide.util.LruCache

class SizeLruCache<T : Any?, Y : Any?>(size: Long) : LruCache<T, Y>(size)

/*
 * Provides a Glide bitmap transformation. transform takes the largest centred region of the source
 * that matches the requested aspect ratio and draws it with a shader into a pooled bitmap, inside
 * a rounded rectangle. updateDiskCacheKey makes the cached result depend on the class name and the
 * radius.
 */
package app.glide.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Crops the source to the target aspect ratio around its center and draws it with rounded corners of [radius].
 */
class RoundedCornersTransformation(var radius: Float) : BitmapTransformation() {

    /**
     * The class name is part of the disk cache key, so output from this transformation is cached
     * separately from other transformations.
     */
    private val cacheId = RoundedCornersTransformation::class.java.name

    private val cacheIdBytes = cacheId.toByteArray(Key.CHARSET)

    override fun transform(pool: BitmapPool, source: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        var width = 0
        var height = 0
        // Landscape case: use the full source width, then fall back to the full height if it does
        // not fit. For example, a 1000x400 source with 200x100 requested gives height 500, which
        // is more than 400, so the region becomes 800x400.
        if (outWidth > outHeight) {
            width = source.width
            height = (width * (outHeight / outWidth.toFloat())).toInt()
            if (height > source.height) {
                height = source.height
                width = (height * (outWidth / outHeight.toFloat())).toInt()
            }
        } else if (outWidth < outHeight) {
            height = source.height
            width = (height * (outWidth / outHeight.toFloat())).toInt()
            if (width > source.width) {
                width = source.width
                height = (width * (outHeight / outWidth.toFloat())).toInt()
            }
        } else {
            // Square case: the side is the shorter edge of the source.
            height = minOf(source.width, source.height)
            width = height
        }
        // radius is given in requested-output pixels and is scaled to crop pixels. For example,
        // radius 10 with a crop height of 400 and outHeight 100 gives a corner radius of 40.
        val cornerRadius = (radius * (height / outHeight.toFloat()))
        // A bitmap from the pool is reused when one is available; otherwise a new one is
        // allocated.
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
                ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        val bitmapShader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // These offsets centre the crop. For the 800x400 region of a 1000x400 source, dx is 100
        // and dy is 0.
        val dx = (source.width - width) / 2
        val dy = (source.height - height) / 2
        // The local matrix is only set when the crop is smaller than the source.
        if (dx != 0 || dy != 0) {
            val matrix = Matrix()
            matrix.setTranslate(-dx.toFloat(), -dy.toFloat())
            bitmapShader.setLocalMatrix(matrix)
        }
        paint.shader = bitmapShader
        paint.isAntiAlias = true
        canvas.drawRoundRect(RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat()), cornerRadius, cornerRadius, paint)
        return BitmapResource.obtain(bitmap, pool)!!.get()
    }

    /**
     * Feeds [cacheIdBytes] and [radius] into the disk cache key.
     *
     * @param messageDigest The [java.security.MessageDigest] to update.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The radius is included so that different radii never share a cache entry.
        messageDigest.update(cacheIdBytes)
        messageDigest.update(radius.toString().toByteArray(Key.CHARSET))
    }
}

/*
 * Glide bitmap transformation that center-crops to the requested size through
 * TransformationUtils.centerCrop. Any two instances compare equal and share one hash and one
 * disk-cache key, so Glide treats them as the same transformation when caching.
 */
package app.glide.transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class CenterCropTransform extends BitmapTransformation {
    private static final String cacheKeyId = "g.w.d0.k.c";
    /**
     * Computed once from the fully qualified class name and fed to the digest, so results of this
     * transformation get a stable disk-cache key.
     */
    private static final byte[] cacheKeyBytes = CenterCropTransform.class.getName().getBytes(Key.CHARSET);

    @Override
    public Bitmap transform(
            @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCropTransform;
    }

    @Override
    public int hashCode() {
        return cacheKeyId.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(cacheKeyBytes);
    }
}

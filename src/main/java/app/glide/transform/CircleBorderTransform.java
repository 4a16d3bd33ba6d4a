/*
 * Glide transformation that cuts the centered square of a bitmap into a circle and strokes a
 * border ring along its edge. The constructor converts the border width from dp to pixels and
 * prepares a stroke Paint. transform delegates to cropCircle, and the disk-cache key mixes in the
 * class name, the pixel width and the color, so different borders are cached separately.
 */
package app.glide.transform;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class CircleBorderTransform extends BitmapTransformation {

    private static final String classId = CircleBorderTransform.class.getName();
    private static final byte[] classIdBytes = classId.getBytes(Key.CHARSET);
    private Paint borderPaint;
    private float borderWidth;

    public CircleBorderTransform(int borderWidth, int color) {
        // Scaled by the system display density, e.g. a width of 2 at density 3.0 gives a 6 px
        // stroke.
        this.borderWidth = (Resources.getSystem().getDisplayMetrics().density * borderWidth);

        this.borderPaint = new Paint();
        this.borderPaint.setDither(true);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(color);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(this.borderWidth);
    }

    private Bitmap cropCircle(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // Side of the largest centered square, e.g. a 300x200 source gives size 200 and an x
        // offset of 50.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap squared =
                Bitmap.createBitmap(
                        source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        if (borderPaint != null) {
            // A stroke straddles its path, so pulling the radius in by half the width keeps the
            // whole ring inside the bitmap, e.g. size 200 and width 6 give radius 97, drawn from
            // 94 to 100.
            float borderRadius = r - borderWidth / 2;
            canvas.drawCircle(r, r, borderRadius, borderPaint);
        }

        return result;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return cropCircle(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(classIdBytes);
        // Eight bytes: four for the float width, then four for the color int.
        messageDigest.update(
                ByteBuffer.allocate(8).putFloat(borderWidth).putInt(borderPaint.getColor()).array());
    }
}

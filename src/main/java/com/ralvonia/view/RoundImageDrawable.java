/*
 * Draws a bitmap inside a rounded rectangle by filling the drawable's bounds with a paint whose
 * shader is that bitmap. The constructor builds the shader paint once, and setBounds records the
 * rectangle that draw fills. Because bounds is only assigned in setBounds, it must have run before
 * the first draw.
 */
package com.ralvonia.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundImageDrawable extends Drawable {

    private float cornerRadius;
    private Bitmap bitmap;
    private RectF bounds;

    private Paint paint;

    public RoundImageDrawable(Bitmap bitmap, float cornerRadius){
        this.bitmap=bitmap;
        this.cornerRadius=cornerRadius;

        // The shader keeps the bitmap at its own pixel size; CLAMP repeats the edge pixels
        // wherever the bounds extend past the bitmap, so the image is not scaled to fit.
        BitmapShader shader= new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint=new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(bounds,cornerRadius, cornerRadius, paint);
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int arg0) {
        paint.setAlpha(arg0);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        bounds=new RectF(left, top, right, bottom);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }
}

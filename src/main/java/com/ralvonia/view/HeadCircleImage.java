/*
 * A CircleImage variant whose mask is a black, anti-aliased oval filling the view's full bounds,
 * drawn on a new ARGB_8888 bitmap, so a non-square view gets an ellipse instead of a circle.
 */
package com.ralvonia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.app.util.CircleImage;

public class HeadCircleImage extends CircleImage {

    public HeadCircleImage(Context context) {
        super(context);
    }

    public HeadCircleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadCircleImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Bitmap createMask() {
        final int width = getWidth();
        final int height = getHeight();

        // Uses the current size, so it needs the view to be laid out; a zero width or height makes
        // createBitmap throw.
        final Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(mask);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        final float w = getWidth();
        final float h = getHeight();
        canvas.drawOval(new RectF(0, 0, w, h), paint);
        return mask;
    }

}

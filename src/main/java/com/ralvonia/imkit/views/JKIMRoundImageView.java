/*
 * Supplies, via getBitmap, an opaque black rounded rectangle the size of the view. Its corner
 * radius mRadius comes from the avatarRadius attribute at construction and can be changed through
 * setBorderRadius. The shorter constructors chain to the three-argument one.
 */
package com.ralvonia.imkit.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ralvonia.imkit.R;

/*
  圆角imageView
 */
public class JKIMRoundImageView extends JKIMBaseImageView {
    /**
     * 图片的圆角半径 px
     */
    private int mRadius;

    public JKIMRoundImageView(Context context) {
        this(context, null);
    }

    public JKIMRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JKIMRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ABCMessageListView);
        // Falls back to the abc_radius_avatar_default dimension, in whole pixels, when the
        // attribute is not set.
        mRadius = typedArray.getDimensionPixelSize(R.styleable.ABCMessageListView_avatarRadius, context.getResources().getDimensionPixelSize(R.dimen.abc_radius_avatar_default));
        typedArray.recycle();
    }

    @Override
    public Bitmap getBitmap() {
        return getBitmap(getWidth(), getHeight());
    }

    public Bitmap getBitmap(int width, int height) {
        // Width and height must be positive; before layout getWidth and getHeight return 0, and
        // createBitmap throws.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final int color = 0xff000000;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final RectF rect = new RectF(0, 0, width, height);
        paint.setColor(color);
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);
        return output;
    }

    public void setBorderRadius(int borderRadius) {
        this.mRadius = borderRadius;
        // Redraws so that the next getBitmap call uses the new radius.
        invalidate();
    }

}

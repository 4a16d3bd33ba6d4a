/*
 * A TextView that renders with an icon font loaded from assets, can switch between that font and
 * the default typeface, and can draw a red notice dot. The font is loaded once and cached in a
 * static field shared by every instance. showNotice and hideNotice toggle a flag and request a
 * redraw, and onDraw paints the dot after the normal text.
 */
package com.ralvonia.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 字体类型实现
 */

public class IconTextView
        extends AppCompatTextView {
    private final String ICON_FONT_PATH = "fonts/iconfont.ttf";
    private boolean isNotice;
    /**
     * This is shared by all instances, so the asset is read only by the first constructor call in
     * the process.
     */
    private static Typeface iconfont;
    private Paint mPaint;

    public IconTextView(Context context) {
        this(context, null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint = new Paint();
        mPaint.setColor(Color.RED);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        if (iconfont == null) {
            iconfont = Typeface.createFromAsset(context.getAssets(), ICON_FONT_PATH);
        }
        setTypeface(iconfont);
    }

    public enum IconTextType {TEXT, ICON};
    /**
     * The ICON case reuses the cached font, which the constructor has already loaded.
     */
    public void setType(IconTextType type) {
        switch (type) {
            case TEXT:
                setTypeface(Typeface.DEFAULT);
                break;
            case ICON:
                setTypeface(iconfont);
                break;
            default:
                break;
        }
    }

    public void showNotice() {
        isNotice = true;
        invalidate();
    }

    public void hideNotice() {
        isNotice = false;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isNotice) {
            mPaint.setColor(Color.RED);
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.FILL);
            // With a width of 60 the radius is 10 and the centre is (50, 10), so the dot touches
            // the top and right edges.
            int radius = getWidth() / 6;
            canvas.drawCircle(getWidth() - radius, radius, radius, mPaint);
        }
    }
}

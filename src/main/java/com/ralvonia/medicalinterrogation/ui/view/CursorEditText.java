/*
 * Draws the hint itself, right-aligned at the right padding edge, in place of the platform hint.
 * init moves the XML hint into mHint and blanks the real hint. onDraw then paints mHint whenever
 * the text is empty, in the hint color that matches the view's current drawable state.
 */
package com.ralvonia.medicalinterrogation.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CursorEditText extends AppCompatEditText
{
    private CharSequence mHint;
    private Paint mPaint;
    private int mHintTextColor;

    public CursorEditText(Context context)
    {
        this(context, null);
    }

    public CursorEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CursorEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle)
    {
        // This must be read before setHint("") clears it. Later setHint calls do not change mHint,
        // so they are not drawn by onDraw.
        mHint = getHint();
        setHint("");
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint.setTextSize(getTextSize());
        mPaint.setTextAlign(Paint.Align.RIGHT);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(mHint) && TextUtils.isEmpty(getText()))
        {
            canvas.save();
            ColorStateList stateList = getHintTextColors();
            if (stateList != null)
            {
                // The color is cached so the paint is only updated when the state's hint color
                // actually changes between draws.
                int color = stateList.getColorForState(getDrawableState(), 0);
                if (color != mHintTextColor)
                {
                    mHintTextColor = color;
                    mPaint.setColor(mHintTextColor);
                }
            }
            Paint.FontMetricsInt fm = mPaint.getFontMetricsInt();
            // This centers the text's bounding box vertically and converts the result to a
            // baseline. For example, with height 100, top -30 and bottom 8: ((100 - 8) + (-30)) /
            // 2 = 31, and 31 - (-30) = 61.
            int y = (((getHeight() - fm.bottom) + fm.top) / 2) - fm.top;
            // With Align.RIGHT, x is where the text ends. Adding getScrollX keeps the hint against
            // the visible right padding edge when the content is scrolled.
            canvas.drawText(mHint, 0, mHint.length(),
                    getWidth() - getPaddingRight() + getScrollX(), y, mPaint);
            canvas.restore();
        }
    }
}

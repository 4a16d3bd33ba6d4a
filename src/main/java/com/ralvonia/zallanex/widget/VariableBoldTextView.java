/*
 * Draws a stroke on top of the text fill so glyphs look heavier, taking the stroke width from the
 * stroke attribute of the BoldTextView styleable, or 0.9 when it is absent. setTextBold and
 * setTextRegular switch between 0.9 and 0, and setTextStrokeWidth applies any width and schedules
 * a redraw.
 */
package com.ralvonia.zallanex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralvonia.zallanex.R;

public class VariableBoldTextView extends AppCompatTextView {

    public VariableBoldTextView(Context context) {
        this(context, null);
    }

    public VariableBoldTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VariableBoldTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        float strokeWidth = 0.9f;
        if (attrs != null) {
            // The TypedArray is recycled right after the read, as obtainStyledAttributes requires.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BoldTextView, defStyleAttr, 0);

            strokeWidth = typedArray.getFloat(R.styleable.BoldTextView_stroke, 0.9f);
            typedArray.recycle();
        }
        getPaint().setStrokeWidth(strokeWidth);
    }

    public void setTextBold() {
        setTextStrokeWidth(0.9f);
    }

    public void setTextRegular() {
        setTextStrokeWidth(0);
    }

    public void setTextStrokeWidth(float width) {
        getPaint().setStrokeWidth(width);
        // postInvalidate only schedules a redraw and does not request a new layout, so the
        // measured size stays as it was.
        postInvalidate();
    }
}

/*
 * Shows text in a thicker weight by drawing the glyphs with both fill and stroke, using a stroke
 * width taken from the stroke attribute or 0.9 by default.
 */
package com.ralvonia.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralvonia.ui.R;

/**
 * 文字加粗
 */
public class BoldTextView extends AppCompatTextView {

  public BoldTextView(Context context) {
    this(context, null);
  }

  public BoldTextView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BoldTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // STROKE(Paint.Style.STROKE) 是空心效果
    // FILL(Paint.Style.FILL) 实心效果(setStrokeWidth 无效)
    // FILL_AND_STROKE（Paint.Style.FILL_AND_STROKE） 描边效果
    getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
    float stroke = 0.9f;
    // Without attributes, as when the view is created in code, the 0.9 default stays; the same
    // default covers layouts that omit the attribute.
    if (attrs != null) {
      TypedArray typedArray =
              context.obtainStyledAttributes(attrs, R.styleable.BoldTextView, defStyleAttr, 0);
      stroke = typedArray.getFloat(R.styleable.BoldTextView_stroke, 0.9f);
      // Recycling returns the TypedArray for reuse, so it must come after the last read.
      typedArray.recycle();
    }
    getPaint().setStrokeWidth(stroke); // 设置描边宽度
  }
}

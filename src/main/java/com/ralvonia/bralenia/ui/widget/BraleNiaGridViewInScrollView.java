/*
 * Grid view that measures itself at the height of all its rows, so a scrolling parent can show
 * every row rather than only one.
 */
package com.ralvonia.bralenia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * @describe:    解决GridView在 ScrollView内只显示一行问题
 */
public class BraleNiaGridViewInScrollView extends GridView {

    public BraleNiaGridViewInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BraleNiaGridViewInScrollView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is the largest size that fits in the 30 bits a MeasureSpec leaves beside
        // its two mode bits. With AT_MOST, the grid may take as much height as its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

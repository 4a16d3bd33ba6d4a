/*
 * Makes a GridView inside a ScrollView measure to the height of all its rows instead of a single
 * row.
 */
package com.ralvonia.medicalinterrogation.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Description: 重写onMeasure使GridView在scrollView中松散展开
 */
public class GridViewInScrollView extends GridView
{
    public GridViewInScrollView(Context context)
    {
        super(context);
    }

    public GridViewInScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // An AT_MOST height far larger than any screen lets every row be measured. Shifting by 2
        // keeps the size within the 30 bits a MeasureSpec keeps for it.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

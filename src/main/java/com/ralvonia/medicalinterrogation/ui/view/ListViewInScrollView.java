/*
 * Makes a ListView inside a ScrollView measure to the full height of all its items, so the
 * ScrollView does the scrolling instead of the list.
 */
package com.ralvonia.medicalinterrogation.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Description: 重写onMeasure使ListView在scrollView中松散展开
 */
public class ListViewInScrollView extends ListView
{
    public ListViewInScrollView(Context context)
    {
        super(context);
    }

    public ListViewInScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ListViewInScrollView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // An AT_MOST bound far larger than any screen lets every item be measured. The shift by 2
        // keeps the size clear of the MeasureSpec's two mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

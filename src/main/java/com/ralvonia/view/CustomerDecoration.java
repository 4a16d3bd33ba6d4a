/*
 * RecyclerView decoration that draws a divider next to each visible child and reserves the
 * matching space in getItemOffsets. With VERTICAL it draws a vertical strip to the right of each
 * child; with HORIZONTAL it draws a horizontal strip below each child, optionally zero-height for
 * even adapter positions. A strip is painted with the divider drawable, the fill paint, or both,
 * whichever is non-null, and dividerHeight serves as the strip's thickness in either orientation.
 */
package com.ralvonia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvonia.api.utils.DensityUtil;

import com.ralvonia.doctor.R;

/**
 * 自定义Item分割线
 */

public class CustomerDecoration extends RecyclerView.ItemDecoration {
    /**
     * 分割线是否需要交替显示
     */
    private boolean skipAlternate;
    /**
     * item画笔对象
     */
    private Paint dividerPaint;

    /**
     * item布局方向
     */
    private int orientation;
    /**
     * 系统默认分割线属性
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    /**
     * item分割线drawable
     */
    private Drawable divider;

    /**
     * 初始化item分割线高度
     */
    private int dividerHeight = 1;

    /**
     * 自定义构造函数
     *
     * @param context     传入上下文对象
     * @param orientation 传入布局方向：水平或垂直
     */
    public CustomerDecoration(Context context, int orientation) {
        // Only LinearLayoutManager.VERTICAL and HORIZONTAL are accepted; any other value throws
        // IllegalArgumentException.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL)
            throw new IllegalArgumentException("请输入正确的参数！");
        this.orientation = orientation;
        // Every constructor runs this, so the theme's android:listDivider drawable is loaded first
        // and later constructors either replace it or draw the paint on top of it.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * 构造函数通过设置item分割线drawable对象
     *
     * @param context         传入上下文对象
     * @param orientation     传入布局方向：水平或垂直
     * @param dividerDrawable 传入分割线drawable
     */
    public CustomerDecoration(Context context, int orientation, int dividerDrawable) {
        this(context, orientation);
        // Replaces the theme divider, and the reserved space becomes the drawable's intrinsic
        // height; the default is kept when it has none.
        divider = ContextCompat.getDrawable(context, dividerDrawable);
        if (divider.getIntrinsicHeight() >= 0) {
            dividerHeight = divider.getIntrinsicHeight();
        }
    }

    /**
     * 构造函数通过设置item分割线颜色
     *
     * @param context      传入上下文对象
     * @param orientation  传入布局方向：水平或垂直
     * @param dividerHight 分割线间距
     * @param dividerColor 分割线颜色
     */
    public CustomerDecoration(Context context, int orientation, int dividerHight, int dividerColor) {
        // The theme divider loaded by the delegated constructor stays set, so both it and this
        // paint fill the same strip, the paint last.
        this(context, orientation);
        dividerHeight = dividerHight;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

	/**
	 * Like the color constructor plus skipAlternate, which only affects the HORIZONTAL
	 * orientation, where items at even adapter positions get no line and no space.
	 */
	public CustomerDecoration(Context context,
							  boolean isSkipAlternate,
							  int orientation,
							  int dividerHight,
							  int dividerColor) {
		this(context, orientation);
		this.skipAlternate = isSkipAlternate;
		dividerHeight = dividerHight;
		dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dividerPaint.setColor(dividerColor);
		dividerPaint.setStyle(Paint.Style.FILL);
	}

    /**
     * 为item设置偏移量，从而将给item留出绘制空间
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Space is reserved on the side the divider is drawn, for every item, including the last
        // item, except the items whose horizontal line skipAlternate skips.
        if (orientation == LinearLayoutManager.VERTICAL)
            outRect.set(0, 0, dividerHeight, 0);
        else
            outRect.set(0, 0, 0, skipAlternate && parent.getChildAdapterPosition(view) % 2 == 0 ? 0 : dividerHeight);
    }

    /**
     * 用来绘制item
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Orientation is fixed by the constructor, so each draw pass takes the same branch.
        if (orientation == LinearLayoutManager.VERTICAL)
            drawVertical(c, parent);
        else
            drawHorizontal(c, parent);
    }

    /**
     * 绘制垂直分割线
     *
     * @param c      传入Canvas对象
     * @param parent recycler对象
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        // Each vertical strip spans the parent's full inner height, from top padding to measured
        // height minus bottom padding.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts just past the child's right margin; a child ending at 300 with
            // margin 10 and dividerHeight 2 gets a strip from 310 to 312.
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + dividerHeight;
            if (null != divider) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (null != dividerPaint)
                c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }

    /**
     * 绘制水平分割线
     *
     * @param c      传入Canvas对象
     * @param parent recycler对象
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        // Each horizontal strip spans the parent's inner width between left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child ending at 200 with bottom margin 8 and dividerHeight 2 gets a strip
            // from 208 to 210, or 208 to 208 when skipped.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            // With skipAlternate, items at even adapter positions (0, 2, ...) get a zero-height line.
            final int bottom = top + (skipAlternate && parent.getChildAdapterPosition(child) % 2 == 0 ? 0 : dividerHeight);
            if (null != divider) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (null != dividerPaint)
                c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }

    /**
     * 获取默认的分割线
     *
     * @param context 上下文对象
     */
    public static CustomerDecoration getDefaultDecoration(Context context) {
        // HORIZONTAL lines in R.color.divider_line drawn with the paint, thickness from
        // DensityUtil.dip2px(context, 0.5f); the theme divider is also drawn in the same strip.
        return new CustomerDecoration(context, LinearLayoutManager.HORIZONTAL, DensityUtil.dip2px(context, 0.5f), ContextCompat.getColor(context, R.color.divider_line));
    }
}

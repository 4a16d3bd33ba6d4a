/*
 * A flow layout that serves as the native view behind a virtual-view component. The
 * component-facing layout and measure calls are forwarded straight to the View's own layout,
 * onLayout, onMeasure and measure. setVirtualView links view and component in both directions and
 * turns on drawing only when the component asks for it. The background color is kept in a field
 * instead of being handed to View, and onDraw paints it as a rectangle inset by the component's
 * border width, sized from the component's measured size.
 */
package com.tmall.wireless.vaf.virtualview.view.horizontalFlow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import lib.virtualview.framework.view.component.helper.ComponentBinder;
import lib.virtualview.framework.view.component.core.ComponentHolder;
import lib.virtualview.framework.view.component.core.ComponentLayout;
import lib.virtualview.framework.view.component.core.RecordVoiceListener;

public class HorizontalFlowImp extends FlowLayout implements ComponentHolder, ComponentLayout {
    private static final String TAG = "HorizontalFlowLayout";
    /**
     * A value of 0 means no background is painted. The value is set through setBackgroundColor.
     */
    public int mBGColor;
    public Paint mBackgroundPaint;
    public RecordVoiceListener mVirtualView;

    public HorizontalFlowImp(Context context) {
        super(context);
        this.mBGColor = 0;
    }

    /**
     * Writes the inherited spacing field directly and does not request a new layout.
     */
    public void setItemHorizontalMargin(int horizontalMargin) {
        this.mHorizontalSpace = horizontalMargin;
    }

    public void setItemVerticalMargin(int verticalMargin) {
        this.mVerticalSpace = verticalMargin;
    }

    public void setMaxRows(int maxRows) {
        this.maxRow = maxRows;
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public void attachViews() {
    }

    @Override
    public void destroy() {
    }

    /**
     * mVirtualView is read whenever the color is non-zero, so setVirtualView must have run first.
     * Example: a border of 2 on a 100x50 component fills from (2,2) to (98,48).
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.mBGColor != 0) {
            int borderDis = this.mVirtualView.getBorderWidth();
            // The paint is built once; its color is set to the current value on every draw.
            if (this.mBackgroundPaint == null) {
                Paint paint = new Paint();
                this.mBackgroundPaint = paint;
            }
            this.mBackgroundPaint.setColor(this.mBGColor);
            canvas.drawRect((float) borderDis, (float) borderDis, (float) (this.mVirtualView.getComMeasuredWidth() - borderDis), (float) (this.mVirtualView.getComMeasuredHeight() - borderDis), this.mBackgroundPaint);
        }
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Overrides View's method and only stores the color. The View's own background is left
     * unchanged, and the color appears only through onDraw.
     */
    @Override
    public void setBackgroundColor(int color) {
        this.mBGColor = color;
    }

    @Override
    public void setVirtualView(RecordVoiceListener virtualView) {
        // A null argument is ignored, and any earlier component stays attached.
        if (virtualView != null) {
            this.mVirtualView = virtualView;
            virtualView.setDisplayView(this);
            // A ViewGroup skips onDraw by default, so without this call the background drawn in
            // onDraw would never appear.
            if (this.mVirtualView.shouldDraw()) {
                setWillNotDraw(false);
            }
            new ComponentBinder(this);
        }
    }

    @Override
    public View getHolderView() {
        return this;
    }

    @Override
    public int getType() {
        return -1;
    }

    @Override
    public RecordVoiceListener getVirtualView() {
        return this.mVirtualView;
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }
}

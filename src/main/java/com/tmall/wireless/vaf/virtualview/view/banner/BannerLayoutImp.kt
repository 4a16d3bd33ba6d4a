/*
 * Hosts a ViewBase inside a real BannerLayout view. The layout and measure calls from the
 * container interfaces go straight to the view's own layout and measure, and the measured size is
 * passed back. setVirtualView stores the ViewBase, hands this view to it, enables drawing when
 * y1() is true and attaches a ClickHelper. Background colours are stored and painted in onDraw
 * instead of being set as the normal View background.
 */
package com.tmall.wireless.vaf.virtualview.view.banner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

import com.tmall.wireless.vaf.virtualview.container.ClickHelper
import com.tmall.wireless.vaf.virtualview.core.IContainer
import com.tmall.wireless.vaf.virtualview.core.IView
import com.tmall.wireless.vaf.virtualview.core.ViewBase

class BannerLayoutImp(context: Context?) : BannerLayout(context), IView, IContainer {

    var mVirtualView: ViewBase? = null
    var mBackgroundPaint: Paint? = null

    var mBGColor: Int = 0

    override fun getHolderView(): View = this

    override fun attachViews() {
    }

    override fun onComLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(l, t, r, b)
    }

    override fun comLayout(l: Int, t: Int, r: Int, b: Int) {
        layout(l, t, r, b)
    }

    override fun measureComponent(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onComMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun getComMeasuredHeight(): Int {
        return measuredHeight
    }

    override fun getComMeasuredWidth(): Int {
        return measuredWidth
    }

    override fun destroy() {
    }

    override fun getType(): Int {
        return -1
    }

    /**
     * Throws NullPointerException if called before setVirtualView.
     */
    override fun getVirtualView(): ViewBase = mVirtualView!!

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A colour of 0 means nothing is painted. Otherwise the rect is inset on all sides by the
        // value from E(). For example, a 300×100 measured size with 10 gives the rect
        // (10,10,290,90).
        if (mBGColor != 0) {
            val vv: ViewBase = mVirtualView!!
            val radius: Int = vv.E()
            // The Paint is created on the first draw and reused afterwards.
            if (mBackgroundPaint == null) {
                mBackgroundPaint = Paint()
            }
            mBackgroundPaint!!.color = mBGColor

            canvas.drawRect(radius.toFloat(),
                    radius.toFloat(),
                    (mVirtualView!!.comMeasuredWidth - radius).toFloat(),
                    (mVirtualView!!.comMeasuredHeight - radius).toFloat(),
                    mBackgroundPaint)
        }
    }

    override fun setVirtualView(virtualView: ViewBase) {
        mVirtualView = virtualView
        virtualView.e1(this)
        val vv: ViewBase = mVirtualView!!
        // Without this call the view stays marked as will-not-draw and onDraw, including the
        // background rect, can be skipped.
        if (vv.y1()) {
            setWillNotDraw(false)
        }

        ClickHelper(this)
    }

    /**
     * super is not called, so the colour only appears through onDraw, which needs drawing enabled
     * and mVirtualView set.
     */
    override fun setBackgroundColor(color: Int) {
        mBGColor = color
    }
}

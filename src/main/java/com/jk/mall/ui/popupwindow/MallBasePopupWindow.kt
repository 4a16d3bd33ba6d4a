/*
 * Base for bottom popups on the order detail screen. It sizes itself to screen width and dims the
 * host window while shown. The dim is set in `showAtLocation` and the dismiss listener returns
 * alpha to 1.
 */
package com.jk.mall.ui.popupwindow

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import cn.ralvonia.api.utils.DensityUtil
import com.jk.mall.R

/**
 * @description  订单详情药品保障、药品效果等底部弹窗的基类
 */
abstract class MallBasePopupWindow(val activity: Activity) : PopupWindow() {

    /**
     * Focusable plus outside-touchable lets a tap outside dismiss the popup, which triggers the
     * alpha reset.
     */
    init {
        val screenWidth: Int = DensityUtil.screenWidth(activity)
        width = screenWidth
        height = LinearLayout.LayoutParams.WRAP_CONTENT
        animationStyle = R.style.mall_portrait_window_anim_style
        isFocusable = true
        isOutsideTouchable = true
        setOnDismissListener { setWindowAlpha(1f) }

    }

    /**
     * Reassigning the attributes makes the window apply the new alpha. Nothing changes if the
     * activity has no window.
     */
    protected fun setWindowAlpha(alpha: Float) {
        val lp: WindowManager.LayoutParams? = activity.window?.attributes
        lp?.alpha = alpha
        activity.window?.attributes = lp
    }

    fun show(view: View) {
        showAtLocation(view, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Every show path, `show` included, dims the window to 0.7.
     */
    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        setWindowAlpha(0.7f)
    }
}

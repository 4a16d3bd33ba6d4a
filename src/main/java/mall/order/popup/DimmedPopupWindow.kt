/*
 * Base for bottom popups that span the screen width, take focus and dismiss on an outside touch.
 * Showing through showAtLocation dims the host activity's window to alpha 0.7, and dismissing
 * restores it to 1. Subclasses only supply contentView.
 */
package mall.order.popup

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import app.util.ScreenUtils
import com.jk.mall.R

abstract class DimmedPopupWindow internal constructor(val activity: Activity) : PopupWindow() {

    init {
        width = ScreenUtils.getScreenWidth(activity)
        height = WindowManager.LayoutParams.WRAP_CONTENT
        animationStyle= R.style.mall_portrait_window_anim_style
        isFocusable = true
        isOutsideTouchable = true


         // Restores full opacity on every dismiss path, including outside touches and back
         // presses, not only explicit dismiss() calls.
         setOnDismissListener {  setBackgroundAlpha(1f) }
    }

    fun setBackgroundAlpha(bgAlpha: Float) {
        val params = activity.window?.attributes
        params?.alpha = bgAlpha // 0.0-1.0
        activity.window?.attributes = params
    }

    fun showAsBottom(view: View) {
        showAtLocation(view, Gravity.BOTTOM, 0, 0)
    }


    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        // Dims after super has shown the popup; showAsBottom goes through this override too, so it
        // also dims.
        setBackgroundAlpha(0.7f)// 0.0-1.0
    }
}

/*
 * Shows a bottom-anchored share sheet over an activity and dims the window while it is visible.
 * show inflates a fresh content view and binds its three buttons to onClick. onClick forwards the
 * choice to the optional ShareListener and records the click with the analytics helper. Dismissing
 * the popup restores full window alpha.
 */
package app.shortvideo.pager

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import app.context.ContextManager
import com.ralvonia.shortvideo.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class SharePopupWindow private constructor(private val activity: Activity) :
    PopupWindow(activity), View.OnClickListener {

    @set:JvmName("shareListenerValue")
    var shareListener: ShareListener? = null

    fun setShareListener(listener: ShareListener?) {
        shareListener = listener
    }

    init {
        initialize()
        animationStyle = R.style.sv_bj_live_portrait_window_anim_style
    }

    private fun initContentView() {
        val contentView = LayoutInflater.from(ContextManager.getContext()).inflate(
            R.layout.sv_window_share,
            null
        )
        setContentView(contentView)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(-0x1))
        // Outside touches and focus let a tap outside or the back key dismiss the popup, which
        // then triggers the alpha reset.
        isOutsideTouchable = true
        isFocusable = true
        setOnDismissListener { setBackgroundAlpha(1.0f) }
        contentView.findViewById<TextView>(R.id.cancelTV).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.shareMomentTV).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.shareWeChatTV).setOnClickListener(this)
    }

    private fun initialize() {
    }

    /**
     * Alpha 1 clears FLAG_DIM_BEHIND, and any other value sets it. The attributes are reassigned
     * because changing the object alone does not apply them to the window.
     */
    fun setBackgroundAlpha(bgAlpha: Float) {
        val lp = activity.window.attributes
        lp.alpha = bgAlpha
        if (bgAlpha == 1f) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        activity.window.attributes = lp
    }

    fun show(anchor: View?) {
        // Returns while the popup is visible, so the content view is rebuilt only for a new
        // showing.
        if (isShowing) {
            return
        }
        // Content is inflated on each show rather than at construction, so contentView is unset
        // until the first call.
        initContentView()
        setBackgroundAlpha(0.7f)

        showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Matches the clicked view by looking each button up in the current content view. Only
        // cancel dismisses the popup; the share options leave it open.
        if (v == contentView.findViewById<TextView>(R.id.cancelTV)) {
            if (isShowing) {
                dismiss()
            }
            shareListener?.onCancel()
        } else if (v == contentView.findViewById<TextView>(R.id.shareMomentTV)) {
            shareListener?.onShareMoment()
        } else if (v == contentView.findViewById<TextView>(R.id.shareWeChatTV)) {
            shareListener?.onShareWeChat()
        }
        
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    companion object {
        /**
         * This is the only way to build one, since the constructor is private.
         */
        fun create(activity: Activity): SharePopupWindow = SharePopupWindow(activity)
    }

    interface ShareListener {
        fun onShareWeChat()
        fun onShareMoment()
        fun onCancel()
    }
}

/*
 * A bottom share sheet shown over an activity. show inflates the sheet, dims the activity window
 * and places the popup at the bottom of the anchor's window. Its three buttons report to an
 * optional OnShareClickListener, and only cancel also closes the popup. Each dismissal runs the
 * dismiss listener, which restores full window opacity and removes the dim.
 */
package com.ralvonia.shortvideo.widget

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.ralvonia.core.context.ContextManager
import com.ralvonia.shortvideo.R

class SharePopupWindow private constructor(private val activity: Activity) : PopupWindow(activity), View.OnClickListener {

    interface OnShareClickListener {
        fun onCancel()
        fun onShareMomentTV() //分享朋友圈
        fun onShareWechatTV()  //微信好友
    }

    companion object {
        /**
         * Instances come only from this factory because the constructor is private.
         */
        fun newSharePopup(activity: Activity): SharePopupWindow {
            return SharePopupWindow(activity)
        }
    }

    var onShareClickListener :OnShareClickListener?=null

    init {
        initialize()
        animationStyle = R.style.sv_bj_live_portrait_window_anim_style
    }

    private fun initialize() {

    }

    /**
     * Runs on every show, so the content view and its click listeners are rebuilt each time the
     * popup opens; the layout is inflated from ContextManager's context, not from the activity.
     */
    private fun initContentView() {
        val view = LayoutInflater.from(ContextManager.getContext()).inflate(R.layout.sv_window_share, null)
        contentView = view
        width = LinearLayout.LayoutParams.MATCH_PARENT
        height = LinearLayout.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        // With outside touch and focus enabled, a touch outside the popup dismisses it, and that
        // dismissal then runs the opacity reset below.
        isOutsideTouchable = true
        isFocusable = true
        setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                setBackgroundAlpha(1f)
            }
        })
        view.findViewById<TextView>(R.id.cancelTV).setOnClickListener(this)
        view.findViewById<TextView>(R.id.shareMomentTV).setOnClickListener(this)
        view.findViewById<TextView>(R.id.shareWeChatTV).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The clicked view is matched by identity against the views in the current content view;
        // the share buttons leave the popup open.
        when (v) {
            contentView.findViewById<TextView>(R.id.cancelTV) -> {
                if (isShowing) {
                    dismiss()
                }
                if(onShareClickListener != null){
                    onShareClickListener!!.onCancel()
                }
            }
            contentView.findViewById<TextView>(R.id.shareMomentTV) -> {
                if(onShareClickListener != null){
                    onShareClickListener!!.onShareMomentTV()
                }
            }
            contentView.findViewById<TextView>(R.id.shareWeChatTV) -> {
                if(onShareClickListener != null){
                    onShareClickListener!!.onShareWechatTV()
                }
            }
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    fun setBackgroundAlpha(bgAlpha: Float) {
        val window = activity.window
        val lp: WindowManager.LayoutParams = window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        // Exactly 1f clears FLAG_DIM_BEHIND; any other value, such as the 0.7f passed by show,
        // sets it.
        if (bgAlpha == 1f) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        window.attributes = lp
    }


    fun show(anchor: View?) {
        // A call while the popup is showing returns early, so the content is not rebuilt and the
        // window is not dimmed again.
        if (isShowing) return
        initContentView()
        setBackgroundAlpha(0.7f) //设置屏幕透明度
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
    }

}

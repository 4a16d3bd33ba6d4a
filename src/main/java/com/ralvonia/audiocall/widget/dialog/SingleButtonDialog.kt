/*
 * One-button notice dialog showing a title and content text, usable as is because the OK action
 * defaults to dismissing it. Constructors store the texts, an optional OK label and the cancelable
 * flag, and initViews applies them to the layout and registers this dialog as the button's
 * listener.
 */
package com.ralvonia.audiocall.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.ralvonia.audiocall.R
import com.ralvonia.ui.window.BaseDialog

open class SingleButtonDialog : BaseDialog, View.OnClickListener {
    private lateinit var title: String
    private lateinit var content: CharSequence
    //如果不传递点击弹窗之外的区域本弹窗能否销毁,默认为true表示可以销毁
    private var cancelOutside: Boolean = true
    /**
     * Null or empty keeps the layout's own label, as checked in initViews.
     */
    private var okText: String? = null

    constructor(context: Context, title: String, content: String) : super(context) {
        this.mContext = context
        this.title = title
        this.content = content
    }

    constructor(context: Context, title: String, content: CharSequence, ok: String?) : super(context) {
        this.mContext = context
        this.title = title
        okText = ok
        this.content = content
    }

    constructor(context: Context, title: String, content: CharSequence, ok: String?, isCancelOutside: Boolean) : super(context) {
        this.mContext = context
        this.title = title
        okText = ok
        this.content = content
        cancelOutside = isCancelOutside
    }

    override fun getLayoutId(): Int {
        return R.layout.ac_widget_dialog_single_button
    }

    /**
     * Passing true makes back presses and outside touches unable to dismiss the dialog; false
     * allows both again.
     */
    fun setDismissEnabled(isHide: Boolean) {
        setCancelable(!isHide)
        setCanceledOnTouchOutside(!isHide)
    }

    open fun onOkClick(dialog: Dialog?) {
        dismiss()
    }


    override fun initViews(savedInstanceState: Bundle?) {
        // Only setCancelable gets the flag here; outside-touch cancelling is changed only by
        // setDismissEnabled.
        setCancelable(cancelOutside)
        val titleTV: TextView = findViewById(R.id.titleTV)
        titleTV.text = title
        val contentTV: TextView = findViewById(R.id.contentTV)
        contentTV.text = content
        if (!TextUtils.isEmpty(okText)) {
            findViewById<Button?>(R.id.okBT)!!.text = okText
        }
        findViewById<Button>(R.id.okBT).setOnClickListener(this)
    }

    open fun setContentGravity(gravity: Int) {
        val contentTV: TextView = findViewById(R.id.contentTV)
        contentTV.setGravity(gravity)
    }

    /**
     * Only the OK button's id triggers onOkClick; other or null views are ignored.
     */
    override fun onClick(v: View?) {
        val viewId = v?.id
        if (viewId != null) {
            if (viewId == R.id.okBT) {
                onOkClick(this)
            }
        }
    }
}

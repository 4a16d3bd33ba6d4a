/*
 * Abstract two-button dialog showing a title and a content text, where subclasses must supply the
 * OK action and cancel dismisses by default. Constructors only store the texts, optional button
 * labels and the cancelable flag; initViews later copies them onto the layout and registers this
 * dialog as listener, and onClick routes each button to its callback.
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

/**
 * 标题/确认提示窗
 */
abstract class ConfirmWithTitleDialog : BaseDialog, View.OnClickListener {
    private lateinit var title: String
    private lateinit var content: CharSequence
    //如果不传递点击弹窗之外的区域本弹窗能否销毁,默认为true表示可以销毁
    private var cancelOutside: Boolean = true
    /**
     * Null or empty keeps the layout's own button label; the same holds for okText.
     */
    private var cancelText: String? = null
    private var okText: String? = null

    constructor(context: Context, title: String, content: String) : super(context) {
        this.mContext = context
        this.title = title
        this.content = content
    }

    constructor(context: Context, title: String, content: CharSequence, cancel: String?, ok: String?) : super(context) {
        this.mContext = context
        this.title = title
        cancelText = cancel
        okText = ok
        this.content = content
    }

    constructor(context: Context, title: String, content: CharSequence, cancel: String?, ok: String?, isCancelOutside: Boolean) : super(context) {
        this.mContext = context
        this.title = title
        cancelText = cancel
        okText = ok
        this.content = content
        cancelOutside = isCancelOutside
    }

    override fun getLayoutId(): Int {
        return R.layout.ac_widget_dialog_confirm_with_title
    }

    fun setCancelHidden(isHide: Boolean) {
        // Must run after the layout is set, as the !! throws if the view is not found; hiding
        // cancel also blocks back-press and outside-touch dismissal, so OK is the only way out.
        findViewById<Button?>(R.id.cancelBT)!!.visibility = if (isHide) View.GONE else View.VISIBLE
        findViewById<View?>(R.id.line)!!.visibility = if (isHide) View.GONE else View.VISIBLE
        setCancelable(!isHide)
        setCanceledOnTouchOutside(!isHide)
    }

    abstract fun onOkClick(dialog: Dialog?)

    open fun onCancelClick(dialog: Dialog?) {
        dismiss()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The flag goes to setCancelable here; a later setCancelHidden call overrides it.
        setCancelable(cancelOutside)
        val titleTV: TextView = findViewById(R.id.titleTV)
        titleTV.text = title
        val contentTV: TextView = findViewById(R.id.contentTV)
        contentTV.text = content
        if (!TextUtils.isEmpty(cancelText)) {
            findViewById<Button?>(R.id.cancelBT)!!.text = cancelText
        }
        if (!TextUtils.isEmpty(okText)) {
            findViewById<Button?>(R.id.okBT)!!.text = okText
        }
        findViewById<Button>(R.id.cancelBT).setOnClickListener(this)
        findViewById<Button>(R.id.okBT).setOnClickListener(this)
    }

    open fun setContentGravity(gravity: Int) {
        val contentTV: TextView = findViewById(R.id.contentTV)
        contentTV.setGravity(gravity)
    }

    /**
     * Null views and ids other than the two buttons are ignored; the dialog itself is passed as
     * the callback argument.
     */
    override fun onClick(v: View?) {
        val viewId = v?.id
        if (viewId != null) {
            if (viewId == R.id.cancelBT) {
                onCancelClick(this)
            } else if (viewId == R.id.okBT) {
                onOkClick(this)
            }
        }
    }
}

/*
 * Provides a reusable two-button confirm dialog. The title is always set, the button labels are
 * optional, subclasses supply confirm(), and cancel simply dismisses.
 */
package com.jk.mall.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.TextView

import com.ralvonia.ui.window.BaseDialog
import com.jk.mall.R

/**
 * 这是一个通用弹窗
 * 由业务线在内部处理按钮的点击逻辑
 */
abstract class MallConfirmDialog(
    context: Context,
    private val title: String,
    private val cancelText: String?,
    private val okText: String?
) : BaseDialog(context) {

    override fun getLayoutId(): Int {
        return R.layout.mall_dialog_confirm
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setCancelable(true)
        findViewById<TextView>(R.id.titleTV).text = title

        // Null or empty button labels leave the layout's default text in place.
        if (!TextUtils.isEmpty(cancelText)) {
            findViewById<Button>(R.id.cancelBT).text = cancelText
        }

        if (!TextUtils.isEmpty(okText)) {
            findViewById<Button>(R.id.okBT).text = okText
        }

        findViewById<Button>(R.id.cancelBT).setOnClickListener {
            onCancelClicked(this)
        }

        findViewById<Button>(R.id.okBT).setOnClickListener {
            // OK does not dismiss here, so a confirm implementation must call dismiss on the
            // passed dialog if it should close.
            confirm(this)
        }
    }

    /**
     * Not open, so subclasses cannot change the cancel behaviour; it always dismisses this dialog.
     */
    fun onCancelClicked(dialog: Dialog) {
        dismiss()
    }

    abstract fun confirm(dialog: Dialog)
}

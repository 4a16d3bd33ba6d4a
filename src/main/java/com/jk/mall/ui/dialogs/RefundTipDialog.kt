/*
 * Shows a cancelable after-sales request tip; its OK text, wired through the clickDelay extension,
 * only dismisses the dialog.
 */
package com.jk.mall.ui.dialogs

import android.content.Context
import android.os.Bundle
import android.widget.TextView

import com.ralvonia.search.dialog.BaseDialog
import com.jk.mall.R
import com.jk.mall.ext.clickDelay

/**
 * 申请售后提示页
 */
class RefundTipDialog(context: Context) : BaseDialog(context) {

    override fun getLayoutId(): Int {
        return R.layout.mall_dialog_refund
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setCancelable(true)
        findViewById<TextView>(R.id.okTV).clickDelay {
            dismiss()
        }
    }
}

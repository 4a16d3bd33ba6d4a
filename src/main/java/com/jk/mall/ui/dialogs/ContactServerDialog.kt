/*
 * Shows a cancelable dialog with the refund-contact layout; its only wired control, the OK text,
 * closes it through the clickDelay extension.
 */
package com.jk.mall.ui.dialogs

import android.content.Context
import android.os.Bundle
import android.widget.TextView

import com.ralvonia.search.dialog.BaseDialog
import com.jk.mall.R
import com.jk.mall.ext.clickDelay

class ContactServerDialog(context: Context) : BaseDialog(context) {

    override fun getLayoutId(): Int {
        return R.layout.mall_dialog_contact_refund
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setCancelable(true)
        findViewById<TextView>(R.id.okTV).clickDelay {
            dismiss()
        }
    }
}

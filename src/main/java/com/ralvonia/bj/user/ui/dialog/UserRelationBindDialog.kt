/*
 * Shows a message with a cancel button and an OK button, and routes each click to an overridable
 * hook after dismissing. A null or empty cancel label hides the cancel button and the divider
 * beside it, which leaves a single OK button. Both labels and the message come from the
 * constructor properties.
 */
package com.ralvonia.bj.user.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.ralvonia.bj.user.R
import kotlinx.android.synthetic.main.user_dialog_relation_bind.*

open class UserRelationBindDialog(
    context: Context,
    var desc: CharSequence? = "提示内容",
    var cancel: String? = "取消",
    var ok: String? = "确定"
) : UserBaseDialog(context), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.user_dialog_relation_bind
    }

    override fun initView(savedInstanceState: Bundle?) {
        contentTV.text = desc
        cancelBT.text = cancel
        okBT.text = ok
        if (TextUtils.isEmpty(cancel)) {
            cancelBT.visibility = View.GONE
            btCenterLineView.visibility = View.GONE
        } else {
            cancelBT.visibility = View.VISIBLE
            btCenterLineView.visibility = View.VISIBLE
        }

        cancelBT.setOnClickListener(this)
        okBT.setOnClickListener(this)

    }


    // Each branch dismisses first and then passes this dialog to its hook, so the hook runs after
    // the dialog is closed.
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.cancelBT -> {
                dismiss()
                onCancelClicked(this)
            }
            R.id.okBT -> {
                dismiss()
                onOkClicked(this)
            }
        }
    }


    // The default hooks only dismiss again; subclasses override them to act on the choice.
    open fun onCancelClicked(dialog: Dialog) {
        dialog.dismiss()
    }

    open fun onOkClicked(dialog: Dialog) {
        dialog.dismiss()
    }
}

/*
 * Shows a title, a message and two buttons that are always visible. Subclasses must handle each
 * button through the abstract hooks. A click on either button dismisses the dialog first, then
 * calls the matching hook with this dialog.
 */
package com.ralvonia.bj.user.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.ralvonia.bj.user.R
import kotlinx.android.synthetic.main.user_dialog_three.*

abstract class UserThreeDialog(
    context: Context,
    var title: String? = "标题",
    var desc: CharSequence? = "提示内容",
    var cancel: String? = "取消",
    var ok: String? = "确定"
) : UserBaseDialog(context), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.user_dialog_three
    }

    override fun initView(savedInstanceState: Bundle?) {
        userThreeTitleTV.text = title
        userThreeDescTV.text = desc
        userThreeCancelBT.text = cancel
        userThreeOKBT.text = ok

        userThreeCancelBT.setOnClickListener(this)
        userThreeOKBT.setOnClickListener(this)

    }


    override fun onClick(v: View?) {
        // The listener is registered on the two buttons in initView, and their ids pick the
        // branch.
        when (v!!.id) {
            R.id.userThreeCancelBT -> {
                dismiss()
                onCancelClicked(this)
            }
            R.id.userThreeOKBT -> {
                dismiss()
                onOkClicked(this)
            }
        }
    }


    // Called after dismissal; the argument is this dialog itself.
    abstract fun onCancelClicked(userThreeDialog: Dialog)

    abstract fun onOkClicked(userThreeDialog: Dialog)
}

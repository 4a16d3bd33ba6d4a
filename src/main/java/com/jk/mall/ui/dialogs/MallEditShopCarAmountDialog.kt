/*
 * Lets the user type a new quantity for a cart item. The field starts with the current amount
 * fully selected, and the keyboard is raised in onStart. OK hides the keyboard, dismisses, and
 * calls onAmountChanged with the parsed number only when the trimmed text differs from the
 * starting string.
 */
package com.jk.mall.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText

import com.ralvonia.ui.window.BaseDialog
import com.jk.mall.R

import app.util.KeyboardUtils

/**
 * 编辑购物车的商品数量
 */
abstract class MallEditShopCarAmountDialog(
    context: Context,
    private var amount: String
) : BaseDialog(context) {

    override fun getLayoutId(): Int {
        return R.layout.mall_dialog_shop_car_edit_amount
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setCancelable(true)
        findViewById<EditText>(R.id.contentET).setText(amount)
        // Selecting the whole amount lets the first keystroke replace it.
        findViewById<EditText>(R.id.contentET).setSelection(0, amount.length)

        findViewById<Button>(R.id.cancelBT).setOnClickListener {
            KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.contentET).context, findViewById<EditText>(R.id.contentET))
            onCancelClicked(this)
        }

        findViewById<Button>(R.id.okBT).setOnClickListener {
            val input = findViewById<EditText>(R.id.contentET).text.trim()
            // Blank or all-whitespace input is ignored and the dialog stays open.
            if (TextUtils.isEmpty(input)) {
                return@setOnClickListener
            }

            KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.contentET).context, findViewById<EditText>(R.id.contentET))
            dismiss()

            // 只有输入结果有变化时,才需要调用回调
            if (!TextUtils.equals(input, amount)) {
                // The comparison is textual: with amount "3", input " 3 " trims to "3" and fires
                // nothing, while "5" calls onAmountChanged(5).
                onAmountChanged(input.toString().toInt())
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Posting defers the request until the field's message queue runs, after the window is
        // showing, so the keyboard can attach to the field.
        findViewById<EditText>(R.id.contentET).post {
            KeyboardUtils.showSoftInput(findViewById<EditText>(R.id.contentET).context, findViewById<EditText>(R.id.contentET))
        }
    }

    abstract fun onAmountChanged(amount: Int)

    fun onCancelClicked(dialog: Dialog) {
        dismiss()
    }
}

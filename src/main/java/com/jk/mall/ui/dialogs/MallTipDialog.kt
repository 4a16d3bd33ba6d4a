/*
 * Shows a cancelable single-button message dialog whose content is always set and whose OK button
 * just dismisses it.
 */
package com.jk.mall.ui.dialogs

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.ralvonia.ui.window.BaseDialog
import com.jk.mall.R

class MallTipDialog(
    context: Context,
    private val title: String?,
    private val content: String,
    private val okText: String?
) : BaseDialog(context) {

    override fun getLayoutId(): Int {
        return R.layout.mall_dialog_tip
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setCancelable(true)

        // Only null hides the title; an empty string keeps the title view visible but blank.
        if (title == null) {
            findViewById<TextView>(R.id.titleTV).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.titleTV).text = title
        }

        findViewById<TextView>(R.id.contentTV).text = content

        // A null or empty okText keeps the layout's default button label.
        if (!TextUtils.isEmpty(okText)) {
            findViewById<Button>(R.id.okBT).text = okText
        }

        findViewById<Button>(R.id.okBT).setOnClickListener {
            dismiss()
        }
    }
}

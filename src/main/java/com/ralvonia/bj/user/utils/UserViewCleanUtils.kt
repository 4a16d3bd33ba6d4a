/*
 * Makes a small image button clear its paired text field when tapped, and hides that button while
 * the field holds no text.
 */
package com.ralvonia.bj.user.utils

import android.view.View
import android.widget.EditText
import android.widget.ImageView

import kotlin.Pair

/**
 * 清除控件内容
 */
object UserViewCleanUtils {
    /**
     * 点击清空按钮清空输入框
     */
    fun viewClickCleanContent(
        vararg params: Pair<ImageView, EditText>
    ) {
        params.forEach { pair ->
            pair.first.setOnClickListener {
                pair.second.setText(null)
            }
        }
    }

    /**
     * 没有内容时候隐藏按钮
     */
    fun hiddenViewWhenNocontent(vararg params: Pair<ImageView, EditText>) {
        // Null or empty text gives GONE, and any other text gives VISIBLE. This is set once per
        // call and does not follow later edits, so it must be called again when the text changes.
        params.forEach { pair ->
            pair.first.visibility = if (pair.second.text?.isEmpty() != false) View.GONE else View.VISIBLE
        }
    }
}

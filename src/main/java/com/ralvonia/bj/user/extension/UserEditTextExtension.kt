/*
 * Adds an EditText extension that registers a TextWatcher passing the current text to a lambda on
 * each change; the before and after callbacks do nothing.
 */
package com.ralvonia.bj.user.extension

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

inline fun EditText.addJKTextChangeListener(crossinline onTextChanged: (CharSequence?) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            onTextChanged.invoke(s)
        }
    })
}

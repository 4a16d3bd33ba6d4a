/*
 * Adds a TextWatcher to the EditText that passes only the new text from onTextChanged to the
 * callback; the before-change and after-change events are ignored.
 */
package app.user.text

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

fun EditText.addJKTextChangeListener(onTextChanged:(CharSequence?)->Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            onTextChanged(s)
        }
    })
}

package com.ralvonia.audiocall.widget

import android.content.Context
import android.util.AttributeSet
import android.os.Build
import android.text.Layout
import androidx.appcompat.widget.AppCompatTextView

/**
 * TextView whose lines are justified to both edges (used for the doctor's call-time tip).
 */
class AlignTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
        }
    }
}

/*
 * Attaches one click listener to every view in an array, skipping null entries.
 */
package com.ralvonia.audiocall.utils

import android.view.View

object AcOnClickListenerUtils {

    fun setOnCLickListener(params: Array<View?>, listener: View.OnClickListener) {
        for (param in params) {
            param?.setOnClickListener(listener)
        }
    }
}

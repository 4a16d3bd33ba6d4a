/*
 * Attaches one shared click listener to several views in a single call.
 */
package com.ralvonia.bralenia.utils

import android.view.View

object BraleniaOnClickListenerUtils {
    fun setOnCLickListener(
        params: Array<View?>,
        listener: View.OnClickListener
    ) {
        for (view in params) {
            // Null entries are skipped silently.
            view?.setOnClickListener(listener)
        }
    }
}

/*
 * Helper that attaches one click listener to several views at once.
 */
package com.ralvonia.zallanex.utils

import android.view.View

object PreAskOnClickListenerUtils {

    /**
     *批量设置View的点击事件
     */
    fun setOnCLickListener(params: Array<View?>, listener: View.OnClickListener) {
        // Null entries are skipped, so callers can pass views that may be absent.
        for (view in params) {
            if (view != null) {
                view.setOnClickListener(listener)
            }
        }
    }

}

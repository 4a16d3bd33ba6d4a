/*
 * Attaches one click listener to every non-null view in an array and skips null entries.
 */
package app.errors

import android.view.View

object ViewClickBinder {

    fun bindClick(params: Array<View?>, listener: View.OnClickListener) {
        params.filterNotNull().forEach { it.setOnClickListener(listener) }
    }
}

package app.login

import android.view.View

object ViewUtils {

    /**
     * Gives every view the same click listener.
     */
    fun setClickListeners(views: Array<View>, listener: View.OnClickListener) {
        views.forEach { it.setOnClickListener(listener) }
    }
}

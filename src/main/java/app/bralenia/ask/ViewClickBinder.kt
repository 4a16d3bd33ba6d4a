/*
 * Gives every view in an array the same click listener and skips null entries without error.
 */
package app.bralenia.ask

import android.view.View

object ViewClickBinder {

    /**
     * 通过数组来绑定点击事件，减少重复代码
     */
    fun bindClickListeners(params: Array<View?>, listener: View.OnClickListener) {
        for (view in params) {
            view?.setOnClickListener(listener)
        }
    }

}

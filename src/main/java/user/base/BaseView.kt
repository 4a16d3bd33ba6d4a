/*
 * Extends LoadingView with showToast, which presenters call with possibly null messages.
 */
package user.base

import app.base.ui.LoadingView

interface BaseView : LoadingView {


    fun showToast(title: String?)

}

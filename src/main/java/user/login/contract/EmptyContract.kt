/*
 * A marker View plus a presenter with only BasePresenter's members.
 */
package user.login.contract

import app.login.presenter.BasePresenter

interface EmptyContract {
    interface View

    interface Presenter : BasePresenter
}

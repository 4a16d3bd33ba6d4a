package user.login.contract

import app.login.presenter.BasePresenter2

/**
 * Contract with no methods of its own. The presenter only inherits BasePresenter2 members.
 */
interface PlaceholderContract {

    interface View2 {


    }

    interface Presenter : BasePresenter2 {

    }


}

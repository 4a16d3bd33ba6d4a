package user.login.contract

import app.login.presenter.BasePresenter

/**
 * Contract with no methods of its own. The presenter only inherits BasePresenter members.
 */
interface PlaceholderContract {

    interface View {


    }

    interface Presenter : BasePresenter {

    }


}

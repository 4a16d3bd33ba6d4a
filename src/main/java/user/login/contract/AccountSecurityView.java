/*
 * A contract that pairs an empty view callback with a presenter that adds nothing beyond
 * BasePresenter.
 */
package user.login.contract;

import app.login.presenter.BasePresenter;

public interface AccountSecurityView {
    interface Callback {

    }

    interface AddressPresenter extends BasePresenter {
    }
}

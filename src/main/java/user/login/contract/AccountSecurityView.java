package user.login.contract;

import app.login.presenter.BasePresenter2;

public interface AccountSecurityView {
    interface Callback {

    }

    interface AddressPresenter extends BasePresenter2 {
    }
}

/*
 * Declares an empty view and a presenter with only the inherited onUnSubscribe.
 */
package com.ralvonia.bj.user.ui.contract;

import com.ralvonia.bj.user.ui.presenter.UserIBasePresenter;

public interface UserAccountAndSecurityContract {
    interface IView{

    }
    interface Presenter extends UserIBasePresenter {

    }
}

/*
 * Presenter for the account and security page. It holds the view it is given in a mutable
 * property, and its onUnSubscribe does nothing.
 */
package com.ralvonia.bj.user.ui.presenter

import com.ralvonia.bj.user.ui.contract.UserAccountAndSecurityContract

/**
 * 账号安全页面Presenter
 *
 */
class UserAccountAndSecurityPresenter(var iView: UserAccountAndSecurityContract.IView) : UserAccountAndSecurityContract.Presenter {

    override fun onUnSubscribe() {
    }
}

/*
 * Presenter holding an AccountSecurityView callback; release has nothing to free.
 */
package app.login.presenter

import user.login.contract.AccountSecurityView

class AccountSecurityPresenter(var iView: AccountSecurityView.Callback) : AccountSecurityView.AddressPresenter {


    override fun release() {

    }
}

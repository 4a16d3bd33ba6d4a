/*
 * Shows the account-and-security screen by supplying its layout, creating an
 * AccountSecurityPresenter with this activity as its view callback, and setting the title text; it
 * registers no click listeners.
 */
package com.ralvonia.bj.user.ui.activity

import android.os.Bundle
import android.widget.TextView
import app.login.presenter.AccountSecurityPresenter
import com.ralvonia.bj.user.R
import user.login.contract.AccountSecurityView

class UserAccountAndSecurityActivity: UserBaseKtMvpActivity<AccountSecurityPresenter>(), AccountSecurityView.Callback {

    override fun createPresenter(): AccountSecurityPresenter? {
        return AccountSecurityPresenter(this)
    }
    override fun getLayoutId(): Int = R.layout.user_activity_account_and_security

    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.titleTV).text = "账号与安全"
    }

    override fun setListeners() {
    }

}

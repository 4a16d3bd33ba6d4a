/*
 * Sets a new password in one of two modes, chosen by the boolean extra that start passes in:
 * changing the password (true) or resetting a forgotten one (false). initViews reads the phone,
 * code and mode from the intent. Text watchers then re-run refreshButtons on every edit. okBTN
 * runs the checks in a fixed order and submits through the presenter's passwordLogin. The
 * presenter replies through onLoginSuccess or showLoginError. On success the user record is saved,
 * then it either updates the current account or logs in, depending on the mode.
 */
package com.ralvonia.bj.user.ui.activity

import android.app.Activity
import android.os.Bundle
import android.text.Selection
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import app.account.AccountService
import app.login.EventBusHelper
import app.login.UserLoginHelper
import app.login.presenter.PasswordLoginPresenter
import com.ralvonia.bj.user.extension.addJKTextChangeListener
import com.ralvonia.bj.user.R
import com.ralvonia.bj.user.model.UserLoginTokenAndNameAndVo
import com.ralvonia.core.account.entity.UserInfo
import org.jetbrains.anko.startActivity
import user.login.contract.PasswordLoginContract
import kotlinx.android.synthetic.main.user_activity_user_info_reset_pwd.*

/**
 * Description:设置密码
 */
class UserInfoResetPwdActivity : UserBaseKtMvpActivity<PasswordLoginPresenter>(), PasswordLoginContract.View {
    companion object {
        const val KEY_USER_PHONE = "EXTRA_USERPHONE"
        const val KEY_VALID_CODE = "EXTRA_VALIDCODE"
        const val KEY_IS_UPDATE_PWD = "EXTRA_IS_UPDATE_PWD"
        /**
         * Accepts any characters, at least 8 of them, but rejects a string made only of digits,
         * only of letters, or only of other characters (parentheses count as other). So "abcd1234"
         * passes, while "12345678", "abcdefgh" and "!!!!!!!!" fail. The upper limit of 20 is
         * checked separately.
         */
        val PASSWORD_PATTERN = "^(?![0-9]+\$)(?![a-zA-Z]+\$)(?!([^(0-9a-zA-Z)]|[\\(\\)])+\$)([^(0-9a-zA-Z)]|[\\(\\)]|[a-zA-Z]|[0-9]){8,}\$".toRegex()


        /**
         * isUpdatePwd:是否修改密码，true 修改密码，false，忘记密码
         */
        fun start(context: Activity, userPhone: String, valideCode: String, isUpdatePwd: Boolean) {
            // Anko puts each pair into the intent as an extra, under the keys that initViews
            // reads.
            context.startActivity<UserInfoResetPwdActivity>(KEY_USER_PHONE to userPhone,
                    KEY_VALID_CODE to valideCode, KEY_IS_UPDATE_PWD to isUpdatePwd)
        }
    }


    // Set in initViews. phone and validCode must be non-null by submit time because the submit
    // uses !! on them.
    var phone: String? = null
    var validCode: String? = null
    var isUpdatePwd = false

    override fun getLayoutId(): Int = R.layout.user_activity_user_info_reset_pwd

    override fun initViews(savedInstanceState: Bundle?) {
        titleDividerView.visibility = View.GONE
        phone = intent.getStringExtra(KEY_USER_PHONE)
        validCode = intent.getStringExtra(KEY_VALID_CODE)
        // If the extra is missing, the default is false, which means forgot-password mode.
        isUpdatePwd = intent.getBooleanExtra(KEY_IS_UPDATE_PWD, false)
        if (isUpdatePwd) {
            userResetPwdTipsTV.text = "修改密码"
            okBTN.text = "保存"
        } else {
            userResetPwdTipsTV.text = "忘记密码"
            okBTN.text = "确认并登录"
        }
        // Sets the starting state: both fields are empty, so the controls start inactive.
        refreshButtons()
    }

    private fun refreshButtons() {
        val pwd = userPwdET.text.toString()
        val pwdRepeat = userPwdRepeatET.text.toString()
        // In change mode the title-bar nextRL/nextTV is toggled. In forgot mode okBTN's enabled
        // state is toggled. Each becomes active only when both fields have text.
        if (isUpdatePwd) {
            if (pwd!!.isNotEmpty() && pwdRepeat!!.isNotEmpty()) {
                nextTV.setTextColor(resources.getColor(R.color.user_color_4d))
                nextRL.isClickable = true
            } else {
                nextTV.setTextColor(resources.getColor(R.color.user_color_99))
                nextRL.isClickable = false
            }
        } else {
            okBTN.isEnabled = pwd!!.isNotEmpty() && pwdRepeat!!.isNotEmpty()
        }
    }


    override fun setListeners() {
        userPwdET.addJKTextChangeListener { refreshButtons() }
        userPwdRepeatET.addJKTextChangeListener { refreshButtons() }
        backRL.setOnClickListener {
            finish()
        }
        okBTN.setOnClickListener {
            val pwd = userPwdET.text.toString()
            val pwdRepeat = userPwdRepeatET.text.toString()
            // Only the first failing check shows a toast. For example, "abc" gets the length
            // message, "abcdefgh" gets the rule message, and a mismatch is reported only after
            // both entries pass the rules.
            if (pwd.isNullOrEmpty() || pwdRepeat.isNullOrEmpty()) {
                showToast("密码不能为空")
            } else if (pwd.length < 8 || pwdRepeat.length < 8 || pwd.length > 20 || pwdRepeat.length > 20) {
                showToast(getString(R.string.user_password_length_limit))
            } else if (!PASSWORD_PATTERN.matches(pwd) || !PASSWORD_PATTERN.matches(pwdRepeat)) {
                showToast(getString(R.string.user_password_rule_limit))
            } else if (pwd != pwdRepeat) {
                showToast("两次密码输入不一致")
                // 两次密码不一致
            } else {
                // 提交请求
                if (!isUpdatePwd) {
                    // The last argument is 0 for reset and 1 for change. The answer arrives in
                    // onLoginSuccess or showLoginError.
                    presenter!!.passwordLogin(phone!!, pwd, validCode!!, 0)
                } else {
                    presenter!!.passwordLogin(phone!!, pwd, validCode!!, 1)
                }
            }
        }

        userPwdHiddenRepeatIV.setOnClickListener {
            toggleVisibility(userPwdRepeatET, userPwdHiddenRepeatIV)
        }

        userPwdHiddenIV.setOnClickListener {
            toggleVisibility(userPwdET, userPwdHiddenIV)
        }
    }


    /**
     * 显示隐藏密码
     */
    private fun toggleVisibility(pwdET: EditText, pwdIV: ImageView) {
        // The first tap shows the text as long as the field does not start with
        // HideReturnsTransformationMethod. Icon 1 marks visible text and icon 0 marks hidden text.
        if (pwdET.transformationMethod == HideReturnsTransformationMethod.getInstance()) {
            pwdET.transformationMethod = PasswordTransformationMethod.getInstance()
            pwdIV.setImageResource(R.mipmap.user_password_icon_0)
        } else {
            pwdET.transformationMethod = HideReturnsTransformationMethod.getInstance()
            pwdIV.setImageResource(R.mipmap.user_password_icon_1)
        }
        // 光标移到文本末尾
        val text = pwdET.text
        Selection.setSelection(text, text.length)
    }

    override fun showLoginError(errorMsg: String?) {
        showToast(errorMsg)
    }

    override fun createPresenter(): PasswordLoginPresenter = PasswordLoginPresenter(this)

    override fun onLoginSuccess(it: UserLoginTokenAndNameAndVo) {
        // The first lambda receives the saved UserInfo. The second runs on failure and shows a
        // toast that matches the mode.
        UserLoginHelper.saveUserInfo(it, false, null, {user: UserInfo ->
            if (!phone.isNullOrEmpty()) {
                val loginPhone = user.loginPhone
                if (loginPhone.isNullOrEmpty()) {
                    // loginPhone is filled in from the intent phone only when the saved user has
                    // none.
                    user.loginPhone = phone
                }
            }
            if (isUpdatePwd) {
                // Change mode updates the session that already exists. Reset mode calls login
                // instead. Both modes then post the login event and finish.
                AccountService.getInstance2().notifyUserInfoChanged(user)
                showToast("密码修改成功")
                EventBusHelper.postLoginSuccess(user)
                finish()
            } else {
                AccountService.getInstance2().login(user)
                showToast("密码重置成功")
                EventBusHelper.postLoginSuccess(user)
                finish()
            }
        }, {
            if (isUpdatePwd) {
                showToast("密码修改失败")
            } else {
                showToast("密码重置失败")
            }
        })
    }
}

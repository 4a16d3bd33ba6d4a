/*
 * Runs the forgot-password screen. The user types a phone number and an SMS code into the embedded
 * captcha view, and the Next button stays disabled until every field the current captcha layout
 * needs is filled. Tapping Next sends the phone and code to the login presenter's SMS login. When
 * the presenter calls showLoginSuccess, the screen opens the password reset activity with the same
 * phone and code. The activity registers on the event bus in initViews, unregisters in onDestroy,
 * and closes itself when a UserLoginEvent arrives.
 */
package com.ralvonia.bj.user.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.ralvonia.bj.user.extension.addJKTextChangeListener
import user.login.contract.LoginContract
import app.login.presenter.LoginPresenter
import app.login.EventBusHelper
import app.login.InputClearHelper
import com.ralvonia.bj.user.R
import com.ralvonia.bj.user.model.UserLoginEvent
import com.ralvonia.bj.user.view.UserCaptchaView
import kotlinx.android.synthetic.main.user_activity_forget_pwd.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserForgetPwdActivity :UserBaseKtMvpActivity<LoginPresenter>(), LoginContract.View , View.OnClickListener {
    override fun createPresenter(): LoginPresenter? {
        return LoginPresenter(this)
    }

    override fun getLayoutId(): Int = R.layout.user_activity_forget_pwd

    override fun initViews(savedInstanceState: Bundle?) {
        titleTV.text = "忘记密码"
        EventBusHelper.register(this)

    }

    override fun showLoginSuccess() {
        // Reads both fields again at callback time and does not trim them, unlike the trimmed
        // values sent to loginBySms in onClick.
        UserInfoResetPwdActivity.start(mContext, userPhoneET.text.toString(), userForgetPwdUCV.codeET.text.toString(), false)
    }


    override fun setListeners() {
        backRL.setOnClickListener(this)
        userForgetPwdNextBT.setOnClickListener(this)
        userForgetPwdUCV.iBaseView = this
        // onClick reads this same source value back and passes it to loginBySms, so the captcha
        // view and the login request share it.
        userForgetPwdUCV.source = 4
        InputClearHelper.bindClearListeners(userPhoneHintIV to userPhoneET)

        userPhoneET.addJKTextChangeListener {
            // Keeps the captcha view's copy of the phone in step with every edit; a null Editable
            // gives a null phone.
            userForgetPwdUCV.userPhone = it?.toString()
            InputClearHelper.updateClearVisibility(
                userPhoneHintIV to userPhoneET)

            updateNextButtonState()
        }
        userForgetPwdUCV.editTextStateListener = (object : UserCaptchaView.EditTextStateListener{
            override fun onEditTextChanged(s: CharSequence?, edit: EditText) {
                updateNextButtonState()
            }

        })
    }

    // "Next" is enabled only when phone and SMS code are filled and the image captcha is either filled or hidden
    private fun updateNextButtonState(){
        val mobile =   userPhoneET.text.toString()
        val imageCode = userForgetPwdUCV.imageCaptchaET.text.toString()
        val msgCode = userForgetPwdUCV.codeET.text.toString()

        // Only GONE counts as hidden. If the image row is INVISIBLE, both sides of the inner
        // clause are true, so the button stays disabled. If the row is VISIBLE, an empty image
        // code disables it.
        userForgetPwdNextBT.isEnabled = if (mobile.isEmpty() ||msgCode.isEmpty() ||
                ((userForgetPwdUCV.imageCaptchaLL.visibility != View.VISIBLE || imageCode.isEmpty()) &&
                (userForgetPwdUCV.imageCaptchaLL.visibility != View.GONE))){
            false
        }else{
           true
        }

    }

    override fun onClick(v: View){
        when(v.id){
            R.id.backRL ->{
                finish()
            }

            R.id.userForgetPwdNextBT ->{
                presenter?.loginBySms(userPhoneET.text.toString().trim(), userForgetPwdUCV.codeET.text.toString().trim(),userForgetPwdUCV.source)
            }


        }
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops UserLoginEvent delivery to an activity that
        // is being torn down.
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onMessageEvent(event: UserLoginEvent) {
        EventBusHelper.finishOnLoginSuccess(this, event)
    }

}

package com.ralvonia.bj.user.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.common.user.module.ext.addTextChangeListener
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

class UserForgetPwdActivity :UserBaseKtMvpActivity<LoginPresenter>(), LoginContract.View2 , View.OnClickListener {
    override fun createPresenter(): LoginPresenter? {
        return LoginPresenter(this)
    }

    override val layoutId: Int = R.layout.user_activity_forget_pwd

    override fun initViews(savedInstanceState: Bundle?) {
        titleTV.text = "忘记密码"
        EventBusHelper.register(this)

    }

    override fun showLoginSuccess() {
        // Reads both fields when the presenter reports success, so the reset screen gets whatever
        // they hold at that moment.
        UserInfoResetPwdActivity.start(mContext, userPhoneET.text.toString(), userForgetPwdUCV.getCodeET().text.toString(), false)
    }


    override fun setListeners() {
        backRL.setOnClickListener(this)
        userForgetPwdNextBT.setOnClickListener(this)
        userForgetPwdUCV.setIBaseView(this)
        // getSource() sends this value back to the presenter when Next is clicked.
        userForgetPwdUCV.setSource(4)
        InputClearHelper.addInputCleanListener(userPhoneHintIV to userPhoneET)

        userPhoneET.addTextChangeListener {
            // Keeps the captcha view's phone in step with every edit, before the button state is
            // recomputed.
            userForgetPwdUCV.setUserPhone(it?.toString())
            InputClearHelper.updateCleanIconVisibility(
                userPhoneHintIV to userPhoneET)

            updateNextButtonState()
        }
        userForgetPwdUCV.setEditTextStateListener(object : UserCaptchaView.EditTextStateListener{
            override fun onEditTextChanged(s: CharSequence?, edit: EditText) {
                updateNextButtonState()
            }

        })
    }

    // "Next" is enabled only when phone and SMS code are filled and the image captcha is either filled or hidden
    private fun updateNextButtonState(){
        val mobile =   userPhoneET.text.toString()
        val imageCode = userForgetPwdUCV.getImageCaptchaET().text.toString()
        val msgCode = userForgetPwdUCV.getCodeET().text.toString()

        // Disabled while the image captcha row is visible but empty, or INVISIBLE; GONE skips the
        // check. E.g. phone and SMS code filled, row GONE gives enabled; same input, row INVISIBLE
        // gives disabled.
        userForgetPwdNextBT.isEnabled = if (mobile.isEmpty() ||msgCode.isEmpty() ||
                ((userForgetPwdUCV.getImageCaptchaLL().visibility != View.VISIBLE || imageCode.isEmpty()) &&
                (userForgetPwdUCV.getImageCaptchaLL().visibility != View.GONE))){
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
                mPresenter?.loginBySms(userPhoneET.text.toString().trim(), userForgetPwdUCV.getCodeET().text.toString().trim(),userForgetPwdUCV.getSource())
            }


        }
    }

    override fun onDestroy() {
        // Pairs with the register in initViews, so this screen stops receiving events once it is
        // destroyed.
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    /**
     * MAIN because the handler may finish this activity, which has to happen on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onMessageEvent(event: UserLoginEvent) {
        EventBusHelper.finishOnLoginSuccess(this, event)
    }

}

/*
 * Runs the phone-number registration screen. initViews sets up the captcha view and the starting
 * state of the register button. setListeners connects the input watchers, the captcha view
 * callbacks and the register click. The ValidCodeLoginPresenter reports back through
 * onRegisterSuccess or showRegisterError. The button's enabled state is recomputed on each edit of
 * the phone, password and code fields. A click must pass the protocol checkbox check, a length
 * check and a pattern check before the presenter is called. The activity stays registered with
 * EventBusHelper from initViews until onDestroy, and it closes itself when a successful
 * UserLoginEvent arrives.
 */
package com.ralvonia.bj.user.ui.activity

import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.Selection
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ralvonia.bj.user.R
import com.ralvonia.bj.user.model.UserLoginEvent
import com.ralvonia.bj.user.model.UserLoginTokenAndNameAndVo
import com.ralvonia.bj.user.view.UserCaptchaView

import app.util.ToastUtils
import app.animation.ShakeAnimator
import com.ralvonia.bj.user.extension.addJKTextChangeListener
import app.network.UrlConfig
import user.login.contract.RegisterContract
import app.login.presenter.ValidCodeLoginPresenter
import app.login.InputClearHelper
import app.login.EventBusHelper
import app.login.UserLoginHelper
import com.ralvonia.bj.user.utils.TVPartClickUtils
import com.ralvonia.bj.user.utils.UserSensorsDataUtils
import com.ralvonia.bj.user.utils.UserSession
import app.account.AccountService

import kotlinx.android.synthetic.main.user_activity_user_register.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.alert
import org.jetbrains.anko.noButton
import org.jetbrains.anko.yesButton

/**
 * Reached through the ARouter path "/user/register". It implements RegisterContract.View so that
 * the presenter from createPresenter can call back into it.
 */
@Route(path = "/user/register")
class UserRegisterActivity : UserBaseKtMvpActivity<ValidCodeLoginPresenter>(),RegisterContract.View{
    // 记录密码是否可见
    private var passwordVisible = false

    /** 协议选择抖动动画 */
    private var protocolShakeAnimator: ObjectAnimator? = null

    override fun getLayoutId(): Int = R.layout.user_activity_user_register

    override fun initViews(savedInstanceState: Bundle?) {
        EventBusHelper.register(this)
        titleDividerView.visibility=View.GONE
        // init  captcha
        userCaptchaView.iBaseView=this
        userCaptchaView.isNeedvalidate=true
        userCaptchaView.isFromRegistePage=true
        userCaptchaView.source= 1
        // Applies the same rule as updateRegisterButton once, to the field contents at setup time,
        // so the button starts disabled while the fields are empty.
        val phoneNum = userPhoneET.text.toString()
        val userPwdET = userPwdET
        val captchaET = userCaptchaView.codeET
        val imageCaptchaET = userCaptchaView.imageCaptchaET
        val imageCaptchaVisible = userCaptchaView.imageCaptchaLL.visibility == View.VISIBLE
        val userPwd = userPwdET.text.toString()
        val userCaptcha = captchaET.text.toString()
        val userImageCaptcha = imageCaptchaET.text.toString()
        val userRegisterBT = userRegisterBT
        //判断注册按钮是否可点击
        userRegisterBT.isEnabled = phoneNum.length == 11
                && userPwd.length in 8..20
                && userCaptcha.isNotEmpty()
                && !(imageCaptchaVisible && userImageCaptcha.isEmpty())

        //去掉标题
        titleTV.text = ""
        // The same tip string is passed to TVPartClickUtils in setupServiceTip, which attaches the
        // clickable parts.
        userRegisterSerivceTipTV.text =resources.getString(R.string.user_register_login_tip)
     setupServiceTip()

    }

    /**
     * 判断注册按钮是否可点击
     */
    private fun updateRegisterButton(){
         // Example: phone "13800000000" (11 chars), password "abc12345" (8), code "1234" and a
         // hidden image-code row give an enabled button. A 7-char password, or a visible but empty
         // image-code field, disables it. All lengths are measured on untrimmed text.
         val userPhone = userPhoneET.text.toString()
        val userPwd = userPwdET.text.toString()
        val userCaptcha = userCaptchaView.codeET.text.toString()
        val userImageCaptcha = userCaptchaView.imageCaptchaET.text.toString()
        val imageCaptchaVisible = userCaptchaView.imageCaptchaLL.visibility == View.VISIBLE
        userRegisterBT.isEnabled = userPhone.length == 11
                && userPwd.length in 8..20
                && userCaptcha.isNotEmpty()
                && !(imageCaptchaVisible && userImageCaptcha.isEmpty())
    }

    private fun setupServiceTip() {
       val sTip = resources.getString(R.string.user_register_login_tip)
       // The secret part of the tip opens the privacy page and the service part opens the
       // agreement page.
       TVPartClickUtils.serviceSecretPartClick(userRegisterSerivceTipTV, sTip, object:TVPartClickUtils.OnServiceSecretListener {
            override fun clickSecret() {
                openPrivacyPolicy()
            }
            override fun clickService() {
                openUserAgreement()
            }
       })
    }
    /**
     * Returns true when the checkbox is not checked, which the register click treats as a reason
     * to stop. In that case it also shows a toast and shakes userProtocolLL. The animator is
     * created on the first failure and reused on later ones.
     */
    private fun validateProtocolChecked(): Boolean {
        if(!userProtocolCB.isChecked){
            ToastUtils.show(this,getString(R.string.user_register_login_toast))
            //动画
            if(null==protocolShakeAnimator){
                protocolShakeAnimator=ShakeAnimator.createShakeAnimator(userProtocolLL,40,0,400L)
            }
            protocolShakeAnimator?.start()
        }
        return !userProtocolCB.isChecked
    }

    /**
     * Both pages open the "/doctor/WebView" route with a title and a URL from UrlConfig. Only the
     * privacy page also sets extra_web_title.
     */
    private fun openUserAgreement() {
      ARouter.getInstance().build("/doctor/WebView")
               .withString("extra_title","使用协议")
               .withString("extra_url", UrlConfig.privacyPolicyUrl)
               .navigation()
    }
    private fun openPrivacyPolicy() {
        ARouter.getInstance().build("/doctor/WebView")
            .withString("extra_title","隐私政策")
            .withBoolean("extra_web_title",true)
            .withString("extra_url", UrlConfig.doctorPrivacyUrl)
            .navigation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the register call in initViews, so no events reach the activity after it
        // is destroyed.
        EventBusHelper.unregister(this)
        userCaptchaView.viewDestory()
    }
    /**
     * Any successful login event posted while this screen is registered closes it, including the
     * one that onRegisterSuccess posts itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserLoginEvent) {
        if (event.isLoginSuccess) {
            finish()
        }
    }

     override fun onStop() {
        super.onStop()
        // Stops a running shake while the screen is not visible.
        protocolShakeAnimator?.cancel()
    }

    override fun onRegisterSuccess(userLoginTokenAndNameAndVo: UserLoginTokenAndNameAndVo) {
        // saveUserInfo calls one of two lambdas. The first gets the saved userInfo and completes
        // the login. The second only shows a toast and records the failure analytics.
        UserLoginHelper.saveUserInfo(userLoginTokenAndNameAndVo,false,null,
            { userInfo ->
                    showToast("注册成功")
                    UserSensorsDataUtils.appRegisterSensors(this@UserRegisterActivity, R.string.user_sensors_submit_register_result, "注册成功")
                          // The phone is read from the field when the callback runs and is trimmed
                          // before being stored as loginPhone. loginType is cleared before
                          // AccountService login, then the success event is posted and the screen
                          // finishes.
                          val phone=userPhoneET.text.toString()
                          userInfo.loginPhone=phone.trim()
                        UserSession.session.loginType=null
                        AccountService.getInstance2().login(userInfo)
                        EventBusHelper.postLoginSuccess(userInfo)
                        finish()
            }, {
                    showToast("注册失败")
                    UserSensorsDataUtils.appRegisterSensors(this@UserRegisterActivity, R.string.user_sensors_submit_register_result, "注册失败")
            })
    }

    override fun showRegisterError(errorMsg: String?) {
        // Only records failure analytics; errorMsg is not shown here.
        UserSensorsDataUtils.appRegisterSensors(this@UserRegisterActivity, R.string.user_sensors_submit_register_result, "注册失败")
    }

    override fun createPresenter()=ValidCodeLoginPresenter(this)

    override fun setListeners() {
        backRL.setOnClickListener {
            finish()
        }
        //监听用户手机号
        userPhoneET.addJKTextChangeListener {
              // On each phone edit, the captcha view gets the current number, the button state is
              // recomputed and the clear icon is shown or hidden.
              userCaptchaView.userPhone=it.toString()
             updateRegisterButton()
              InputClearHelper.updateClearVisibility(userPhoneHintIV to userPhoneET)
        }
        //监听密码
        userPwdET.addJKTextChangeListener {
            updateRegisterButton()
        }

        //add edit clear listner
        InputClearHelper.bindClearListeners(userPhoneHintIV to userPhoneET)

        // When the captcha view reports the number as already registered, an alert offers to log
        // in. Yes finishes this screen, and no only dismisses the alert.
        userCaptchaView.phoneNumRegistedListener = object : UserCaptchaView.PhoneNumRegistedListener {
            override fun onPhoneNumRegisted() {
              alert("您的手机号已注册，是否马上去登录？"){
                  yesButton {
                      this@UserRegisterActivity.finish()
                  }
                  noButton {  }
              }.show()
            }
        }
        userPwdHiddenIV.setOnClickListener {
            // Toggles between plain and masked text and swaps the icon to match. The cursor is
            // then moved back to the end of the password.
            passwordVisible = !passwordVisible
            if(passwordVisible){
                userPwdET.transformationMethod = HideReturnsTransformationMethod.getInstance()
                userPwdHiddenIV.setImageResource(R.mipmap.user_password_icon_1)
            }else{
                userPwdET.transformationMethod = PasswordTransformationMethod.getInstance()
                userPwdHiddenIV.setImageResource(R.mipmap.user_password_icon_0)
            }
            Selection.setSelection(userPwdET.text, userPwdET.text.length)
        }
        //监听验证码
        userCaptchaView.editTextStateListener = (object : UserCaptchaView.EditTextStateListener{
            override fun onEditTextChanged(content: CharSequence?, editText: EditText) {
                updateRegisterButton()
            }
        })
        userRegisterBT.setOnClickListener {
            //是否选择了协议
             if(this.validateProtocolChecked()){
                 return@setOnClickListener
             }
             //拿到已经输入的 phone pwd captcha
                val phone=userPhoneET.text.toString().trim()
                val pwd=userPwdET.text.toString().trim()
                val captcha=userCaptchaView.codeET.text.toString().trim()
                if(!(pwd.length in 8..20)){
                    showToast(getString(R.string.user_password_length_limit))
                    return@setOnClickListener
                }
            // PASSWORD_PATTERN belongs to UserInfoResetPwdActivity, so both screens apply the same
            // password rule.
            if(!UserInfoResetPwdActivity.PASSWORD_PATTERN.matches(pwd)){
                showToast("密码需数字、字母、符号2种以上组合")
                return@setOnClickListener
            }
            // The result comes back later through onRegisterSuccess or showRegisterError. The
            // click analytics event below is sent right after the request, whatever its outcome.
            presenter!!.register(phone,pwd,captcha)
            // 埋点：点击注册
            UserSensorsDataUtils.appRegisterSensors(this@UserRegisterActivity,R.string.user_sensors_click_register, "点击注册按钮")
        }
    }

}

/*
 * Drives a login screen with two in-screen modes, phone plus code and account plus password, along
 * with QQ and WeChat login, and hands the actual requests to PhoneLoginPresenter and a lazily
 * built ThirdLoginPresenter. The isPhoneLogin flag is the shared state: switchLoginMode sets it,
 * and every text listener and tab click reads it to pick which rule enables the login button.
 * Results arrive through the contract callbacks, which route into handleLoginResult to save the
 * user, record the login type and identifier in UserSession, post a success event and finish. On a
 * later launch, restoreLoginState reads that same session to preselect the mode and refill the
 * fields. EventBus registration happens in initViews and is undone in onDestroy.
 */
package com.ralvonia.bj.user.ui.activity

import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.loginflow.LoginHelper
import app.account.AccountService
import app.animation.ShakeAnimator
import app.network.UrlConfig
import com.ralvonia.bj.user.extension.addJKTextChangeListener
import user.login.contract.AccountLoginContract
import user.login.contract.ThirdLoginContract
import app.login.presenter.PhoneLoginPresenter
import app.login.presenter.ThirdLoginPresenter
import app.login.EventBusHelper
import app.login.InputClearHelper
import app.login.UserLoginHelper
import app.login.ViewUtils
import com.ralvonia.api.thirdplatform.Platform
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ralvonia.bj.user.R
import com.ralvonia.bj.user.model.UserLoginEvent
import com.ralvonia.bj.user.model.UserLoginTokenAndNameAndVo
import com.ralvonia.bj.user.utils.TVPartClickUtils
import com.ralvonia.bj.user.utils.UserSensorsDataUtils
import com.ralvonia.bj.user.utils.UserSession
import com.ralvonia.bj.user.view.UserCaptchaView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import app.util.ToastUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

/**
 * Reachable through ARouter by this path; the class is the view for both the account and
 * third-party login contracts and the click listener for every view registered in setListeners.
 */
@Route(path = "/user/login")
class UserLoginActivity : UserBaseKtMvpActivity<PhoneLoginPresenter>(),
        AccountLoginContract.View, ThirdLoginContract.View, View.OnClickListener {

    /**
     * Opens the phone verification screen for the given user name, passing two fixed flags; this
     * screen is not finished, so it stays underneath.
     */
    override fun showUserNameExists(userName: String) {
        UserInfoValidatePhoneActivity.start(this, userName, false, true)
    }

    /**
     * Forwards the platform type, openId and nullable phone to the phone binding screen; this
     * screen is not finished, so back returns here.
     */
    override fun showThirdLoginResult(type: String, openId: String, phone: String?) {
        UserPhoneBindActivity.start(this, type, openId, phone)
    }

    /**
     * Builds the presenter used for phone and account login; third-party login goes through the
     * separate thirdLoginPresenter.
     */
    override fun createPresenter(): PhoneLoginPresenter = PhoneLoginPresenter(this)

    /**
     * Calls handleLoginResult with the platform type as the session login type, then reports the
     * login method to analytics. The type is mapped to a display label, for example qq gives QQ;
     * any type outside weixin, qq and weibo, including null, maps to an empty label, and then no
     * event is sent.
     */
    override fun showThirdLoginSuccess(loginData: UserLoginTokenAndNameAndVo, type: String?) {
        handleLoginResult(loginData, isThirdLogin = true, thirdType = type)
        val third = when (type) {
            "weixin" -> "微信"
            "qq" -> "QQ"
            "weibo" -> "微博"
            else -> ""
        }
        if (!TextUtils.isEmpty(third))
            UserSensorsDataUtils.appLoginSensors(this, R.string.user_sensors_loginMethod, third)
    }

    /**
     * The login type saved in UserSession comes from the isPhoneLogin field inside
     * handleLoginResult, while the phoneLogin argument only chooses the analytics labels; the
     * entry event is reported on every call, whichever mode.
     */
    override fun showAccountLogin(loginData: UserLoginTokenAndNameAndVo, phoneLogin: Boolean) {
        handleLoginResult(loginData, false, null)
        UserSensorsDataUtils.appLoginSensors(this, R.string.user_sensors_loginIcon, "登录入口点击")
        UserSensorsDataUtils.appLoginSensors(this, R.string.user_sensors_type, if (phoneLogin) "手机号快捷登录" else "账号密码登录")
        UserSensorsDataUtils.appLoginSensors(this, R.string.user_sensors_loginMethod, if (phoneLogin) "手机号快捷登陆" else "账号密码登陆")
    }

    /**
     * 根据当前输入状态, 更改清除按钮显示状态
     */
    private fun updateClearIcons() {
        // Each pair is an icon and its field: the icon shows only when the field has text, so an
        // empty field hides its clear control. The same three pairs are also built inline in
        // initViews and setListeners, so a new field has to be added in all of those places.
        arrayOf(
                findViewById<ImageView>(R.id.userPhoneHintIV) to findViewById<EditText>(R.id.userPhoneET),
                findViewById<ImageView>(R.id.userNameHintIV) to findViewById<EditText>(R.id.userNameET),
                findViewById<ImageView>(R.id.userPwdClearIV) to findViewById<EditText>(R.id.userPwdET)
        ).forEach { it.first.visibility = if (it.second.text.isNullOrEmpty()) View.GONE else View.VISIBLE }
    }

    /**
     * 更新[R.id.userLoginBT]登陆按钮状态
     */
    private fun updateLoginButtonState() {
        // Phone mode rule: phone and code must be filled, and the image captcha must be filled too
        // while its row is VISIBLE; when the row is GONE the image code is ignored. Example: phone
        // and code filled, row VISIBLE, image code empty gives disabled; the same input with the
        // row GONE gives enabled. Any other visibility, such as INVISIBLE, satisfies neither
        // branch and leaves the button disabled.
        if (isPhoneLogin) {
            val phone = findViewById<EditText>(R.id.userPhoneET).text.toString()
            val captchaView = findViewById<UserCaptchaView>(R.id.userCaptchaView)
            val imgCode = captchaView.imageCaptchaET.text.toString()
            val code = captchaView.codeET.text.toString()
            val loginBT = findViewById<Button>(R.id.userLoginBT)
            loginBT.isEnabled = phone.isNotEmpty() && code.isNotEmpty() &&
                    // 图片验证码显示时需已填写, 或图片验证码隐藏
                    (captchaView.imageCaptchaLL.visibility == View.VISIBLE && imgCode.isNotEmpty() || captchaView.imageCaptchaLL.visibility == View.GONE)
        } else {
            // Password mode only checks that name and password are non-empty; the phone and
            // captcha fields are not read.
            val name = findViewById<EditText>(R.id.userNameET).text.toString()
            val pwd = findViewById<EditText>(R.id.userPwdET).text.toString()
            val loginBT = findViewById<Button>(R.id.userLoginBT)
            loginBT.isEnabled = name.isNotEmpty() && pwd.isNotEmpty()
        }
    }


    /**
     * Toggled in onClick by userPwdHiddenIV; the first press makes it true and shows the password
     * as plain text.
     */
    private var isPasswordVisible = false //密码是否可视
    /**
     * Built on the first unchecked-protocol tap in verifyProtocolChecked and reused afterward;
     * cancelled in onStop.
     */
    private var protocolAnimator: ObjectAnimator? = null
    /**
     * #true 手机号快捷登陆 #false 用户名密码登陆
     */
    private var isPhoneLogin = true

    /**
     * Created on first use, which is a QQ or WeChat tap or the release call in onDestroy; that
     * release call therefore constructs it if no third-party login was ever started.
     */
    private val thirdLoginPresenter by lazy { ThirdLoginPresenter(this) }


    override fun getLayoutId(): Int = layoutId

    private val layoutId = R.layout.user_activity_user_login

    /**
     * Registers for EventBus before anything else so onMessageEvent can receive login events until
     * the unregister in onDestroy. It then sets the button state and clear icons from whatever the
     * fields hold, clears the title, sets up the clickable agreement text, and finally lets
     * restoreLoginState override the mode and fields from the last session.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        EventBusHelper.register(this)
        //更新登陆按钮状态
        if (isPhoneLogin) { // code 手机号登陆
            val phone = findViewById<EditText>(R.id.userPhoneET).text.toString()
            val obj = findViewById<UserCaptchaView>(R.id.userCaptchaView)
            val code = obj.codeET.text.toString()
            val imgCode = obj.imageCaptchaET.text.toString()
            findViewById<Button>(R.id.userLoginBT).apply {
                isEnabled = phone.isNotEmpty() && code.isNotEmpty() &&
                        (obj.imageCaptchaLL.visibility == View.VISIBLE && imgCode.isNotEmpty() || obj.imageCaptchaLL.visibility == View.GONE)
            }
        } else { //pwd
            val name = findViewById<EditText>(R.id.userNameET).text.toString()
            val pwd = findViewById<EditText>(R.id.userPwdET).text.toString()
            findViewById<Button>(R.id.userLoginBT).run { isEnabled = name.isNotEmpty() && pwd.isNotEmpty() }
        }

        // Clear icons are set from the current text here; after restoreLoginState fills the
        // fields, the icons change only through the text listeners.
        arrayOf(
                findViewById<ImageView>(R.id.userPhoneHintIV) to findViewById<EditText>(R.id.userPhoneET),
                findViewById<ImageView>(R.id.userNameHintIV) to findViewById<EditText>(R.id.userNameET),
                findViewById<ImageView>(R.id.userPwdClearIV) to findViewById<EditText>(R.id.userPwdET)
        ).forEach { it.first.visibility = if (it.second.text.isNullOrEmpty()) View.GONE else View.VISIBLE }

        findViewById<TextView>(R.id.userTitleTV).text = ""
        // Sets the raw tip text first; initRegisterTip then passes the same string resource to
        // TVPartClickUtils, which attaches the service and privacy handlers to this view.
        findViewById<TextView>(R.id.userRegisterSerivceTipTV).text = resources.getString(R.string.user_register_login_tip)
        initRegisterTip()
        // Runs last so the saved mode and identifier override the defaults computed above; it also
        // recomputes the button for the restored mode.
        restoreLoginState()
    }

    /**
     * 初始化注册协议提示
     */
    private fun initRegisterTip() {
        // clickSecret opens the privacy policy and clickService opens the user agreement; which
        // part of the text triggers which callback is decided inside TVPartClickUtils.
        val registerTip = resources.getString(R.string.user_register_login_tip)
        TVPartClickUtils.serviceSecretPartClick(findViewById(R.id.userRegisterSerivceTipTV),
                registerTip, object : TVPartClickUtils.OnServiceSecretListener {
            override fun clickSecret() = openPrivacyPolicy()
            override fun clickService() = openUserAgreement()
        })
    }

    /**
     * 验证是否选中协议
     *
     * @return true 表示未选中 false 表示选中
     */
    private fun verifyProtocolChecked(): Boolean {
        // Toasts and shakes the protocol row only when the box is unchecked; the animator is built
        // once and restarted on later taps.
        if (!findViewById<CheckBox>(R.id.userProtocolCB).isChecked) {
            ToastUtils.show(this, getString(R.string.user_register_login_toast))
            if (protocolAnimator == null) {
                protocolAnimator = ShakeAnimator.createShakeAnimator(findViewById(R.id.userProtocolLL), 40, 0, 400L)
            }
            protocolAnimator?.start()
        }
        // Re-reads the checkbox, so the result is true exactly when the toast and shake fired
        // above; callers proceed only on false.
        return !findViewById<CheckBox>(R.id.userProtocolCB).isChecked
    }

    /**
     * Delegates saving to UserLoginHelper with a success and a failure callback, each showing its
     * own toast. On success the login type is written to UserSession before AccountService.login
     * and the success event, so both see the new value, as does the next restoreLoginState.
     */
    private fun handleLoginResult(loginData: UserLoginTokenAndNameAndVo, isThirdLogin: Boolean, thirdType: String?) {
        UserLoginHelper.saveUserInfo(loginData, isThirdLogin, thirdType, { userInfo ->
            showToast("登录成功")
            // For phone or account login the identifier is read from the mode shown at callback
            // time: code mode saves the trimmed phone field with type code, and password mode
            // saves the trimmed user name with type password. Example: " user01 " typed in
            // password mode stores loginPhone "user01" and loginType "password".
            if (!isThirdLogin) {
                val loginPhone = if (isPhoneLogin) {
                    UserSession.session.loginType = "code"
                    findViewById<EditText>(R.id.userPhoneET).text.toString().trim()
                } else {
                    UserSession.session.loginType = "password"
                    findViewById<EditText>(R.id.userNameET).text.toString().trim()
                }
                userInfo.loginPhone = loginPhone
                UserSession.session.loginPhone = userInfo.loginPhone
            } else {
                // Third-party logins store only the platform type, which may be null, and leave
                // loginPhone as it was; restoreLoginState later shows the matching label for
                // weixin or qq.
                UserSession.session.loginType = thirdType
            }
            // Runs after the session fields are set; finish closes this screen once the success
            // event is posted.
            AccountService.getInstance2().login(userInfo)
            EventBusHelper.postLoginSuccess(userInfo)
            finish()
        }, {
            showToast("登录失败")
        })
    }

    /**
     * Hides both platform labels first so only the one matching the saved login type can end up
     * visible; a null type, weibo or any other value leaves both hidden and the current mode and
     * fields untouched.
     */
    private fun restoreLoginState() {
        findViewById<TextView>(R.id.userWechatLoginTV).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.userQQLoginTV).visibility = View.INVISIBLE
        when (UserSession.session.loginType) {
            "code" -> {
                // Code branch: gives the captcha view the saved phone directly, fills both the
                // phone and name fields with it, then switches to phone mode.
                val obj = findViewById<UserCaptchaView>(R.id.userCaptchaView)
                obj.userPhone = UserSession.session.loginPhone
                findViewById<EditText>(R.id.userPhoneET).setText(Editable.Factory.getInstance().newEditable(UserSession.session.loginPhone))
                findViewById<EditText>(R.id.userNameET).setText(Editable.Factory.getInstance().newEditable(UserSession.session.loginPhone))
                switchLoginMode(false)
                // switchLoginMode(false) has just set isPhoneLogin to true, so only the phone
                // branch runs here; the rule is the negated form of the one in
                // updateLoginButtonState and gives the same result.
                if (isPhoneLogin) {//手机号
                    val phone = findViewById<EditText>(R.id.userPhoneET).text.toString()
                    val code = obj.codeET.text.toString()
                    val imgCode = obj.imageCaptchaET.text.toString()
                    findViewById<Button>(R.id.userLoginBT).isEnabled = !(phone.isEmpty() || code.isEmpty() ||
                            ((obj.imageCaptchaLL.visibility != View.VISIBLE || imgCode.isEmpty()) && obj.imageCaptchaLL.visibility != View.GONE))
                } else {//密码
                    val name = findViewById<EditText>(R.id.userNameET).text.toString()
                    val pwd = findViewById<EditText>(R.id.userPwdET).text.toString()
                    findViewById<Button>(R.id.userLoginBT).run { isEnabled = !(name.isEmpty() || pwd.isEmpty()) }
                }
            }
            "password" -> {
                // Password branch fills both fields with the saved identifier, which for password
                // logins is the trimmed user name, then switches to password mode; the captcha
                // view's userPhone is not set here.
                val obj = findViewById<UserCaptchaView>(R.id.userCaptchaView)
                findViewById<EditText>(R.id.userPhoneET).setText(Editable.Factory.getInstance().newEditable(UserSession.session.loginPhone))
                findViewById<EditText>(R.id.userNameET).setText(Editable.Factory.getInstance().newEditable(UserSession.session.loginPhone))
                switchLoginMode(true)
                // isPhoneLogin is false after switchLoginMode(true), so the password branch is the
                // one taken.
                if (isPhoneLogin) {//手机号
                    val phone = findViewById<EditText>(R.id.userPhoneET).text.toString()
                    val code = obj.codeET.text.toString()
                    val imgCode = obj.imageCaptchaET.text.toString()
                    findViewById<Button>(R.id.userLoginBT).isEnabled = !(phone.isEmpty() || code.isEmpty() ||
                            ((obj.imageCaptchaLL.visibility != View.VISIBLE || imgCode.isEmpty()) && obj.imageCaptchaLL.visibility != View.GONE))
                } else {//密码
                    val name = findViewById<EditText>(R.id.userNameET).text.toString()
                    val pwd = findViewById<EditText>(R.id.userPwdET).text.toString()
                    findViewById<Button>(R.id.userLoginBT).run { isEnabled = !(name.isEmpty() || pwd.isEmpty()) }
                }
            }
            "weixin" -> {
                // Only the label's visibility changes; the mode and fields stay as initViews
                // computed them.
                findViewById<TextView>(R.id.userWechatLoginTV).visibility = View.VISIBLE
            }
            "qq" -> {
                findViewById<TextView>(R.id.userQQLoginTV).visibility = View.VISIBLE
            }
        }
    }

    /**
     * The argument is the code tab's enabled state, so false means phone mode: isPhoneLogin
     * becomes true, the code tab is disabled and the password tab enabled, and true does the
     * opposite. The active layout is shown and the other set to GONE, and the identifier is copied
     * from the field being left into the one being shown, so a typed phone or name carries across
     * a tab switch.
     */
    private fun switchLoginMode(isTabCodeEnable: Boolean) {
        isPhoneLogin = !isTabCodeEnable
        findViewById<TextView>(R.id.userTabCodeTV).isEnabled = isTabCodeEnable
        findViewById<TextView>(R.id.userTabPwdTV).isEnabled = !isTabCodeEnable
        if (!isTabCodeEnable) {//验证码
            findViewById<LinearLayout>(R.id.codeLL).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.pwdLL).visibility = View.GONE
            findViewById<LinearLayout>(R.id.pwdBottomLL).visibility = View.GONE
            // Setting the text fires the phone field's change listener when it is attached, which
            // refreshes its clear icon, the captcha view's userPhone and the button.
            findViewById<EditText>(R.id.userPhoneET).setText(findViewById<EditText>(R.id.userNameET).text)
        } else {//密码
            findViewById<LinearLayout>(R.id.codeLL).visibility = View.GONE
            findViewById<LinearLayout>(R.id.pwdLL).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.pwdBottomLL).visibility = View.VISIBLE
            findViewById<EditText>(R.id.userNameET).setText(findViewById<EditText>(R.id.userPhoneET).text)
        }
    }

    /**
     * 使用协议回调
     */
    private fun openUserAgreement() {
        // Opens the shared WebView route, passing the title and URL as extras under the extra_
        // keys.
        ARouter.getInstance()
                .build("/doctor/WebView")
                .withString("extra_title", "使用协议")
                .withString("extra_url", UrlConfig.privacyPolicyUrl)
                .navigation()
    }

    /**
     * 隐私政策回调
     */
    private fun openPrivacyPolicy() {
        // Differs from openUserAgreement in its title and URL and in the extra_web_title flag,
        // which is set to true.
        ARouter.getInstance()
                .build("/doctor/WebView")
                .withString("extra_title", "隐私政策")
                .withBoolean("extra_web_title", true)
                .withString("extra_url", UrlConfig.doctorPrivacyUrl)
                .navigation()
    }


    /**
     * Attaches this activity to the captcha view with source 0, then sets up the clear buttons and
     * a text watcher on every input, so the login button and clear icons track each keystroke;
     * finally routes all tappable views to onClick.
     */
    override fun setListeners() {
        findViewById<UserCaptchaView>(R.id.userCaptchaView).run {
            iBaseView = this@UserLoginActivity
            source = 0
        }

        //清除按钮点击事件 | 监听输入框更新登陆按钮状态
        arrayOf(
                findViewById<ImageView>(R.id.userPhoneHintIV) to findViewById<EditText>(R.id.userPhoneET),
                findViewById<ImageView>(R.id.userNameHintIV) to findViewById<EditText>(R.id.userNameET),
                findViewById<ImageView>(R.id.userPwdClearIV) to findViewById<EditText>(R.id.userPwdET)
        ).forEach { pair ->
            pair.first.setOnClickListener(InputClearHelper.ClearClickListener(pair))
        }

        // Keeps the captcha view's userPhone equal to the phone field on each change, so null
        // content gives a null userPhone; then refreshes this field's clear icon and recomputes
        // the button.
        findViewById<EditText>(R.id.userPhoneET).addJKTextChangeListener {
            findViewById<UserCaptchaView>(R.id.userCaptchaView).userPhone = it?.toString()
            arrayOf(
                    findViewById<ImageView>(R.id.userPhoneHintIV) to findViewById<EditText>(R.id.userPhoneET)
            ).forEach { pair ->
                pair.first.visibility = if (pair.second.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            // Recomputes with the rule for the current mode, not for this field, so typing a phone
            // in password mode still checks only name and password.
            if (isPhoneLogin) {//手机号
                val phone = findViewById<EditText>(R.id.userPhoneET).text.toString()
                val obj = findViewById<UserCaptchaView>(R.id.userCaptchaView)
                val code = obj.codeET.text.toString()
                val imgCode = obj.imageCaptchaET.text.toString()
                findViewById<Button>(R.id.userLoginBT).run {
                    isEnabled = !(phone.isEmpty() || code.isEmpty() ||
                            ((obj.imageCaptchaLL.visibility != View.VISIBLE || imgCode.isEmpty()) && obj.imageCaptchaLL.visibility != View.GONE))
                }
            } else {//密码
                val name = findViewById<EditText>(R.id.userNameET).text.toString()
                val pwd = findViewById<EditText>(R.id.userPwdET).text.toString()
                findViewById<Button>(R.id.userLoginBT).run { isEnabled = !(name.isEmpty() || pwd.isEmpty()) }
            }
        }
        // Called by the captcha view when one of its fields changes; the arguments are not read,
        // and the whole state is re-read from the views instead.
        findViewById<UserCaptchaView>(R.id.userCaptchaView).editTextStateListener = (object : UserCaptchaView.EditTextStateListener {
            override fun onEditTextChanged(content: CharSequence?, editText: EditText) {
                if (isPhoneLogin) {//手机号
                    val phone = findViewById<EditText>(R.id.userPhoneET).text.toString()
                    val obj = findViewById<UserCaptchaView>(R.id.userCaptchaView)
                    val code = obj.codeET.text.toString()
                    val imgCode = obj.imageCaptchaET.text.toString()
                    findViewById<Button>(R.id.userLoginBT).run {
                        // Positive form of the same rule used by the negated listeners above and
                        // below; both give identical results.
                        isEnabled = phone.isNotEmpty() && code.isNotEmpty() && (obj.imageCaptchaLL.visibility == View.VISIBLE && imgCode.isNotEmpty() || obj.imageCaptchaLL.visibility == View.GONE)
                    }
                } else {//密码
                    val name = findViewById<EditText>(R.id.userNameET).text.toString()
                    val pwd = findViewById<EditText>(R.id.userPwdET).text.toString()
                    findViewById<Button>(R.id.userLoginBT).run { isEnabled = name.isNotEmpty() && pwd.isNotEmpty() }
                }
            }
        })
        // Same pattern as the phone field without the captcha sync: refreshes the name clear icon
        // and recomputes the button for the current mode.
        findViewById<EditText>(R.id.userNameET).addJKTextChangeListener {
            arrayOf(
                    findViewById<ImageView>(R.id.userNameHintIV) to findViewById<EditText>(R.id.userNameET)
            ).forEach { pair ->
                pair.first.visibility = if (pair.second.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            if (isPhoneLogin) {//手机号
                val phone = findViewById<EditText>(R.id.userPhoneET).text.toString()
                val obj = findViewById<UserCaptchaView>(R.id.userCaptchaView)
                val code = obj.codeET.text.toString()
                val imgCode = obj.imageCaptchaET.text.toString()
                findViewById<Button>(R.id.userLoginBT).run {
                    isEnabled = !(phone.isEmpty() || code.isEmpty() || ((obj.imageCaptchaLL.visibility != View.VISIBLE || imgCode.isEmpty()) && obj.imageCaptchaLL.visibility != View.GONE))
                }
            } else {//密码
                val name = findViewById<EditText>(R.id.userNameET).text.toString()
                val pwd = findViewById<EditText>(R.id.userPwdET).text.toString()
                findViewById<Button>(R.id.userLoginBT).run { isEnabled = !(name.isEmpty() || pwd.isEmpty()) }
            }
        }


        // Password field: refreshes its clear icon and recomputes; in phone mode this change never
        // alters the result, since the password is not part of that rule.
        findViewById<EditText>(R.id.userPwdET).addJKTextChangeListener {
            arrayOf(
                    findViewById<ImageView>(R.id.userPwdClearIV) to findViewById<EditText>(R.id.userPwdET)
            ).forEach { pair ->
                pair.first.visibility = if (pair.second.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            if (isPhoneLogin) {//手机号
                val phone = findViewById<EditText>(R.id.userPhoneET).text.toString()
                val obj = findViewById<UserCaptchaView>(R.id.userCaptchaView)
                val code = obj.codeET.text.toString()
                val imgCode = obj.imageCaptchaET.text.toString()
                findViewById<Button>(R.id.userLoginBT).run {
                    isEnabled = !(phone.isEmpty() || code.isEmpty() ||
                            ((obj.imageCaptchaLL.visibility != View.VISIBLE || imgCode.isEmpty()) && obj.imageCaptchaLL.visibility != View.GONE))
                }
            } else {//密码
                val name = findViewById<EditText>(R.id.userNameET).text.toString()
                val pwd = findViewById<EditText>(R.id.userPwdET).text.toString()
                findViewById<Button>(R.id.userLoginBT).run { isEnabled = !(name.isEmpty() || pwd.isEmpty()) }
            }
        }

        // All these views share this activity as their click listener, so onClick dispatches by
        // view id; a view added to the layout has to be listed here to respond.
        ViewUtils.setClickListeners(arrayOf(
                findViewById(R.id.userBackIV),
                findViewById(R.id.userTabCodeTV),
                findViewById(R.id.userTabPwdTV),
                findViewById(R.id.userPwdHiddenIV),
                findViewById<Button>(R.id.userLoginBT),
                findViewById(R.id.userQQLoginLL),
                findViewById(R.id.userWechatLoginLL),
                findViewById(R.id.userForgetPwdTV),
                findViewById(R.id.userRegisterTV)
        ), this)

    }

    /**
     * Posts a login-failed event with no data and drops the login observers before finishing, so a
     * back press, from the system or from userBackIV through onClick, is reported as a failed
     * login before the screen closes.
     */
    override fun onBackPressed() {
        EventBusHelper.postLoginFailed(null)
        LoginHelper.removeLoginObservers()
        super.onBackPressed()
    }

    /**
     * After whichever branch runs, including back, the click is also passed to the analytics click
     * tracker at the end.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.userBackIV -> onBackPressed()
            // After switchLoginMode(false) isPhoneLogin is true, so only the phone branch can run
            // here; the button is re-evaluated because the shown inputs changed.
            R.id.userTabCodeTV -> {//验证码
                switchLoginMode(false)
                if (isPhoneLogin) {//手机号
                    val phone = findViewById<EditText>(R.id.userPhoneET).text.toString()
                    val obj = findViewById<UserCaptchaView>(R.id.userCaptchaView)
                    val code = obj.codeET.text.toString()
                    val imgCode = obj.imageCaptchaET.text.toString()
                    findViewById<Button>(R.id.userLoginBT).run {
                        isEnabled = !(phone.isEmpty() || code.isEmpty() || ((obj.imageCaptchaLL.visibility != View.VISIBLE || imgCode.isEmpty()) && obj.imageCaptchaLL.visibility != View.GONE))
                    }
                } else {//密码
                    val name = findViewById<EditText>(R.id.userNameET).text.toString()
                    val pwd = findViewById<EditText>(R.id.userPwdET).text.toString()
                    findViewById<Button>(R.id.userLoginBT).run { isEnabled = !(name.isEmpty() || pwd.isEmpty()) }
                }
            }
            // Mirror of the code tab: after switchLoginMode(true) only the password branch runs.
            R.id.userTabPwdTV -> {//密码
                switchLoginMode(true)
                if (isPhoneLogin) {//手机号
                    val phone = findViewById<EditText>(R.id.userPhoneET).text.toString()
                    val obj = findViewById<UserCaptchaView>(R.id.userCaptchaView)
                    val code = obj.codeET.text.toString()
                    val imgCode = obj.imageCaptchaET.text.toString()
                    findViewById<Button>(R.id.userLoginBT).run {
                        isEnabled = !(phone.isEmpty() || code.isEmpty() || ((obj.imageCaptchaLL.visibility != View.VISIBLE || imgCode.isEmpty()) && obj.imageCaptchaLL.visibility != View.GONE))
                    }
                } else {//密码
                    val name = findViewById<EditText>(R.id.userNameET).text.toString()
                    val pwd = findViewById<EditText>(R.id.userPwdET).text.toString()
                    findViewById<Button>(R.id.userLoginBT).run { isEnabled = !(name.isEmpty() || pwd.isEmpty()) }
                }
            }
            // Flips visibility by swapping the transformation method and the icon, then moves the
            // cursor to the end of the text so it sits after the last character after the swap.
            R.id.userPwdHiddenIV -> {//是否显示密码
                isPasswordVisible = !isPasswordVisible
                if (isPasswordVisible) {
                    findViewById<EditText>(R.id.userPwdET).transformationMethod = HideReturnsTransformationMethod.getInstance()
                    findViewById<ImageView>(R.id.userPwdHiddenIV).setImageResource(R.mipmap.user_password_icon_1)
                } else {
                    findViewById<EditText>(R.id.userPwdET).transformationMethod = PasswordTransformationMethod.getInstance()
                    findViewById<ImageView>(R.id.userPwdHiddenIV).setImageResource(R.mipmap.user_password_icon_0)
                }
                val text = findViewById<EditText>(R.id.userPwdET).text
                if (text != null) {
                    Selection.setSelection(text, text.length)
                }
            }
            // The nested if has no braces, so the mode check runs only when verifyProtocolChecked
            // returns false, which means the box is checked. Phone login sends the trimmed phone
            // and code without the image captcha value; account login sends the trimmed name and
            // password. presenter!! throws if no presenter exists.
            R.id.userLoginBT -> {//登录
                if (!verifyProtocolChecked())
                    if (isPhoneLogin) {
                        val phone = findViewById<EditText>(R.id.userPhoneET).text.toString().trim()
                        val code = findViewById<UserCaptchaView>(R.id.userCaptchaView).codeET.text.toString().trim()
                        presenter!!.phoneLogin(phone, code)
                    } else {
                        val name = findViewById<EditText>(R.id.userNameET).text.toString().trim()
                        val pwd = findViewById<EditText>(R.id.userPwdET).text.toString().trim()
                        presenter!!.accountLogin(name, pwd)
                    }
            }
            // QQ and WeChat follow the same protocol gate; results come back through the contract
            // callbacks at the top of this class.
            R.id.userQQLoginLL -> {//QQ登录
                if (!verifyProtocolChecked())
                    thirdLoginPresenter.loginByPlatform(Platform.QQ)
            }
            R.id.userWechatLoginLL -> {//微信登录
                if (!verifyProtocolChecked())
                    thirdLoginPresenter.loginByPlatform(Platform.WE_Chat)
            }
            // Opens the forgot-password and register screens with no extras; this screen stays
            // underneath.
            R.id.userForgetPwdTV -> { //忘记密码
                AnkoInternals.internalStartActivity(this, UserForgetPwdActivity::class.java, arrayOf())
            }
            R.id.userRegisterTV -> { //注册
                AnkoInternals.internalStartActivity(this, UserRegisterActivity::class.java, arrayOf())
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Releases the third-party presenter and unregisters from EventBus before the base teardown,
     * pairing with the register call in initViews.
     */
    override fun onDestroy() {
        thirdLoginPresenter.release()
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread while registered; whether the event closes this screen is
     * decided by EventBusHelper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserLoginEvent) {
        EventBusHelper.finishOnLoginSuccess(this, event)
    }

    /**
     * Stops a running shake when the screen leaves the foreground; the animator is kept, so the
     * next failed check restarts the same instance.
     */
    override fun onStop() {
        super.onStop()
        protocolAnimator?.cancel()
    }

}

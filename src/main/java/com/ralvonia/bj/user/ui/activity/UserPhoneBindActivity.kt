/*
 * Binds a phone number to a third-party login, identified by the login type and openId passed to
 * start. start packs the type, openId and optional phone into intent extras, and initViews reads
 * them back, prefills the phone field and configures the captcha view. Tapping the bind button
 * sends the trimmed phone, captcha code and a validation flag to the presenter, which reports
 * success through showBindSuccess. The activity registers on the event bus in initViews and
 * unregisters in onDestroy, so onMessageEvent receives login events only between those two calls.
 */
package com.ralvonia.bj.user.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.ralvonia.bj.user.R
import com.ralvonia.bj.user.model.UserLoginEvent
import com.ralvonia.bj.user.model.UserLoginTokenAndNameAndVo
import com.ralvonia.bj.user.view.UserCaptchaView
import user.login.contract.PhoneBindContract
import app.login.presenter.ThirdPartyPhoneBindPresenter
import app.account.AccountService
import app.login.EventBusHelper
import app.login.InputClearHelper
import app.login.UserLoginHelper
import com.ralvonia.bj.user.utils.UserSession
import com.ralvonia.bj.user.extension.addJKTextChangeListener
import kotlinx.android.synthetic.main.user_activity_phone_bind.*
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals
import org.greenrobot.eventbus.Subscribe

/**
 * 描述：绑定手机号码
 */
class UserPhoneBindActivity : UserBaseKtMvpActivity<PhoneBindContract.Presenter>(), PhoneBindContract.View, View.OnClickListener {
    /**
     * start writes these keys and initViews reads them back, so renaming only one side leaves the
     * extras unread.
     */
    companion object {
        private var EXTRA_TYPE = "extra_type"
        private var extraOpenId = "extra_openId"
        private var extraPhoneNum = "extra_phonenum"

        /**
         * phone may be null, in which case initViews shows the no-phone tip and leaves the field
         * empty.
         */
        fun start(context: Activity, type: String, openId: String, phone: String?) {
            AnkoInternals.internalStartActivity(context, UserPhoneBindActivity::class.java, arrayOf(EXTRA_TYPE to type, extraOpenId to openId, extraPhoneNum to phone))
        }
    }

    private var openId: String? = null
    private var phone: String? = null
    private val layoutId: Int = R.layout.user_activity_phone_bind
    /**
     * Set only in initViews from the type extra, and onClick passes it to the presenter
     * afterwards.
     */
    private lateinit var loginType: String
    override fun createPresenter(): PhoneBindContract.Presenter {
        return ThirdPartyPhoneBindPresenter(this)
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val titleDividerView = findViewById<View>(R.id.titleDividerView)
        titleDividerView.visibility = View.GONE

        // Registration here pairs with the unregister in onDestroy.
        EventBusHelper.register(this)
        loginType = intent.getStringExtra(EXTRA_TYPE)
        openId = intent.getStringExtra(extraOpenId)
        phone = intent.getStringExtra(extraPhoneNum)
        // Null and empty strings both select the no-phone tip.
        if (phone.isNullOrEmpty()) {
            userBindTipsTV.text = getString(R.string.user_bind_phone_title_tip)
        } else {
            userBindTipsTV.text = getString(R.string.user_bind_hasphone_tip)
        }
        userPhoneET.setText(phone)
        // The captcha view gets the prefilled number up front, and the text listener in
        // setListeners keeps it current after later edits.
        userCaptchaView.userPhone = phone
        titleTV.text = ""
        userCaptchaView.iBaseView = this
        userCaptchaView.isNeedvalidate = true
        userCaptchaView.loginType = loginType
        userCaptchaView.source = 0//设置source
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.backRL -> {
                finish()
            }
            R.id.bindPhoneNumBT -> {
                var phoneNum: String = userPhoneET.text.toString()
                // 去掉首尾空白
                phoneNum = phoneNum.trim()
                var code = userCaptchaView.codeET.text.toString()
                code = code.trim()
                // The flag comes from the captcha view's isClickBound state, not from the
                // isNeedvalidate value set in initViews.
                val needValidate = userCaptchaView.isClickBound
                // openId stays null if the extra was absent, and the last argument is always null
                // from this screen.
                presenter!!.bindPhone(phoneNum, code, needValidate, loginType, openId, null)
            }
        }
    }

    override fun onDestroy() {
        // The captcha view is torn down before the event-bus unregister and the base-class
        // teardown.
        userCaptchaView.viewDestory()
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    override fun showBindSuccess(token: UserLoginTokenAndNameAndVo) {
        //绑定成功
        UserLoginHelper.saveUserInfo(token, false, null, { user ->
            showToast("绑定成功")
            user.loginPhone = userPhoneET.text.toString()
            // The session login type is cleared before the account login and the success event are
            // posted.
            UserSession.session.loginType = null
            AccountService.getInstance2().login(user!!)
            EventBusHelper.postLoginSuccess(user)
            finish()
        }, {
            showToast("绑定失败")
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserLoginEvent) {
        EventBusHelper.finishOnLoginSuccess(this, event)
    }

    /**
     * 刷新绑定按钮状态
     */
    private fun updateBindButtonState() {
        val phone = userPhoneET.text.toString()
        val imgCaptcha = userCaptchaView.imageCaptchaET.text.toString()
        val captcha = userCaptchaView.codeET.text.toString()
        // For example, with phone and SMS code filled, the button is enabled if the image-captcha
        // row is GONE, or if it is VISIBLE and its field is non-empty. If the row is INVISIBLE,
        // neither branch holds and the button stays disabled.
        bindPhoneNumBT.isEnabled = phone.isNotEmpty() && captcha.isNotEmpty() && (userCaptchaView.imageCaptchaLL.visibility == View.VISIBLE && imgCaptcha.isNotEmpty() || userCaptchaView.imageCaptchaLL.visibility == View.GONE)
    }

    override fun setListeners() {
        backRL.setOnClickListener(this)
        bindPhoneNumBT.setOnClickListener(this)
        InputClearHelper.bindClearListeners(userPhoneHintIV to userPhoneET)

        /** 手机号输入框 */
        userPhoneET.addJKTextChangeListener { s ->
            userCaptchaView.userPhone = s?.toString()
            // The clear icon shows only while the field has text.
            userPhoneHintIV.visibility = if (userPhoneET.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            updateBindButtonState()
        }
        // Clearing through setText(null) fires the phone listener above, which empties the captcha
        // view's phone and disables the button.
        userCaptchaView.cleanPhoneNumEditTextListener = (object : UserCaptchaView.CleanPhoneNumListener {
            override fun onCleanPhoneNumRequested() {
                userPhoneET.setText(null)
            }
        })
        userCaptchaView.editTextStateListener = (object : UserCaptchaView.EditTextStateListener {
            override fun onEditTextChanged(s: CharSequence?, editText: EditText) {
                updateBindButtonState()
            }
        })
    }
}

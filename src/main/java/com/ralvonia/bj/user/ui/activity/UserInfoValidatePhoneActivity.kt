/*
 * Verifies a phone number with an SMS code, then opens either a password reset screen or a phone
 * change screen depending on the intent flags. initViews reads the phone and flags from the
 * intent, configures the captcha view and registers with the event bus. setListeners wires the
 * phone field and the captcha field so every edit recomputes whether the next button is enabled.
 * Tapping that button calls the presenter's smsLogin, whose success callback showSmsVerifySuccess
 * runs goNextStep. A login event received on the main thread can finish the screen, and the bus
 * registration is released in onDestroy.
 */
package com.ralvonia.bj.user.ui.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.ralvonia.bj.user.extension.addJKTextChangeListener
import user.login.contract.SmsLoginContract
import app.login.presenter.ValidatePhonePresenter
import app.login.EventBusHelper
import app.login.InputClearHelper
import app.login.ViewUtils
import com.ralvonia.bj.user.R
import com.ralvonia.bj.user.model.UserLoginEvent
import com.ralvonia.bj.user.view.UserCaptchaView
import kotlinx.android.synthetic.main.user_activity_user_info_validate_phone.*
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.greenrobot.eventbus.Subscribe

class UserInfoValidatePhoneActivity : UserBaseKtMvpActivity<ValidatePhonePresenter>(), SmsLoginContract.View {

    companion object {
        const val EXTRA_PHONE = "EXTRA_PHONE"
        const val EXTRA_IS_UPDATE_PWD = "EXTRA_IS_UPDATE_PWD"
        const val EXTRA_IS_SYSTEM_UPGRADE = "EXTRA_IS_SYSTEM_UPGRADE"

        /**
         * Opens this screen with the phone and two mode flags as extras; isSystemUpgrade defaults
         * to false, and either flag set to true selects the password-reset path.
         */
        fun start(activity: Activity, loginPhone: String?, isUpdatePwd: Boolean, isSystemUpgrade: Boolean = false) {
            activity.startActivity<UserInfoValidatePhoneActivity>(
                    EXTRA_PHONE to loginPhone, EXTRA_IS_UPDATE_PWD to isUpdatePwd,
                    EXTRA_IS_SYSTEM_UPGRADE to isSystemUpgrade)
        }
    }

    var phone: String? = null
    var updatePwd = false
    var systemUpgrade = false

    override fun getLayoutId(): Int {
        return R.layout.user_activity_user_info_validate_phone
    }

    override fun createPresenter(): ValidatePhonePresenter {
        return ValidatePhonePresenter(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        titleDividerView.visibility = View.GONE
        EventBusHelper.register(this)
        userCaptchaView.iBaseView = this
        phone = intent.getStringExtra(EXTRA_PHONE)
        updatePwd = intent.getBooleanExtra(EXTRA_IS_UPDATE_PWD, false)
        systemUpgrade = intent.getBooleanExtra(EXTRA_IS_SYSTEM_UPGRADE, false)
        // Either mode sets the captcha view's source to 2, and that value is passed unchanged to
        // smsLogin when the next button is tapped.
        if (updatePwd || systemUpgrade) {
            userCaptchaView.source = 2
        }
        titleTV.text = ""
        if (updatePwd || systemUpgrade) {
            userValidateTipTV.text = "修改密码"
        } else {
            userValidateTipTV.text = "验证手机号"
        }
        userCaptchaView.userPhone = phone
        updateNextButton()
    }

    override fun showPhoneCheck(it: Boolean) {
    }

    /**
     * An empty message from the presenter falls back to a fixed wrong-code toast; any other text
     * is shown as is.
     */
    override fun showSmsCode(it: String) {
        if (it.isEmpty()) {
            showToast("验证码填写错误，请重试")
        } else {
            showToast(it)
        }
    }

    override fun showSmsVerifySuccess() {
        goNextStep()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserLoginEvent) {
        EventBusHelper.finishOnLoginSuccess(this, event)
    }

    override fun setListeners() {
        ViewUtils.setClickListeners(
                arrayOf(
                        backRL,
                        validateNextStepBT
                )
        ) { view ->
            when (view) {
                backRL -> {
                    finish()
                }
                validateNextStepBT -> {
                    val phone = userPhoneET.text.toString().trim()
                    val code = userCaptchaView.codeET.text.toString()
                    // The click handler checks only that the phone and code are non-empty; the
                    // length and image-captcha rules are enforced through the button's enabled
                    // state.
                    if (TextUtils.isEmpty(phone)) {
                        showToast("手机号不能为空")
                    } else if (TextUtils.isEmpty(code)) {
                        showToast("验证码不能为空")
                    } else {
                        presenter!!.smsLogin(phone, code, userCaptchaView.source)
                    }
                }
            }
        }
        // 清除input的内容
        InputClearHelper.bindClearListeners(userPhoneHintIV to userPhoneET)
        //用户手机号输入框监听
        userPhoneET.addJKTextChangeListener { phone ->
            userCaptchaView.userPhone = phone?.toString()
            updateNextButton()
            InputClearHelper.updateClearVisibility(userPhoneHintIV to userPhoneET)
        }
        // Prefills the field with the intent's phone; because this runs after the listener above
        // is attached, any change callback it raises also updates the captcha view's phone and the
        // button state.
        userPhoneET.setText(phone)
        userCaptchaView.editTextStateListener = (object : UserCaptchaView.EditTextStateListener {
            override fun onEditTextChanged(s: CharSequence?, et: EditText) {
                updateNextButton()
            }
        })
    }

    private fun updateNextButton() {
        val phone = userPhoneET.text.toString()
        val formatPhone = phone.trim()
        val code = userCaptchaView.codeET.text.toString()
        val imageCode = userCaptchaView.imageCaptchaET.text.toString()
        val hasImage = userCaptchaView.imageCaptchaLL.visibility == View.VISIBLE
        // Enabled only when the trimmed phone is exactly 11 characters, the SMS code is non-empty
        // and, if the image captcha row is visible, its field is non-empty too; for example, "
        // 13800000000 " with code "1234" and the image row hidden enables the button.
        val isEnable = !TextUtils.isEmpty(formatPhone)
                && formatPhone.length == 11
                && !TextUtils.isEmpty(code)
                && (!hasImage || !TextUtils.isEmpty(imageCode))
        validateNextStepBT.isEnabled = isEnable
    }

    private fun goNextStep() {
        // In system-upgrade-only mode updatePwd is false, so the reset screen receives false as
        // its last argument; outside both modes the phone change screen gets the trimmed phone and
        // EXTRA_TYPE 1001.
        if (updatePwd || systemUpgrade) {
            val phone = userPhoneET.text.toString().trim()
            val code = userCaptchaView.codeET.text.toString()
            UserInfoResetPwdActivity.start(mContext, phone, code, updatePwd)
        } else {
            val phone = userPhoneET.text.toString()
            startActivity<UserChangePhoneActivity>("EXTRA_PHONE" to phone.trim(), "EXTRA_TYPE" to 1001)
        }
    }
}

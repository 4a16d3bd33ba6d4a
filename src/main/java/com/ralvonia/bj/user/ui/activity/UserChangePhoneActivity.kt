/*
 * Changes the account's bound phone number through SMS verification. Edits to the phone field and
 * reports from the captcha view each call updateSubmitState, which enables the submit button only
 * when the inputs look complete. Tapping the button runs attemptVerifyCode, which records the
 * trimmed number in phone and asks the presenter to verify the code. The presenter's
 * showVerifySuccess callback then writes that number into the account's user info and closes the
 * screen.
 */
package com.ralvonia.bj.user.ui.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import app.account.AccountService
import com.ralvonia.bj.user.extension.addJKTextChangeListener
import user.login.contract.SmsVerifyContract
import app.login.presenter.PhoneBindPresenter
import app.login.InputClearHelper
import app.login.ViewUtils
import com.ralvonia.bj.user.R
import com.ralvonia.bj.user.view.UserCaptchaView
import kotlinx.android.synthetic.main.user_activity_change_phone.*
import org.jetbrains.anko.startActivity

/**
 *
 * 输入手机号页面
 * 此页面为修改绑定手机号的页面
 *
 */
class UserChangePhoneActivity : UserBaseKtMvpActivity<PhoneBindPresenter>(), SmsVerifyContract.View {
    private val layoutId = R.layout.user_activity_change_phone

    override fun getLayoutId(): Int = layoutId

    companion object {

        /**
         * Fallback for type when the launching intent has no int under extraTypeKey.
         */
        const val defaultType = 1001
        const val extraTypeKey = "EXTRA_TYPE"

        const val extraPhoneKey = "EXTRA_PHONE"

        @JvmStatic
        fun start(activity: Activity, type: String?, phone: String?) {

            // Both values are put as nullable strings; initViews reads the phone back with an
            // empty-string fallback.
            activity.startActivity<UserChangePhoneActivity>(extraTypeKey to type, extraPhoneKey to phone)

        }
    }

    //修改成功后写入用户信息的手机号
    var phone = ""

    var type = defaultType

    override fun createPresenter(): PhoneBindPresenter {

        return PhoneBindPresenter(this)

    }

    //更新提交按钮可用状态
    private fun updateSubmitState() {

        val phone = readTrimmedPhone()

        val code = userCaptchaView.codeET.text.toString()

        val imageCaptcha = userCaptchaView.imageCaptchaET.text.toString()

        // The image captcha only counts while its row is visible, so an empty hidden field never
        // blocks the button.
        val needImageCaptcha = userCaptchaView.imageCaptchaLL.visibility == View.VISIBLE

        // Example: phone "13800000000" (11 characters), code "1234" and a hidden image row give
        // true; a 10-digit phone or an empty code gives false whatever else is filled.
        val enable = !TextUtils.isEmpty(phone) && phone.length == 11 && !TextUtils.isEmpty(code)
                && (!needImageCaptcha || !TextUtils.isEmpty(imageCaptcha));

        userChangePhoneBT.isEnabled = enable
    }

    private fun readTrimmedPhone(): String {

        // Trimmed so that leading or trailing spaces neither count toward the 11-character check
        // nor reach verifySms.
        return userPhoneET.text.toString().trim()

    }

    override fun initViews(savedInstanceState: Bundle?) {

        titleDividerView.visibility = View.GONE

        userCaptchaView.apply {
            // The captcha view gets this activity as its base view, plus these flags and source
            // value; what they change is decided inside UserCaptchaView.
            iBaseView = this@UserChangePhoneActivity

            isNeedvalidate = true

            isFromRegistePage = true

            source = 3
        }

        type = intent.getIntExtra(extraTypeKey, defaultType)

        // Starting number only; attemptVerifyCode overwrites it with the typed number before
        // verification.
        phone = intent.getStringExtra(extraPhoneKey) ?: ""

        // Runs once at start so the button state matches the fields before any edit.
        updateSubmitState()

    }

    override fun showVerifySuccess() {

        //保存用户信息
        AccountService.getInstance2().apply {

            val userInfo = userInfo

            // Stores the number typed and verified in attemptVerifyCode, as the login phone and
            // the phone the account screens show.
            userInfo.loginPhone = phone

            userInfo.phone = phone

            // Called after both fields are set, so the notification carries the new number in
            // loginPhone and phone together.
            notifyUserInfoChanged(userInfo)

        }

        showToast("修改绑定手机号码成功!")

        finish()

    }

    override fun setListeners() {

        //点击清除按钮清空输入框
        arrayOf(
                userPhoneHintIV to userPhoneET
        ).forEach { pair ->

            pair.first.setOnClickListener(InputClearHelper.ClearClickListener(pair))

        }

        userPhoneET.addJKTextChangeListener {

            // Keeps the captcha view's copy of the number in step with every edit, untrimmed,
            // unlike readTrimmedPhone.
            userCaptchaView.userPhone = it.toString()

            updateSubmitState()

            //输入框为空时隐藏清除按钮
            arrayOf(
                    userPhoneHintIV to userPhoneET
            ).forEach { pair ->

                val text = pair.second.text

                // The clear icon shows only while the field has text.
                pair.first.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE

            }

        }

        userCaptchaView.run {

            phoneNumRegistedListener = (object : UserCaptchaView.PhoneNumRegistedListener {
                override fun onPhoneNumRegisted() {
                    showToast("手机号已经注册")
                }
            })

            // Edits reported by the captcha view re-run updateSubmitState, so the button also
            // follows the code and image captcha inputs.
            editTextStateListener = (object : UserCaptchaView.EditTextStateListener {

                override fun onEditTextChanged(content: CharSequence?, editText: EditText) {

                    updateSubmitState()

                }
            })
        }

        ViewUtils.setClickListeners(
                arrayOf<View>(backRL, userChangePhoneBT),
                View.OnClickListener {

                    if (it == backRL) {

                        finish()

                    } else if (it == userChangePhoneBT) {

                        attemptVerifyCode()

                    }

                }
        )
    }

    private fun attemptVerifyCode() {

        // Stored in the field so showVerifySuccess saves exactly the number sent for verification,
        // even if the input changes afterwards.
        phone = readTrimmedPhone()

        val code = userCaptchaView.codeET.text.toString()

        // The !! throws if no presenter exists; the code is trimmed here, while updateSubmitState
        // only tests it for emptiness.
        presenter!!.verifySms(phone, code.trim())

    }

}

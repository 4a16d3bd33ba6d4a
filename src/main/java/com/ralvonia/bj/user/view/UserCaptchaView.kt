/*
 * A form view that collects an image captcha answer and an SMS code for a phone number that the
 * host supplies, and asks SmsCaptchaPresenter for the SMS. A click on the get-code button checks
 * userPhone, then either sends the SMS directly or first calls presenter.validate, depending on
 * isNeedvalidate. The presenter reports back through the contract callbacks. A successful send
 * restarts the countdown on the button, and a new image captcha is decoded into the image view. If
 * the number is already tied to another account, a dialog appears, and choosing its ok button sets
 * a flag that lets a later click skip validation. The host must set iBaseView before any click or
 * callback reaches this view.
 */
package com.ralvonia.bj.user.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.ralvonia.bj.user.extension.addJKTextChangeListener
import user.login.contract.SmsCaptchaContract
import app.login.presenter.SmsCaptchaPresenter
import user.base.BaseView
import app.login.InputClearHelper
import app.login.PhoneValidator
import com.ralvonia.bj.user.utils.UserBitmapUtils
import com.ralvonia.bj.user.R
import com.ralvonia.bj.user.model.UserImageCaptcha
import com.ralvonia.bj.user.ui.dialog.UserThreeDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.user_view_captcha.view.*
import app.util.ButtonCountdown

class UserCaptchaView(context: Context, attrs: AttributeSet):
    LinearLayout(context, attrs),SmsCaptchaContract.View, View.OnClickListener
{

    // This is lateinit, so the toast and loading calls throw until the host assigns it.
    lateinit var iBaseView: BaseView

    lateinit var imageCaptchaLL: View

    lateinit var imageCaptchaET: EditText

    lateinit var codeET: EditText

    // These three listeners are optional hooks, and while one is null its event is simply dropped.
    var editTextStateListener: EditTextStateListener? = null
    var cleanPhoneNumEditTextListener: CleanPhoneNumListener? = null
    var phoneNumRegistedListener: PhoneNumRegistedListener? = null

    // This is written only on the validate path. It is compared with userPhone so that a repeat
    // click on the same number after a dialog choice goes straight to sending.
    private var prePhoneNumber: String? = null//上一次发送短信验证码时的手机号

    // This value is passed unchanged to every presenter request.
    var source = 5

    // The number comes from the host, not from an input in this layout.
    var userPhone: String? = null

    var isNeedvalidate = false  //是否需要校验是否已经注册了

    //判断如果是绑定QQ，微信登录，因为都是调用绑定的方法，要分开判断
    var isClickBound = false
    // Only the relate dialog's buttons set this flag, and the bind dialog sets isClickBound the
    // same way.
    private var isClickRelated =false

    // This is forwarded only to presenter.validate.
    var loginType:String = ""


    var isFromRegistePage = false

    private lateinit var mContext: Context

    // It is created lazily, on first use, which happens after init has inflated the layout that
    // contains userGetCodeTV.
    private val countDownTimerUtils: ButtonCountdown? by lazy {
        ButtonCountdown.create(userGetCodeTV, 60, "获取验证码", "s后重新获取", "重新获取")
    }

    private val presenter: SmsCaptchaPresenter by lazy {
        SmsCaptchaPresenter(this)
    }

    // This holds the last captcha whose image decoded. It is sent along with the typed answer in
    // every SMS or validate request.
    var imageCaptcha: UserImageCaptcha? = null

    init {
        mContext = context
        // Inflation must come before initView, because the synthetic view properties are looked up
        // among the inflated children.
        LayoutInflater.from(context).inflate(R.layout.user_view_captcha, this)
        initView()
        setListeners()
    }

    private fun initView() {
        imageCaptchaLL = userImageCaptchaLL
        imageCaptchaET = userImageCaptchaET
        codeET = userCodeET
        // the clear/hint icons are only shown while their input has text
        userImageCaptchaClearIV.visibility = if (userImageCaptchaET.text.isNullOrEmpty()) GONE else VISIBLE
        userCodeHintIV.visibility = if (userCodeET.text.isNullOrEmpty()) GONE else VISIBLE
    }

    override fun showToast(title: String?) {
        iBaseView.showToast(title)
    }

    override fun dismissLoading() {
        iBaseView.dismissLoading()
    }

    override fun showLoading(title: String?) {
        iBaseView.showLoading(title)
    }

    private fun setListeners() {
        userImageCaptchaIV.setOnClickListener(this)
        userGetCodeTV.setOnClickListener(this)
        // Each icon gets a click listener built from its icon and field pair.
        for (pair in arrayOf(userImageCaptchaClearIV to userImageCaptchaET, userCodeHintIV to userCodeET)) {
            pair.first.setOnClickListener(InputClearHelper.ClearClickListener(pair))
        }
        // On every edit, the icon's visibility is kept in step with whether the field has text,
        // and the change is passed to the host.
        userImageCaptchaET.addJKTextChangeListener {
            userImageCaptchaClearIV.visibility = if (userImageCaptchaET.text.isNullOrEmpty()) GONE else VISIBLE
            editTextStateListener?.onEditTextChanged(it, userImageCaptchaET)
        }
        userCodeET.addJKTextChangeListener {
            userCodeHintIV.visibility = if (userCodeET.text.isNullOrEmpty()) GONE else VISIBLE
            editTextStateListener?.onEditTextChanged(it, userCodeET)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.userImageCaptchaIV -> presenter.getImageCaptcha()
            R.id.userGetCodeTV -> {
                // A null or empty number stops before any request is made. Each early return
                // tracks the click itself because it skips the tracking call at the end.
                if (userPhone.isNullOrEmpty()) {
                    iBaseView.showToast("请输入手机号码")
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                if (!PhoneValidator.isValidPhone(userPhone)) {
                    iBaseView.showToast("您的手机号格式不对，请重新输入")
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                if (isNeedvalidate){
                    // This shortcut applies only when a dialog choice set a flag and the number
                    // matches the one that was last validated.
                    if ((isClickBound || isClickRelated) && userPhone == prePhoneNumber) {  //这里的is界判断如果，如果用户从QQ登录或者微信登录，弹框绑定手机号，这里和上面的电话号码一样，防止重复提交，
                        val imageCaptcha = userImageCaptchaET.text.toString().trim()
                        presenter.getSmsCaptchas(source, userPhone!!, imageCaptcha, this.imageCaptcha)
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                    // The number is recorded before validating so that the shortcut above can
                    // recognise it next time.
                    prePhoneNumber = userPhone
                    val imageCaptcha = userImageCaptchaET.text.toString().trim()
                    presenter.validate(isFromRegistePage, source, userPhone!!, imageCaptcha, this.imageCaptcha,loginType)
                }else{
                    val imageCaptcha = userImageCaptchaET.text.toString().trim()
                    presenter.getSmsCaptchas(source,userPhone!!,imageCaptcha,this.imageCaptcha)
                }
            }
        }
        // This is reached by the image refresh click and by every get-code path that makes a
        // request.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    // It resets the countdown and should be called by the host when the view is torn down.
    fun viewDestory() {
        countDownTimerUtils?.reset()
    }

    override fun viewSmsCaptchasSuccess(it: String?) {
        iBaseView.showToast(resources?.getString(R.string.user_sms_send_success))
        // Calling reset before start makes a repeated success restart the countdown from the
        // beginning.
        countDownTimerUtils?.reset()
        countDownTimerUtils?.start()
    }

    override fun viewImageCaptchaSuccess(imageCaptcha: UserImageCaptcha?) {
        // Both the image and the id are required, and if either is missing the previous captcha
        // stays in place.
        if (imageCaptcha?.image.isNullOrEmpty() || imageCaptcha?.id.isNullOrEmpty()) {
            iBaseView.showToast(resources?.getString(R.string.user_image_captcha_failure))
            return
        }
        // Only the text after the first comma is kept, so "data:image/png;base64,AAAA" gives
        // "AAAA". With no comma, indexOf returns -1, and -1 + 1 = 0 keeps the whole string.
        val imageData = imageCaptcha?.image!!.substring(imageCaptcha.image!!.indexOf(",") + 1)
        val bitmap = UserBitmapUtils.stringToBitmap(imageData)
        if (bitmap == null) {
            iBaseView.showToast(resources?.getString(R.string.user_image_captcha_failure))
            return
        }
        // The captcha is stored only after its image decodes, so a failed refresh leaves the
        // earlier id in use.
        this.imageCaptcha = imageCaptcha
        userImageCaptchaLL.visibility = VISIBLE
        // The old typed answer is cleared because it belonged to the previous image.
        userImageCaptchaET.setText(null)
        userImageCaptchaIV.setImageBitmap(bitmap)
    }


    // A false isBind means the number is already registered, and the dialog offers to relate it.
    // Otherwise the number is linked to another account, and the title is chosen by loginType. For
    // any type other than qq, weixin or weibo the title stays null.
    override fun viewSameThirdBinderFailure(isBind: Boolean?,loginType: String) {
        if (!isBind!!) {
            var loginTypeTitle = "该手机号已被注册"
            object: UserThreeDialog(mContext as Activity,loginTypeTitle,Html.fromHtml(resources.getString(R.string.user_phone_is_register)),"绑定新手机号","关联"){
                override fun onOkClicked(userThreeDialog: Dialog) {
                    val imageCaptcha = userImageCaptchaET.text.toString()
                    presenter.getSmsCaptchas(source,userPhone!!,imageCaptcha.trim(),this@UserCaptchaView.imageCaptcha)
                    // The flag is set after the request, so a later get-code click with this same
                    // number skips validation.
                    isClickRelated = true
                }

                override fun onCancelClicked(userThreeDialog: Dialog) {
                    // Cancelling asks the host to clear its phone input and clears the flag, so
                    // the shortcut no longer applies.
                    cleanPhoneNumEditTextListener?.onCleanPhoneNumRequested()
                    isClickRelated = false
                }
            }.show()
        }else{
            var loginTypeTitle: String? = null
            if ("qq".equals(loginType)){
                loginTypeTitle = "该手机号已跟其他QQ账号关联"
            }else if ("weixin".equals(loginType)){
                loginTypeTitle = "该手机号已跟其他微信账号关联"
            }else if ("weibo".equals(loginType)){
                loginTypeTitle = "该手机号已跟其他微博账号关联"
            }
            object : UserThreeDialog(mContext as Activity,loginTypeTitle,Html.fromHtml(resources.getString(R.string.user_phone_is_register)),"更换手机号","绑定"){
                override fun onOkClicked(userThreeDialog: Dialog) {
                    val imageCaptcha = userImageCaptchaET.text.toString()
                    presenter.getSmsCaptchas(source,userPhone!!,imageCaptcha.trim(),this@UserCaptchaView.imageCaptcha)
                    isClickBound = true
                }

                override fun onCancelClicked(userThreeDialog: Dialog) {
                    cleanPhoneNumEditTextListener?.onCleanPhoneNumRequested()
                    isClickBound = false
                }
            }.show()
        }
    }

    // This only forwards the event to the host, and nothing happens if no listener is set.
    override fun viewPhoneNumRegistedSuccess() {
        phoneNumRegistedListener?.onPhoneNumRegisted()
    }

    // The host receives every text change from both inputs together with the field it came from.
    interface EditTextStateListener {
        fun onEditTextChanged(content: CharSequence?, editText: EditText)
    }

    interface CleanPhoneNumListener {
        fun onCleanPhoneNumRequested()
    }

    interface PhoneNumRegistedListener {
        fun onPhoneNumRegisted()
    }

}

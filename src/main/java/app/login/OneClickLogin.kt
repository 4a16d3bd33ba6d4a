/*
 * Drives carrier one-tap phone login through the shared OneKeyLoginManager SDK instance. init sets
 * the debug flag, starts SDK initialisation, installs the auth-page theme and prefetches the phone
 * number when nobody is logged in; startOneClickAuth reinstalls the theme and opens the auth page.
 * The user's action on that page reaches TokenCallback, which sends the returned token to the
 * server, checks the response, chains a follow-up request from UserLoginHelper, then saves the
 * user, marks the account logged in, posts a login event and closes the auth page. Failures hide
 * the SDK loading indicator and are logged, toasted or passed to onLoginError.
 */
package app.login

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.account.AccountService
import app.loginflow.LoginHelper
import app.network.ApiClient
import app.network.ErrorHandler
import app.network.UrlConfig
import app.network.UserResponseException
import app.util.ScreenUtils
import app.util.ToastUtils
import cn.ralvonia.api.utils.LogUtils
import com.ralvonia.bj.user.R
import com.ralvonia.bj.user.model.UserLoginToken
import com.ralvonia.bj.user.model.UserLoginTokenAndNameAndVo
import com.ralvonia.bj.user.utils.UserSensorsDataUtils
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.chuanglan.shanyan_sdk.listener.InitListener
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import org.json.JSONObject
import rx.functions.Action1
import rx.functions.Func1

/**
 * Holds no state; every call goes through the shared instance returned by OneKeyLoginManager.getInstance().
 */
object OneClickLogin {

    /**
     * 未登录时执行预取号
     */
    private fun prefetchIfNotLoggedIn() {
        val accountService = AccountService.getInstance2()
        // Prefetch runs only for a logged-out user, and its result is only logged by
        // PrefetchCallback.
        if (!accountService.isLoggedIn) {
            // 执行预取号
            OneKeyLoginManager.getInstance().getPhoneInfo(PrefetchCallback)
        }
    }

    /**
     * 预取号的回调类
     */
    object PrefetchCallback : GetPhoneInfoListener {
        override fun getPhoneInfoStatus(code: Int, result: String?) {
            LogUtils.i("预取号： code==" + code + "   result==" + result)
        }
    }

    /**
     * 初始化方法
     */
    fun init(context: Context, debug: Boolean) {
        // The order is debug flag, SDK init, theme, then prefetch. None of the later steps waits
        // on InitCallback, which only logs the init status.
        OneKeyLoginManager.getInstance().setDebug(debug)
        // 初始化
        OneKeyLoginManager.getInstance().init(context, "YOUR_APP_ID", InitCallback)
        // The theme is installed here and again on every startOneClickAuth call.
        showOneClickLogin(context)
        // 执行预取号
        prefetchIfNotLoggedIn()
    }


    /**
     * 配置一键登录授权页
     */
    fun showOneClickLogin(context: Context) {
        // This is a custom "switch account" label drawn on the auth page. It sits 245 dp from the
        // top, is centred horizontally, and taps on it go to LoginRouteCallback.
        val countView = TextView(context)
        countView.text = "切换账号"
        countView.setTextColor(ContextCompat.getColor(context, R.color.user_color_1a))
        countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        val countViewParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        countViewParams.setMargins(0, ScreenUtils.dpToPx(context, 245f), 0, 0)
        countViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        countView.layoutParams = countViewParams

        // 授权页面设置
        val config = ShanYanUIConfig.Builder()
                .setNavColor(ContextCompat.getColor(context, R.color.user_white))
                .setNavReturnBtnOffsetX(ScreenUtils.dpToPx(context, 10f))
                .setNavReturnImgPath(ContextCompat.getDrawable(context, R.mipmap.user_nav_back))
                .setNavReturnBtnHeight(22)
                .setNavReturnBtnWidth(22)
                .setNavText("免密登录")
                .setNavTextSize(16)
                .setNavTextColor(ContextCompat.getColor(context, R.color.user_color_66))
                .setLogoHidden(false)
                .setLogoImgPath(ContextCompat.getDrawable(context, R.mipmap.user_img_head))
                .setNumFieldOffsetY(135)
                .setNumberColor(ContextCompat.getColor(context, R.color.user_color_33))
                .setSloganOffsetY(-100)
                .setLogBtnOffsetY(180)
                .setLogBtnImgPath(ContextCompat.getDrawable(context, R.drawable.ui_selector_blue_4))
                .setAppPrivacyOne("示例医生平台服务协议", UrlConfig.privacyPolicyUrl)
                .setAppPrivacyTwo("示例医生隐私政策", UrlConfig.doctorPrivacyUrl)
                .setAppPrivacyColor(ContextCompat.getColor(context, R.color.user_color_99), -13786369)
                .setUncheckedImgPath(ContextCompat.getDrawable(context, R.mipmap.user_btn_invoice_unsel))
                .setCheckedImgPath(ContextCompat.getDrawable(context, R.mipmap.user_btn_invoice_sel))
                .setPrivacyOffsetBottomY(Gravity.BOTTOM)
                .setPrivacyState(false)
                .addCustomView(countView, true, false, LoginRouteCallback)
                .setShanYanSloganHidden(true)
                .build()

        // This replaces the SDK's auth-page theme with the config built above. The privacy
        // checkbox starts unchecked, the logo is shown and the SDK slogan is hidden.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(config)
    }

    /**
     * 拉起授权页
     */
    fun startOneClickAuth(context: Context) {
        // The theme is rebuilt here so that the custom label and its colours come from the
        // caller's context rather than the one given to init.
        showOneClickLogin(context)
        // The page-open status goes to AuthPageCallback. The user's login result goes to a new
        // TokenCallback, which keeps this context for toasts and analytics.
        OneKeyLoginManager.getInstance().openLoginAuth(false, AuthPageCallback, TokenCallback(context))
    }

    /**
     * 初始化回调
     */
    object InitCallback : InitListener {
        override fun getInitStatus(code: Int, result: String) {
            LogUtils.i("初始化： code==" + code + "   result==" + result)
        }
    }

    /**
     * 拉起授权页的回调
     */
    object AuthPageCallback : OpenLoginAuthListener {
        override fun getOpenLoginAuthStatus(code: Int, result: String?) {
            // Only code 1000 counts as a successful page open. Any other code is logged and passed
            // to onLoginError.
            if (1000 == code) {
                LogUtils.i("拉起授权页成功： code==" + code + "   result==" + result)
            } else {
                LogUtils.i("拉起授权页失败： code==" + code + "   result==" + result)
                onLoginError("点击一键登录失败", true)
            }
        }

    }

    /**
     * 用户登录获取token的回调
     */
    class TokenCallback(private val context: Context) : OneKeyLoginListener {
        override fun getOneKeyLoginStatus(code: Int, result: String?) {
            // Code 1011 means the user backed out of the auth page and 1000 means a token was
            // obtained. Every other code is handled as a failure.
            if (1011 == code) {
                // Because the user left the page, this hides the loading indicator and removes the
                // observers registered with LoginHelper.
                OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                LoginHelper.removeLoginObservers()
                LogUtils.i("用户点击授权页返回： code==" + code + "   result==" + result)
            } else if (1000 == code) {
                LogUtils.i("用户点击登录获取token成功： code==" + code + "   result==" + result)
                try {
                    // The token is read from the JSON result, and optString yields an empty string
                    // if the field is absent. A null or malformed result throws, and the catch
                    // below handles it.
                    val jsonObj = JSONObject(result)
                    val token = jsonObj.optString("token")
                    // The chain logs in with the carrier token for client "app_doctor". UserMapper
                    // checks the reply, UserLoginTokenFunc chains the follow-up observable, and
                    // LoginSubscriber finishes the login. An error anywhere in the chain reaches
                    // the ErrorHandler.
                    ApiClient.getUserApi().loginByChuanglan("app_doctor", token)
                            .map(UserMapper)
                            .flatMap(UserLoginTokenFunc)
                            .subscribe(LoginSubscriber(), object : ErrorHandler() {
                                override fun onError(userResponseException: UserResponseException?) {
                                    // On a chain error, this hides the loading indicator and
                                    // toasts the exception message, which may be null.
                                    OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                                    ToastUtils.show(context, userResponseException?.message)
                                }

                            })
                } catch (e: Exception) {
                    // A parse or setup failure is only printed, and no toast is shown.
                    e.printStackTrace()
                }
            } else {
                // This covers any code other than 1000 or 1011.
                OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                LogUtils.i("用户点击登录获取token失败： code==" + code + "   result==" + result)
                onLoginError("点击一键登录失败", true)
            }
        }

        /**
         * 校验登录接口的返回结果
         */
        object UserMapper : Func1<UserLoginToken, UserLoginToken> {
            override fun call(userLoginToken: UserLoginToken?): UserLoginToken? {
                // Whatever checkResponse returns is what flatMap receives next.
                return ApiClient.checkResponse(userLoginToken)
            }
        }

        object UserLoginTokenFunc : Func1<UserLoginToken, rx.Observable<UserLoginTokenAndNameAndVo>> {
            override fun call(loginToken: UserLoginToken): rx.Observable<UserLoginTokenAndNameAndVo> {
                // This turns the checked token into UserLoginHelper's login observable, with its
                // flag set to true, so the subscriber receives a UserLoginTokenAndNameAndVo.
                return UserLoginHelper.buildLoginObservable(loginToken, true)
            }

        }

        /**
         * The class is inner so that its lambdas can use the context of the enclosing
         * TokenCallback.
         */
        private inner class LoginSubscriber : Action1<UserLoginTokenAndNameAndVo> {
            override fun call(item: UserLoginTokenAndNameAndVo) {
                // The loading indicator is hidden before the user info is saved, whether the save
                // succeeds or fails.
                OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                // The success lambda records analytics, toasts, logs the account in, posts the
                // event and then closes the auth page. The failure lambda only shows a toast.
                UserLoginHelper.saveUserInfo(item, false, null,
                        { userInfo ->
                            UserSensorsDataUtils.appLoginSensors(context, R.string.user_sensors_loginMethod, "本机号码一键登陆")
                            ToastUtils.show(context, "登录成功")
                            // The account is marked logged in before the success event is posted
                            // and before the auth page closes.
                            AccountService.getInstance2().login(userInfo)
                            EventBusHelper.postLoginSuccess(userInfo)
                            OneKeyLoginManager.getInstance().finishAuthActivity()
                        },
                        { ToastUtils.show(context, "登录失败") }
                )
            }

        }
    }

    /**
     * 点击切换按钮的回调接口
     */
    object LoginRouteCallback : ShanYanCustomInterface {
        override fun onClick(context: Context?, view: View?) {
            // Tapping the custom label navigates to the /user/login route, and the SDK auth page
            // is not closed here.
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/user/login").navigation()
        }

    }

    /**
     * 登录失败的处理，目前不做任何操作
     */
    fun onLoginError(msg: String, showToast: Boolean) {
    }

}

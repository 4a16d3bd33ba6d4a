/*
 * Runs the one-key phone-number login through the OneKeyLoginManager SDK. initOneKeyLogin sets SDK
 * logging, initializes it, applies the auth-page theme and pre-fetches the number when no account
 * is logged in, and startOneKeyLogin applies the theme again and opens the page. A token from the
 * page goes to the server's oneKeyLogin API. The response becomes a UserLoginToken, is expanded by
 * UserLoginHelper and saved. Then the account is logged in, a login event is posted and the auth
 * page is closed. Failures hide the SDK loading indicator and log the result or show a toast.
 */
package com.ralvonia.bj.user.utils

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.ralvonia.api.utils.DensityUtil
import cn.ralvonia.api.utils.LogUtils
import cn.ralvonia.api.utils.ToastUtil
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.chuanglan.shanyan_sdk.listener.InitListener
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.alibaba.android.arouter.launcher.ARouter
import com.ralvonia.bj.user.R
import com.ralvonia.bj.user.model.UserLoginToken
import com.ralvonia.bj.user.model.UserLoginTokenAndNameAndVo
import com.ralvonia.bj.user.net.UserErrorAction
import com.ralvonia.bj.user.net.UserResponseException
import com.ralvonia.bj.user.net.UserService
import com.ralvonia.bj.user.net.UserUrls
import com.ralvonia.core.account.AccountService
import com.ralvonia.core.utils.KernelLoginUtils
import app.login.EventBusHelper
import app.login.UserLoginHelper
import org.json.JSONObject
import rx.functions.Action1

/**
 * Holds no state of its own; every call goes to the shared OneKeyLoginManager instance, so the
 * theme last set by initUI is the one the next opened auth page uses.
 */
object UserShiyanOnekeyLoginUtils {

    /**
     * 尝试预取号，方便快速调起授权页。
     */
    private fun preGetPhoneInfo() {
        val accountService = AccountService.getInstance()
        // Pre-fetching is skipped once an account is logged in, and its result is only logged, not
        // stored here.
        if (accountService.isLogin()) {
            return
        }
        OneKeyLoginManager.getInstance().getPhoneInfo(object : GetPhoneInfoListener {
            override fun getPhoneInfoStatus(code: Int, result: String?) {
                LogUtils.i("预取号： code==$code   result==$result")
            }
        })
    }

    /**
     * 初始化一键登录
     */
    fun initOneKeyLogin(context: Context, debug: Boolean) {
        OneKeyLoginManager.getInstance().setDebug(debug)//开启sdk log日志
        // The init status only reaches the log. initUI and preGetPhoneInfo are called right after
        // init returns, not from this listener.
        OneKeyLoginManager.getInstance().init(context,
                "YOUR_SHANYAN_APP_ID",
                object : InitListener {
                    override fun getInitStatus(code: Int, result: String) {
                        LogUtils.i("初始化： code==$code   result==$result")
                    }
                })
        initUI(context)
        preGetPhoneInfo()
    }

    /**
     * 配置授权页样式
     */
    fun initUI(context: Context) {
        //创建切换账号按钮，并设置对齐方式等属性
        val switchAccountView = TextView(context)
        switchAccountView.text = "切换账号"
        switchAccountView.setTextColor(ContextCompat.getColor(context, R.color.user_color_1a))
        switchAccountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        val switchAccountViewParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The top margin of 245dp is converted to pixels with DensityUtil, while the text size is
        // given directly in dip units.
        switchAccountViewParams.setMargins(0, DensityUtil.dip2px(context, 245f), 0, 0)
        switchAccountViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        switchAccountView.layoutParams = switchAccountViewParams

        //授权页样式配置
        val uiConfig = ShanYanUIConfig.Builder()
                //设置导航栏
                .setNavColor(ContextCompat.getColor(context, R.color.user_white))//顶部导航栏背景色
                .setNavReturnBtnOffsetX(DensityUtil.dip2px(context, 10f))//顶部导航栏返回按钮左边距
                .setNavReturnImgPath(ContextCompat.getDrawable(context, R.mipmap.user_nav_back))//顶部导航栏返回图片
                .setNavReturnBtnHeight(22)//返回图标的高度（单位dp）。
                .setNavReturnBtnWidth(22)//返回图标的宽度（单位dp）。
                .setNavText("免密登录")//头部导航栏标题名称
                .setNavTextSize(16)//头部导航栏标题字号（单位sp）。
                .setNavTextColor(ContextCompat.getColor(context, R.color.user_color_66))//头部导航栏标题颜色
                //设置Logo
                .setLogoHidden(false)//设置LOGO隐藏，设为true,隐藏；设为false,显示
                .setLogoImgPath(ContextCompat.getDrawable(context, R.mipmap.user_img_head))//设置LOGO图标
                //设置手机号
                .setNumFieldOffsetY(135)//设置手机号掩码y偏移量，单位dp
                .setNumberColor(ContextCompat.getColor(context, R.color.user_color_33))//设置手机号码字体颜色
                //设置品牌
                .setSloganOffsetY(-100)//标语y偏移量（单位dp）。
                //设置登录按钮
                .setLogBtnOffsetY(180)//登录按钮y偏移量（单位：dp）。
                .setLogBtnImgPath(ContextCompat.getDrawable(context, R.drawable.ui_selector_blue_4))//设置登录按钮背景图资源路径
                //设置协议
                .setAppPrivacyOne("示例医生平台服务协议", UserUrls.LOGIN_H5_SERVICE_PROTOCOL)//条款名称1，协议链接地址
                .setAppPrivacyTwo("示例医生隐私政策", UserUrls.LOGIN_H5_SECRET_PROTOCOL)//条款名称2，协议链接地址
                .setAppPrivacyColor(ContextCompat.getColor(context, R.color.user_color_99), -0xd25d01)//设置协议文字字体颜色
                //设置checkBox图标
                .setUncheckedImgPath(ContextCompat.getDrawable(context, R.mipmap.user_btn_invoice_unsel))
                .setCheckedImgPath(ContextCompat.getDrawable(context, R.mipmap.user_btn_invoice_sel))
                .setPrivacyOffsetBottomY(80)//隐私条款相对于屏幕左下角y偏移量
                .setPrivacyState(false)//默认checkBox 是否选中
                .addCustomView(switchAccountView, true, false, object : ShanYanCustomInterface {
                    // Tapping the switch-account view opens the /user/login route through ARouter;
                    // the auth page is not finished here.
                    override fun onClick(context: Context?, view: View?) {
                        ARouter.getInstance()
                                .build("/user/login")
                                .navigation()
                    }
                })
                .setShanYanSloganHidden(true)
                .build()


        //设置授权页样式
        OneKeyLoginManager.getInstance().setAuthThemeConfig(uiConfig)
    }

    /**
     *  拉起授权页
     */
    fun startOneKeyLogin(context: Context) {
        // Rebuilding the theme on each open creates its views and drawables with the context
        // passed to this call.
        initUI(context)
        // The first callback reports whether the page opened: 1000 is only logged, and any other
        // code also calls cmLoginFail. The second callback reports what happened on the page.
        OneKeyLoginManager.getInstance().openLoginAuth(false, object : OpenLoginAuthListener {
            override fun getOpenLoginAuthStatus(code: Int, result: String?) {
                if (1000 == code) {
                    LogUtils.i("拉起授权页成功： code==$code   result==$result")
                } else {
                    LogUtils.i("拉起授权页失败： code==$code   result==$result")
                    cmLoginFail("点击一键登录失败", true)
                }
            }
        }, object : OneKeyLoginListener {
            override fun getOneKeyLoginStatus(code: Int, result: String?) {
                // For 1011 the loading indicator is hidden and the KernelLoginUtils account
                // subscriber is cancelled. No failure call is made.
                if (1011 == code) {
                    OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                    KernelLoginUtils.unSubscribeAccountSubscriber()
                    LogUtils.i("用户点击授权页返回： code==$code   result==$result")
                } else if (1000 == code) {
                    LogUtils.i("用户点击登录获取token成功： code==$code")
                    try {
                        // The result is parsed as JSON. If the "token" key is absent, optString
                        // gives an empty token, which is still sent.
                        val jsonObject = JSONObject(result)
                        val token = jsonObject.optString("token")
                        val loginPlatform = "app_doctor"
                        // The chain maps the server response to UserLoginToken with toModel, then
                        // flatMaps it into UserLoginHelper.buildLoginObservable. Its
                        // UserLoginTokenAndNameAndVo is what the subscriber receives.
                        UserService.getUserApi().oneKeyLogin(loginPlatform, token)
                                .map { baseResponse ->
                                    UserService.toModel<UserLoginToken>(baseResponse)
                                }
                                .flatMap { llt ->
                                    UserLoginHelper.buildLoginObservable(llt, true)
                                }
                                .subscribe(Action1<UserLoginTokenAndNameAndVo> { userLoginTokenAndNameAndVo ->
                                    OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                                    // Only saveUserInfo's success callback records the sensors
                                    // event, logs the account in, posts the login event and
                                    // finishes the auth activity. The failure callback only shows
                                    // a toast and leaves the page open.
                                    UserLoginHelper.saveUserInfo(userLoginTokenAndNameAndVo, false,
                                            null, { userInfo ->
                                        UserSensorsDataUtils.appLoginSensors(context,R.string.user_sensors_loginMethod,"本机号码一键登陆")

                                        ToastUtil.showShort(context, "登录成功")
                                        AccountService.getInstance().login(userInfo)
                                        EventBusHelper.postLoginSuccess(userInfo)
                                        // Closing the auth page comes last, after the account
                                        // service has the user and the event is posted.
                                        OneKeyLoginManager.getInstance().finishAuthActivity()
                                    }, {
                                        ToastUtil.showShort(context, "登录失败")
                                    })
                                }, object : UserErrorAction() {
                                    // Used as the subscription's error handler. It hides the
                                    // loading indicator and shows the exception's message, which
                                    // is null when the exception itself is null.
                                    override fun errorMsg(userResponseException: UserResponseException?) {
                                        OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                                        ToastUtil.showShort(context, userResponseException?.message)
                                    }
                                })
                    } catch (e: Exception) {
                        // Catches failures from parsing the result or building the request, and
                        // only prints the stack trace.
                        e.printStackTrace()
                    }
                } else {
                    // Every code other than 1000 and 1011 ends up here.
                    OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                    LogUtils.i("用户点击登录获取token失败： code==$code   result==$result")
                    // 获取 token 失败关闭 Loading 框
                    cmLoginFail("点击一键登录失败", true)
                }
            }
        })
    }

    fun cmLoginFail(msg: String, showToast: Boolean) {
    }
}

/*
 * Drives QQ or WeChat sign-in for the view. thirdLogin records loginType, shows loading and
 * authorizes with the platform SDK. handleSsoInfo then registers the returned openId with the
 * backend. If no account is linked, it fetches the phone number and asks the view to bind it;
 * otherwise it requests a token and builds a full login result. Every end path dismisses loading
 * before reporting success or a toast. The nested requests go into one CompositeSubscription that
 * onUnSubscribe cancels, and later callbacks read the loginType set by thirdLogin.
 */
package com.ralvonia.bj.user.ui.presenter

import cn.ralvonia.api.utils.LogUtils
import cn.ralvonia.api.utils.ToastUtil
import com.ralvonia.api.thirdplatform.Platform
import com.ralvonia.api.thirdplatform.SsoInfo
import com.ralvonia.api.thirdplatform.ThirdPlatformApi
import com.ralvonia.api.thirdplatform.exception.AuthCancelException
import com.ralvonia.bj.user.model.UserPhone
import com.ralvonia.bj.user.model.UserThirdRegistBean
import com.ralvonia.bj.user.model.UserLoginTokenAndNameAndVo
import com.ralvonia.bj.user.net.UserErrorAction
import com.ralvonia.bj.user.net.UserResponseException
import com.ralvonia.bj.user.net.UserService
import com.ralvonia.bj.user.ui.contract.UserThirdLoginContract
import app.login.UserLoginHelper
import app.login.UserLoginRepository
import com.ralvonia.core.context.ContextManager
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription

/**
 *
 * @description 三方登陆
 */
class UserThirdLoginPresenter(private val iView: UserThirdLoginContract.IView) : UserThirdLoginContract.IPresenter {

    /**
     * Collects the request chains started in handleSsoInfo so onUnSubscribe can cancel them
     * together; once unsubscribed, a CompositeSubscription immediately unsubscribes anything added
     * later.
     */
    private var subscription: CompositeSubscription = CompositeSubscription()
    /**
     * Set only by thirdLogin and asserted non-null by handleSsoInfo and its callbacks, so
     * thirdLogin must run before any of them.
     */
    private var loginType: String? = null

    override fun onUnSubscribe() {
        subscription.unsubscribe()
    }

    override fun thirdLogin(platform: Platform) {
        // Only Platform.QQ yields "qq"; every other platform is sent as "weixin".
        loginType = when (platform) {
            Platform.QQ -> "qq"//qq
            else -> "weixin"//微信
        }
        iView.showLoading(null)
        ThirdPlatformApi.auth(platform).subscribe(Action1<SsoInfo> { ssoInfo -> handleSsoInfo(ssoInfo) }
                , Action1<Throwable> { throwable ->
                    iView.dismissLoading()
                    // A user cancellation gets its own toast, while any other authorization
                    // failure shows the generic failure toast.
                    if (throwable is AuthCancelException) {
                        ToastUtil.showShort(ContextManager.getContext(), "授权取消")
                    } else
                        ToastUtil.showShort(ContextManager.getContext(), "授权失败")
                })

    }

    private fun handleSsoInfo(ssoInfo: SsoInfo?) {
        LogUtils.i(ssoInfo)
        // Precondition: the auth result and its openId are both present, since each is asserted
        // with !!.
        val openId = ssoInfo!!.openId
        subscription.add(UserLoginRepository.thirdPartyRegistry(loginType!!, openId!!)
                .map { baseResponse -> UserService.toModel(baseResponse) as UserThirdRegistBean }
                .subscribe(Action1<UserThirdRegistBean> { registBean ->
                    LogUtils.i(registBean)
                    val accountId = registBean.accountId
                    // A null or empty accountId is treated as no linked account, so the flow asks
                    // for phone binding instead of logging in.
                    if (accountId.isNullOrEmpty()) {
                        subscription.add(UserService.getUserAcgiApi().accountPhone()
                                .map { baseResponse -> UserService.toModel(baseResponse) as UserPhone }
                                .subscribe(Action1<UserPhone> { phoneNumberBean ->
                                    iView.dismissLoading()
                                    // The view gets loginType and openId along with the phone, so
                                    // the binding step can carry on with the same third-party
                                    // identity.
                                    iView.viewNeedBindPhoneNumberSuccess(loginType!!, openId, phoneNumberBean.phone)
                                }, object : UserErrorAction() {
                                    override fun errorMsg(userResponseException: UserResponseException?) {
                                        iView.dismissLoading()
                                        iView.showToast(userResponseException?.message)
                                    }
                                })
                        )
                    } else {
                        // With an account, the accountId and openId are exchanged for a token, and
                        // flatMap chains buildLoginObservable so the view receives a single
                        // UserLoginTokenAndNameAndVo.
                        subscription.add(UserLoginRepository.oauthToken(false, registBean.accountId!!, openId!!, null)
                                .flatMap { userToken ->
                                    UserLoginHelper.buildLoginObservable(userToken, false)
                                }
                                .subscribe(Action1<UserLoginTokenAndNameAndVo> { userNameAndToken ->
                                    iView.dismissLoading()
                                    iView.viewThirdLoginSuccess(userNameAndToken, loginType)
                                }, object : UserErrorAction() {
                                    override fun errorMsg(userResponseException: UserResponseException?) {
                                        iView.dismissLoading()
                                        iView.showToast(userResponseException?.message)
                                    }
                                })
                        )
                    }
                }, object : UserErrorAction() {
                    // Only failures of the registry call itself reach this handler; the nested
                    // phone and token requests report through their own error actions.
                    override fun errorMsg(userResponseException: UserResponseException?) {
                        iView.dismissLoading()
                        iView.showToast(userResponseException?.message)
                    }
                })
        )
    }

}

/*
 * Third-party login for QQ or WeChat: the platform authorizes, the returned openId is registered
 * with the server, and the result picks one of two paths. With no bound account, the user's phone
 * is fetched and handed to the view with the platform name and openId; with a bound account, a
 * token is granted and the signed-in user is loaded. platformName is set in loginByPlatform and
 * read by every later step, so loginWithSso relies on that call having run first. Every request,
 * nested ones included, joins one CompositeSubscription that release unsubscribes.
 */
package app.login.presenter

import app.context.ContextManager
import app.login.UserLoginHelper
import app.login.UserLoginRepository
import app.network.ApiClient
import app.network.ErrorHandler
import app.network.UserResponseException
import app.util.ToastUtils
import cn.ralvonia.api.utils.LogUtils
import com.ralvonia.bj.user.model.UserLoginToken
import com.ralvonia.bj.user.model.UserLoginTokenAndNameAndVo
import com.ralvonia.bj.user.model.UserPhone
import com.ralvonia.bj.user.model.UserThirdRegistBean
import com.ralvonia.api.thirdplatform.Platform
import com.ralvonia.api.thirdplatform.SsoInfo
import com.ralvonia.api.thirdplatform.ThirdPlatformApi
import com.ralvonia.api.thirdplatform.exception.AuthCancelException
import user.login.contract.ThirdLoginContract
import rx.Observable
import rx.functions.Action1
import rx.functions.Func1

class ThirdLoginPresenter(iView: ThirdLoginContract.View) : ThirdLoginContract.Presenter {

    private var view:ThirdLoginContract.View? = null

    private var platformName:String? = null

    private var subscription = rx.subscriptions.CompositeSubscription()

    init {
        this.view = iView
    }

    override fun release() {
        subscription.unsubscribe()
    }

    override fun loginByPlatform(platform: Platform) {
        // QQ maps to "qq" and every other platform to "weixin". The string is the loginType sent
        // to thirdPartyRegistry and is also passed back to the view.
        platformName = when(platform){
            Platform.QQ -> "qq"
            else -> "weixin"
        }
        // Loading stays up through authorization and the nested requests until a final success or
        // error callback dismisses it.
        view?.showLoading(null)
        subscription.add(ThirdPlatformApi.auth(platform)
                .subscribe(Action1 {
                    loginWithSso(it)
                },Action1 { t ->
                    view?.dismissLoading()
                    // A user cancel and any other authorization failure get different toasts.
                    if(t is AuthCancelException){
                        ToastUtils.show(ContextManager.getContext(),"授权取消")
                    }else{
                        ToastUtils.show(ContextManager.getContext(),"授权失败")
                    }
                }))
    }

    private fun loginWithSso(ssoInfo: SsoInfo?) {
        LogUtils.i(ssoInfo)

        // The openId is reused by the registry call, the phone result and the token grant.
        var b = ssoInfo!!.openId!!

        // The registry response goes through checkResponse in ThirdRegistMapper, so a failing
        // response is handled by the error handler below.
        subscription.add(UserLoginRepository.thirdPartyRegistry(platformName!!,b)
                .map(ThirdRegistMapper)
                .subscribe(Action1 { bean ->
                    LogUtils.i(bean)
                    // A null or empty accountId means the openId has no account yet, so the phone
                    // is fetched for the view to continue binding.
                    if(bean.accountId.isNullOrEmpty()){ //没注册，校验手机号码
                        subscription.add(ApiClient.getPlatformApi().getUserPhone()
                                .map(PhoneMapper)
                                .subscribe(Action1 { t ->
                                    view?.dismissLoading()
                                    view?.showThirdLoginResult(platformName!!,b,t.phone)
                                }, object : ErrorHandler() {
                                    override fun onError(userResponseException: UserResponseException?) {
                                        view!!.dismissLoading()
                                        view!!.showToast(userResponseException?.message)
                                    }
                                }))
                    }else{
                        // isRefresh false selects the third_party grant, with this accountId and
                        // openId. LoginTokenMapper then loads the user with isNewLogin false.
                        subscription.add(UserLoginRepository.oauthToken(false,bean.accountId!!,b,null)
                                .flatMap(LoginTokenMapper)
                                .subscribe(Action1 {
                                    view?.dismissLoading()
                                    view?.showThirdLoginSuccess(it,platformName)
                                }, object : ErrorHandler() {
                                    override fun onError(userResponseException: UserResponseException?) {
                                        view!!.dismissLoading()
                                        view!!.showToast(userResponseException?.message)
                                    }
                                }))
                    }
                }, object : ErrorHandler() {
                    override fun onError(userResponseException: UserResponseException?) {
                        view!!.dismissLoading()
                        view!!.showToast(userResponseException?.message)
                    }
                }))
    }

    private object ThirdRegistMapper: Func1<UserThirdRegistBean, UserThirdRegistBean> {
        override fun call(model: UserThirdRegistBean): UserThirdRegistBean {
            return ApiClient.checkResponse(model)
        }
    }

    /**
     * The mapper returns an Observable, so it is used with flatMap, and the user lookup runs after
     * the token arrives.
     */
    private object LoginTokenMapper :Func1<UserLoginToken, Observable<UserLoginTokenAndNameAndVo>>{
        override fun call(model: UserLoginToken): Observable<UserLoginTokenAndNameAndVo> {
            return UserLoginHelper.buildLoginObservable(model,false)
        }
    }

    private object PhoneMapper:Func1<UserPhone,UserPhone>{
        override fun call(model: UserPhone): UserPhone {
            return ApiClient.checkResponse(model)
        }
    }
}

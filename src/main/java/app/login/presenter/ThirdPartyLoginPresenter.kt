/*
 * Manages WeChat and QQ account bindings for the signed-in user. bindPlatform authorizes with the
 * platform, registers the resulting openId with the backend and checks the response. It then
 * either binds the openId to the current account or tells the view that the platform already has a
 * login. loginByThird unbinds a platform, and requestThirdBinders loads the current bindings; both
 * stop with an error when no user is stored. Every subscription, including the nested bind
 * request, goes into one CompositeSubscription that release() unsubscribes.
 */
package app.login.presenter

import app.account.AccountService
import app.context.ContextManager
import app.login.UserLoginRepository
import app.network.ApiClient
import app.network.ErrorHandler
import app.network.UserResponseException
import app.util.ToastUtils
import com.ralvonia.bj.user.model.UserThirdBinder
import com.ralvonia.bj.user.model.UserThirdRegistBean
import com.ralvonia.rx.RxProgress
import com.ralvonia.api.thirdplatform.ThirdPlatformApi
import com.ralvonia.api.thirdplatform.Platform
import com.ralvonia.api.thirdplatform.SsoInfo
import com.ralvonia.api.thirdplatform.exception.AuthCancelException
import com.ralvonia.api.thirdplatform.exception.AuthFailureException
import user.login.contract.ThirdBinderContract
import rx.Observable
import rx.subscriptions.CompositeSubscription
import rx.functions.Action1
import rx.functions.Func1

class ThirdPartyLoginPresenter(val view: ThirdBinderContract.View) : ThirdBinderContract.Presenter {
    var subscriptions: CompositeSubscription = CompositeSubscription()

    override fun release() {
        subscriptions.unsubscribe()
    }

    override fun bindPlatform(platform: Platform) {
        // This when is used as an expression with no else branch, so Platform has only these two
        // values, and any new value must get a mapping here before the code compiles.
        val loginType: String = when (platform) {
            Platform.WE_Chat -> "weixin"
            Platform.QQ -> "qq"
        }
        view.showLoading(null)
        // auth emits SsoInfo, ThirdPartyAuthFunc turns its openId into a registry request, and
        // ThirdPartyUserMapper runs checkResponse, so a failure at any step reaches the Throwable
        // action below.
        val subscription = ThirdPlatformApi.auth(platform).flatMap(ThirdPartyAuthFunc(loginType)).map(ThirdPartyUserMapper).subscribe(Action1 { userThirdRegistBean ->
            val accountId = userThirdRegistBean.accountId
            // A null or empty accountId takes the bind branch. Any other value ends in
            // showPlatformLogin without a further request.
            if (accountId.isNullOrEmpty()) {
                val thirdPath = userThirdRegistBean.openId
                // This request starts inside the outer success callback and is added to the same
                // CompositeSubscription, so release() cancels it too.
                val bind = UserLoginRepository.bindThirdPartyAccount(loginType, thirdPath!!, "", "", AccountService.getInstance2().userInfo.accessToken)
                        .subscribe(Action1 {
                            view.dismissLoading()
                            view.showPlatformUnbind(platform)
                        }, object : ErrorHandler() {
                            override fun onError(userResponseException: UserResponseException?) {
                                view.dismissLoading()
                                ToastUtils.show(ContextManager.getContext(), userResponseException?.message)
                            }
                        })
                subscriptions.add(bind)
            } else {
                view.dismissLoading()
                view.showPlatformLogin(platform)
            }
        }, Action1<Throwable> { throwable ->
            view.dismissLoading()
            // Authorization failure and cancellation get fixed toasts. Any other throwable goes to
            // ThirdPartyErrorHandler, whose onError toasts the message of the
            // UserResponseException it receives.
            if (throwable is AuthFailureException)
                ToastUtils.show(ContextManager.getContext(), "授权失败")
            else if (throwable is AuthCancelException)
                ToastUtils.show(ContextManager.getContext(), "授权取消")
            else
                ThirdPartyErrorHandler().call(throwable)
        })

        subscriptions.add(subscription)
    }

    override fun loginByThird(loginType: String) {
        val userInfo = AccountService.getInstance2().userInfo
        if (userInfo == null) {
            view.showThirdBinderError("账号未登录")
            return
        }
        val bearer = "bearer " + AccountService.getInstance2().userInfo.accessToken
        val params = HashMap<String, String>()
        // The form holds only the type field, for example {"type": "qq"} when the method is called
        // with "qq".
        params["type"] = loginType
        view.showLoading(null)
        // Success only means the unbind call emitted; the view then shows this type as not bound
        // (false).
        val unbindPlatformSubscription = ApiClient.getUserApi().unbindThirdBinder(bearer, params).compose(RxProgress.bindNonCancelableToCurrent()).subscribe(Action1 {
            view.dismissLoading()
            view.showBindState(false, loginType)
        }, object : ErrorHandler() {
            override fun onError(exception: UserResponseException?) {
                view.dismissLoading()
                // 错误码仅被读取，未使用
                exception!!.code?.length
                view.showThirdBinderError(exception.message!!)
            }
        })
        subscriptions.add(unbindPlatformSubscription)
    }

    override fun requestThirdBinders() {
        val userInfo = AccountService.getInstance2().userInfo
        if (userInfo == null) {
            view.showThirdBinderError("账号未登录")
            return
        }
        val bearer = "bearer " + AccountService.getInstance2().userInfo.accessToken
        view.showLoading(null)
        // ThirdPartyBinderMapper runs checkResponse before the progress binding, so every binder
        // is checked before showThirdBinder receives it.
        val s = ApiClient.getUserApi().getThirdBinder(bearer).map(ThirdPartyBinderMapper).compose(RxProgress.bindNonCancelableToCurrent()).subscribe(Action1 { userThirdBinder ->
            view.dismissLoading()
            view.showThirdBinder(userThirdBinder)
        }, object : ErrorHandler() {
            override fun onError(exception: UserResponseException?) {
                view.dismissLoading()
                // 错误码仅被读取，未使用
                exception!!.code?.length
                view.showThirdBinderError(exception.message!!)
            }
        })
        subscriptions.add(s)
    }


    /**
     * A null openId throws inside flatMap, and RxJava routes that exception to bindPlatform's
     * Throwable action.
     */
    private class ThirdPartyAuthFunc(private val loginType: String) : Func1<SsoInfo, Observable<UserThirdRegistBean>> {
        override fun call(ssoinfo: SsoInfo): Observable<UserThirdRegistBean> {
            return UserLoginRepository.thirdPartyRegistry(loginType, ssoinfo.openId!!)
        }

    }

    private object ThirdPartyUserMapper : Func1<UserThirdRegistBean, UserThirdRegistBean> {
        override fun call(userThirdRegistBean: UserThirdRegistBean): UserThirdRegistBean {
            return ApiClient.checkResponse(userThirdRegistBean)
        }
    }

    /**
     * Unlike the other handlers, it does not dismiss loading, because the outer error action has
     * already done so before delegating.
     */
    private class ThirdPartyErrorHandler : ErrorHandler() {
        override fun onError(userResponseException: UserResponseException?) {
            ToastUtils.show(ContextManager.getContext(), userResponseException?.message)
        }
    }

    private object ThirdPartyBinderMapper : Func1<UserThirdBinder, UserThirdBinder> {
        override fun call(userThirdBinder: UserThirdBinder): UserThirdBinder {
            return ApiClient.checkResponse(userThirdBinder)
        }
    }
}

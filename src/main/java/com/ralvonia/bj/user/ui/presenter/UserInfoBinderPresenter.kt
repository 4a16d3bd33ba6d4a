/*
 * Manages the signed-in user's QQ and WeChat links: binding one, listing all, and removing one.
 * bindMainAccount chains platform authorization into a third-party registration lookup. Only if no
 * account owns that identity does it start a bind request, nested inside the first subscriber. The
 * list and remove calls send the stored access token as a bearer header. Every subscription,
 * nested ones included, joins one CompositeSubscription that onUnSubscribe cancels.
 */
package com.ralvonia.bj.user.ui.presenter

import cn.ralvonia.api.utils.ToastUtil
import com.ralvonia.api.thirdplatform.Platform
import com.ralvonia.api.thirdplatform.ThirdPlatformApi
import com.ralvonia.api.thirdplatform.exception.AuthCancelException
import com.ralvonia.api.thirdplatform.exception.AuthFailureException
import com.ralvonia.bj.user.model.UserThirdBinder
import com.ralvonia.bj.user.model.UserThirdRegistBean
import com.ralvonia.bj.user.net.UserErrorAction
import com.ralvonia.bj.user.net.UserResponseException
import com.ralvonia.bj.user.net.UserService
import com.ralvonia.bj.user.ui.contract.UserInfoBinderContract
import app.login.UserLoginRepository
import com.ralvonia.core.account.AccountService
import com.ralvonia.core.context.ContextManager
import com.ralvonia.rx.RxProgress
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription
import java.util.HashMap

class UserInfoBinderPresenter(val iView: UserInfoBinderContract.IView) : UserInfoBinderContract.IPresenter {
    var subscription = CompositeSubscription()

    override fun bindMainAccount(platform: Platform) {
        // Maps the platform to the type string used by both the registration and the bind calls,
        // e.g. Platform.WE_Chat becomes "weixin".
        var loginType = when (platform) {
            Platform.QQ -> {
                "qq"
            }
            Platform.WE_Chat -> {
                "weixin"
            }
        }

        iView.showLoading(null)
        subscription.add(
            ThirdPlatformApi.auth(platform).flatMap { info ->
                //第三方注册
                UserLoginRepository.thirdPartyRegistry(loginType, info.openId!!)
            }.map { bean ->
                UserService.toModel<UserThirdRegistBean>(bean)
            }.subscribe(object : Action1<UserThirdRegistBean> {
                override fun call(bean: UserThirdRegistBean) {
                    //已绑定别的主账号
                    if (!bean.accountId.isNullOrEmpty()) {
                        iView.dismissLoading()
                        iView.viewThirdAccoutHasBound(platform)
                    } else {
                        //未绑定别的主账号
                        subscription.add(
                            UserLoginRepository.bindThirdPartyAccount(loginType!!, bean.openId!!, "", "", AccountService.getInstance().userInfo.accessToken
                            ).subscribe(object : Action1<String> {
                                override fun call(s: String) {
                                    iView.dismissLoading()
                                    iView.viewBindMainAccountSuccess(platform)
                                }
                            }, object : UserErrorAction() {
                                override fun errorMsg(userResponseException: UserResponseException?) {
                                    iView.dismissLoading()
                                    ToastUtil.showShort(ContextManager.getContext(), userResponseException?.message)
                                }
                            }))
                    }
                }
            }, object : Action1<Throwable> {
                override fun call(throwable: Throwable) {
                    iView.dismissLoading()
                    // Authorization failure and cancellation get fixed toasts. Any other error,
                    // such as a network error or a conversion error from the chain, is passed to a
                    // throwaway UserErrorAction so its message is shown.
                    when (throwable) {
                        is AuthFailureException -> {
                            //认证失败
                            ToastUtil.showShort(ContextManager.getContext(), "授权失败")
                        }
                        is AuthCancelException -> {
                            //取消授权
                            ToastUtil.showShort(ContextManager.getContext(), "授权取消")
                        }
                        else -> {
                            object : UserErrorAction() {
                                override fun errorMsg(userResponseException: UserResponseException?) {
                                    ToastUtil.showShort(ContextManager.getContext(), userResponseException?.message)
                                }
                            }.call(throwable)
                        }
                    }

                }
            })
        )
    }

    override fun getAllRelationThirdBinder() {
        val accountInfo = AccountService.getInstance().userInfo
        // The header is the stored accessToken with a "bearer " prefix, e.g. "abc" becomes "bearer
        // abc".
        var token = "bearer " + accountInfo.accessToken

        iView.showLoading(null)
        subscription.add(UserService.getUserApi().thirdBinder(token)
                .map { binder ->
                    UserService.toModel<UserThirdBinder>(binder)
                }.compose(RxProgress.bindNonCancelableToCurrent()).subscribe(object : Action1<UserThirdBinder> {
                    override fun call(binder: UserThirdBinder) {
                        iView.dismissLoading()
                        iView.viewGetThirdBinderSuccess(binder)
                    }
                }, object : UserErrorAction() {
                    override fun errorMsg(exception: UserResponseException?) {
                        iView.dismissLoading()
                        // Both !! dereferences throw if the exception or its message is null, and
                        // the view is then never updated.
                        iView.viewGetThirdBinderError(exception!!.message!!)
                    }
                }))
    }

    override fun delThirdBinder(loginType: String) {
        val accountInfo = AccountService.getInstance().userInfo
        var token = "bearer " + accountInfo.accessToken
        val map = HashMap<String, String>()
        map["type"] = loginType

        iView.showLoading(null)
        subscription.add(UserService.getUserApi().delThirdBinder(token, map)
            .compose(RxProgress.bindNonCancelableToCurrent())
            .subscribe(object : Action1<Void?> {
                override fun call(t: Void?) {
                    iView.dismissLoading()
                    // On success the view receives false together with the removed loginType,
                    // through the same callback name used for the list result.
                    iView.viewGetThirdBinderSuccess(false, loginType)
                }
            }, object : UserErrorAction() {
                override fun errorMsg(exception: UserResponseException?) {
                    iView.dismissLoading()
                    iView.viewGetThirdBinderError(exception!!.message!!)
                }
            }))
    }

    override fun onUnSubscribe() {
        // The composite is never replaced, so any request started on this presenter after this
        // call is unsubscribed as soon as it is added.
        subscription.unsubscribe()
    }

}

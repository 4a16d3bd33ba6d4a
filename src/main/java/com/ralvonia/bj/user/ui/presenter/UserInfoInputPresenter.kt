/*
 * Sends an edited UserMemberVo to the user API with the current access token as a bearer header.
 * The member returned by the server goes to the view, and on failure the error message is shown as
 * a toast. Progress is shown only by the RxProgress transformer, and onUnSubscribe cancels the
 * request through the shared CompositeSubscription.
 */
package com.ralvonia.bj.user.ui.presenter

import com.ralvonia.bj.user.model.UserMemberVo
import com.ralvonia.bj.user.net.UserErrorAction
import com.ralvonia.bj.user.net.UserResponseException
import com.ralvonia.bj.user.net.UserService
import com.ralvonia.bj.user.ui.contract.UserInfoInputContract
import com.ralvonia.core.account.AccountService
import com.ralvonia.rx.RxProgress
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription

class UserInfoInputPresenter(val iView: UserInfoInputContract.IView) :
    UserInfoInputContract.IPresenter {
    var subscription = CompositeSubscription()

    override fun onUnSubscribe() {
        subscription.unsubscribe()
    }

    override fun updateUserInfo(memberVo: UserMemberVo) {
        val accountInfo = AccountService.getInstance().userInfo
        var token = "bearer " + accountInfo.accessToken
        subscription.add(
            UserService.getUserApi().updateMemberVo(token, memberVo)
                .compose(RxProgress.bindNonCancelableToCurrent())
                .subscribe(object : Action1<UserMemberVo> {
                    override fun call(t: UserMemberVo) {
                        iView.viewUpdateUserInfoSuccess(t)
                    }
                }, object : UserErrorAction() {
                    // This errorMsg override takes a non-null exception, so its message is read
                    // without a safe call.
                    override fun errorMsg(exception: UserResponseException) {
                        iView.showToast(exception.message)
                    }
                })
        )
    }
}

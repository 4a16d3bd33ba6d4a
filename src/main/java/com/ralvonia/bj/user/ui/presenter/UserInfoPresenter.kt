/*
 * Sends the given string as the member's avatar to the user API, with a bearer header built from
 * the current account's token, and reports success or failure to the view. uploadPic adds each
 * call's subscription to a shared CompositeSubscription, so onUnSubscribe can cancel all pending
 * calls together.
 */
package com.ralvonia.bj.user.ui.presenter

import com.ralvonia.bj.user.model.UserMemberVo
import com.ralvonia.bj.user.net.UserService
import com.ralvonia.bj.user.ui.contract.UserInfoContract
import com.ralvonia.core.account.AccountService
import rx.Observable
import rx.subscriptions.CompositeSubscription

class UserInfoPresenter(var iView: UserInfoContract.IView) : UserInfoContract.IPresenter {
    var subscription = CompositeSubscription()

    private fun updateAvatar(avatar: String, header: String): Observable<UserMemberVo> {
        val vo = UserMemberVo().apply {
            this.avatar = avatar
        }
        return UserService.getUserApi().updateMemberVo(header, vo)
    }

    override fun onUnSubscribe() {
        subscription.unsubscribe()
    }

    override fun uploadPic(filePath: String) {
        subscription.add(updateAvatar(
            filePath,
            "bearer ${AccountService.getInstance().userInfo?.accessToken}"
        ).subscribe({
            // A null response counts as a failure.
            if (it != null){
                iView.iViewUploadSuccess(it.avatar!!)
            }else{
                iView.iViewUploadFailure()
            }
        }, {
            iView.iViewUploadFailure()
        }))
    }

}

package com.ralvonia.bj.user.ui.presenter

import cn.ralvonia.api.utils.LogUtils
import com.ralvonia.bj.user.model.UserLoginTokenAndNameAndVo
import com.ralvonia.bj.user.net.UserErrorAction
import com.ralvonia.bj.user.net.UserResponseException
import com.ralvonia.bj.user.net.UserService
import com.ralvonia.bj.user.ui.contract.UserInfoResetPwdContract
import com.ralvonia.bj.user.utils.UserObservableUtils
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription

/**
 * desc :密码修改
 */
class UserInfoResetPwdPresenter(val iView: UserInfoResetPwdContract.IView) :
    UserInfoResetPwdContract.IPresenter {
    var subscription = CompositeSubscription()

    /**
     * bChangePw goes to the server unchanged and also sets the login flag: 0 passes true to
     * accountLoginAndGetUserInfo, any other value passes false.
     */
    override fun resetPwd(userName: String, password: String, validCode: String, bChangePw: Int) {
        val query = HashMap<String, Any>()
        query["userName"] = userName
        query["password"] = password
        query["validCode"] = validCode
        query["bChangePw"] = bChangePw

        iView.showLoading(null)
        // Login runs only after resetPwd emits and uses the new password, so the view's success
        // callback means both the reset and the re-login finished.
        subscription.add(
            UserService.getUserApi()
                .resetPwd(query)
                .flatMap { UserObservableUtils.accountLoginAndGetUserInfo(userName, password, bChangePw == 0) }
                .subscribe(
                    createLoginAction(),
                    createErrorAction()
                )
        )
    }

    /**
     * A failure in either step lands here. Loading is dismissed before the toast so the dialog
     * does not stay open.
     */
    private fun createErrorAction(): UserErrorAction {
        return object : UserErrorAction() {
            override fun errorMsg(exception: UserResponseException?) {
                iView.dismissLoading()
                LogUtils.i(exception?.message)
                iView.showToast(exception?.message)
            }
        }
    }

    private fun createLoginAction(): Action1<UserLoginTokenAndNameAndVo> {
        return Action1<UserLoginTokenAndNameAndVo> { userInfo ->
            LogUtils.i(userInfo)
            iView.dismissLoading()
            iView.viewAccoutLoginSuccess(userInfo)
        }
    }

    override fun onUnSubscribe() {
        subscription.unsubscribe()
    }


}

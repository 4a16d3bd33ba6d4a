/*
 * Sends a member update whose avatar field is set to the given path, with the stored access token
 * as a bearer header, and passes the avatar from the response to the view. Each request's
 * subscription joins one CompositeSubscription that release() unsubscribes.
 */
package app.login.presenter

import app.account.AccountService
import app.network.ApiClient
import com.ralvonia.bj.user.model.UserMemberVo
import user.login.contract.FileUploadContract
import rx.Observable
import rx.subscriptions.CompositeSubscription
import rx.functions.Action1

class AvatarUploadPresenter(var view: FileUploadContract.View) : FileUploadContract.Presenter {

    var subscriptions: CompositeSubscription = CompositeSubscription()

    private fun buildAvatarRequest(url: String, header: String): Observable<UserMemberVo> {
        //更新用户信息
        val memberVo = UserMemberVo()
        memberVo.avatar = url
        return ApiClient.getUserApi().updateMemberVo(header, memberVo)
    }

    override fun release() {
        subscriptions.unsubscribe()
    }

    override fun uploadFile(filePath: String) {
        val userInfo = AccountService.getInstance2().userInfo
        // The safe call means a null userInfo builds the header "bearer null" instead of throwing.
        subscriptions.add(buildAvatarRequest(filePath, "bearer " + userInfo?.accessToken)
                .subscribe(Action1 {
                    if (it != null) {
                        this.view.showImageUrl(it.avatar!!)
                    } else {
                        this.view.showUploadSuccess()
                    }
                }, Action1<Throwable> {
                   this.view.showUploadSuccess()
                }))

    }


}

/*
 * Saves an edited member profile for the signed-in account and shows the member returned by the
 * server. The request carries the stored access token as a bearer header and is bound to a
 * non-cancelable progress indicator through RxProgress. It joins a CompositeSubscription that
 * release() unsubscribes.
 */
package app.login.presenter

import app.account.AccountService
import app.network.ApiClient
import app.network.ErrorHandler
import app.network.UserResponseException
import com.ralvonia.bj.user.model.UserMemberVo
import com.ralvonia.rx.RxProgress
import user.login.contract.MemberContract
import rx.subscriptions.CompositeSubscription
import rx.functions.Action1

class MemberInfoPresenter(val view: MemberContract.View) : MemberContract.Presenter{

    var subscriptions:CompositeSubscription=CompositeSubscription()

    override fun release() {
        subscriptions.unsubscribe()
    }

    override fun saveMember(memberVo: UserMemberVo) {
        val bearer="bearer " + AccountService.getInstance2().userInfo.accessToken
        val subscription= ApiClient.getUserApi().updateMemberVo(bearer,memberVo).compose(RxProgress.bindNonCancelableToCurrent()).subscribe(Action1 {
            view.showMember(it)
        },object :ErrorHandler(){
            // Only the message reaches the view; no other field of the exception is read.
            override fun onError(exception: UserResponseException) {
                view.showToast(exception.message)
            }
        })
        subscriptions.add(subscription)
    }
}

/*
 * Presenter for editing a medication person; it holds only a CompositeSubscription, which
 * onUnSubscribe cancels.
 */
package com.ralvonia.bj.user.ui.presenter

import com.ralvonia.bj.user.ui.contract.UserEditMedicationPersonContract
import rx.subscriptions.CompositeSubscription

class UserEditMedicationPersonPresenter : UserEditMedicationPersonContract.IPresenter {

    var subscription = CompositeSubscription()

    override fun onUnSubscribe() {
        subscription.unsubscribe();
    }
}

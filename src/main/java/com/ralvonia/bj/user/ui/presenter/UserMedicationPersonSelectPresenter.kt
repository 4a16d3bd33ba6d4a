/*
 * Holds a CompositeSubscription that onUnSubscribe cancels; nothing here adds to it, so
 * unsubscribing only closes it.
 */
package com.ralvonia.bj.user.ui.presenter

import com.ralvonia.bj.user.ui.contract.UserMedicationPersonSelectContract
import rx.subscriptions.CompositeSubscription

class UserMedicationPersonSelectPresenter : UserMedicationPersonSelectContract.IPresenter {
    var subscription = CompositeSubscription()

    override fun onUnSubscribe() {
        subscription.unsubscribe()
    }
}

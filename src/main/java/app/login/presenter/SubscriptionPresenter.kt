/*
 * Holds a CompositeSubscription only so that release() can unsubscribe it; this presenter starts
 * no requests.
 */
package app.login.presenter

import user.login.contract.PlaceholderContract
import rx.subscriptions.CompositeSubscription

class SubscriptionPresenter : PlaceholderContract.Presenter {
    var subscriptions = CompositeSubscription()

    override fun release() {
        subscriptions.unsubscribe()
    }
}

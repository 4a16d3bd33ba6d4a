/*
 * Coupon presenter that starts no requests itself; it holds a view and a subscription list, and
 * detach unsubscribes whatever the list holds.
 */
package app.mall.presenter;

import app.mall.contract.CouponContract;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class ListPresenter implements CouponContract.CouponPresenter {

    private CouponContract.CouponView view;
    private List<Subscription> subscriptions;

    public ListPresenter(CouponContract.CouponView view) {
        this.view = view;
        this.subscriptions = new ArrayList<>();
    }

    @Override
    public void detach() {
        if (subscriptions != null && subscriptions.size() > 0) {
            for (Subscription subscription : subscriptions) {
                subscription.unsubscribe();
            }
        }
    }
}

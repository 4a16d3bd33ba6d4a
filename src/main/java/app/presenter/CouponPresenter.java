/*
 * Holds the coupon page view and a subscription set that nothing here adds to; detach only clears
 * that set.
 */
package app.presenter;

import app.coupon.contract.CouponPageContract;

import rx.subscriptions.CompositeSubscription;

public class CouponPresenter implements CouponPageContract.CouponPagePresenter {

	private CompositeSubscription subscriptions = new CompositeSubscription();

	private CouponPageContract.CouponPageView view;

	public CouponPresenter(CouponPageContract.CouponPageView view) {
		this.view = view;
	}

	@Override
	public void detach() {
		subscriptions.clear();
	}

}

package app.presenter;

import app.coupon.contract.CouponPageContract;

import w.a0.b_2;

/**
 * No requests are started here; detach still calls c() on the container like the other presenters.
 */
public class CouponPresenter implements CouponPageContract.CouponPagePresenter {

	private b_2 subscriptions = new b_2();

	private CouponPageContract.CouponPageView view;

	public CouponPresenter(CouponPageContract.CouponPageView view) {
		this.view = view;
	}

	@Override
	public void detach() {
		subscriptions.c();
	}

}

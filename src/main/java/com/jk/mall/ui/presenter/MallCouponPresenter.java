/*
 * Keeps a coupon view and an empty CompositeSubscription. No requests start here, and
 * onUnSubscribe just clears the composite, which stays usable afterwards.
 */
package com.jk.mall.ui.presenter;

import com.jk.mall.ui.contract.MallCouponContract;

import rx.subscriptions.CompositeSubscription;

public class MallCouponPresenter implements MallCouponContract.Presenter {

	private MallCouponContract.IView couponView;

	private CompositeSubscription subscriptions;

	public MallCouponPresenter(MallCouponContract.IView couponView) {
		this.couponView = couponView;
		subscriptions = new CompositeSubscription();
	}

	@Override
	public void onUnSubscribe() {
		subscriptions.clear();
	}
}

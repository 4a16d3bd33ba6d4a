/*
 * Fetches a country's receiver addresses through the address API and hands the list, or an error
 * message from MallErrorAction, to the view. Each request's subscription is kept so onUnSubscribe
 * can cancel every one still pending.
 */
package com.jk.mall.ui.presenter;

import com.jk.mall.net.core.MallErrorAction;
import com.jk.mall.net.service.MallAddressService;
import com.jk.mall.ui.contract.AddressManagerContract;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class AddressManagerPresenter implements AddressManagerContract.Presenter {

	private AddressManagerContract.IView addressView;

	private List<Subscription> subscriptions;

	public AddressManagerPresenter(AddressManagerContract.IView addressView) {
		this.addressView = addressView;
		subscriptions = new ArrayList<>();
	}

	@Override
	public void getRecieverAddress(String countryId, boolean includingCarousel) {
		// includingCarousel is passed straight to the API, and the success lambda forwards the
		// result unchanged, without a null check.
		Subscription subscribe = MallAddressService.getAddressApi().getRecieverAddress(countryId, includingCarousel)
				.subscribe(receiveAddresses -> addressView.setRecieverAddressDataView(receiveAddresses), new MallErrorAction() {
					@Override
					public void errorMessage(String msg) {
						addressView.getAddressDataErrorView(msg);
					}
				});
		subscriptions.add(subscribe);
	}

	@Override
	public void onUnSubscribe() {
		for (Subscription subscription : subscriptions) {
			subscription.unsubscribe();
		}
	}
}

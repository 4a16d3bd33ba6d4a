/*
 * Adds, deletes and updates a receiver address and loads the region picker data, each as an Rx
 * request whose result is reported back to the view. The three account-bound calls read the
 * logged-in user's access token from AccountService and send it prefixed with "Bearer ". Without
 * user info they fail at once with a fixed message and send nothing. Every subscription is
 * collected in one list so onUnSubscribe can cancel them together.
 */
package com.jk.mall.ui.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.account.AccountService;
import com.jk.mall.model.MallCityData;
import com.jk.mall.model.MallReceiveAddress;
import com.jk.mall.net.core.MallErrorAction;
import com.jk.mall.net.service.MallAddressService;
import com.jk.mall.ui.contract.MallAddressAddAndEditContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class MallAddressAddAndEditPresenter implements MallAddressAddAndEditContract.Presenter {

	private MallAddressAddAndEditContract.IView addressView;

	private List<Subscription> subscriptions;

	public MallAddressAddAndEditPresenter(MallAddressAddAndEditContract.IView addressView) {
		this.addressView = addressView;
		this.subscriptions = new ArrayList<>();
	}

	@Override
	public void addRecieverAddress(HashMap params) {
		// The null check runs before the token is read, so a logged-out user gets a failure
		// callback rather than a NullPointerException.
		if (AccountService.getInstance().getUserInfo() == null) {
			addressView.addRecieverAddressFailureView("地址添加失败");
			return;
		}
		Subscription subscription = MallAddressService.getAddressApi()
				.addRecieverAddress("Bearer " + AccountService.getInstance().getUserInfo().getAccessToken(), params)
				.subscribe(new Action1<MallReceiveAddress>() {
					@Override
					public void call(MallReceiveAddress returnAddresss) {
						// A null body is reported with the same fixed message as the logged-out
						// case, so the view sees a single failure path.
						if (returnAddresss != null) {
							addressView.addRecieverAddressSuccessView(returnAddresss);
						} else {
							addressView.addRecieverAddressFailureView("地址添加失败");
						}
					}
				}, new MallErrorAction() {
					@Override
					public void errorMessage(String msg) {
						addressView.addRecieverAddressFailureView(msg);
					}
				});
		subscriptions.add(subscription);
	}

	@Override
	public void deleteRecieverAddress(String receiverId) {
		if (AccountService.getInstance().getUserInfo() == null) {
			addressView.deleteRecieverAddressFailureView("删除地址失败");
			return;
		}
		Subscription subscription = MallAddressService.getAddressApi()
				.deleteRecieverAddress("Bearer " + AccountService.getInstance().getUserInfo().getAccessToken(), receiverId)
				.subscribe(new Action1<Object>() {
					@Override
					public void call(Object o) {
						addressView.deleteRecieverAddressSuccessView();
					}
				}, new MallErrorAction() {
					@Override
					public void errorMessage(String msg) {
						addressView.deleteRecieverAddressFailureView(msg);
					}
				});
		subscriptions.add(subscription);
	}

	@Override
	public void getPickerData() {
		Subscription subscription = MallAddressService.getMallAddressPickerDataApi().getPickerData()
				.map(Pretreat::pretreat)
				.subscribe(new CallBack<List<MallCityData>>() {
					@Override
					public void onNext(List<MallCityData> cityDatas) {
						addressView.getPickerDataSuccess(cityDatas);
					}
				});
		subscriptions.add(subscription);
	}

	@Override
	public void onUnSubscribe() {
		// Subscriptions stay in the list after unsubscribing, and a repeated unsubscribe on them
		// has no effect in RxJava.
		if (subscriptions != null && subscriptions.size() > 0) {
			for (Subscription subscription : subscriptions) {
				subscription.unsubscribe();
			}
		}
	}

	@Override
	public void updateAddresss(String receiverId, HashMap map) {
		if (AccountService.getInstance().getUserInfo() == null) {
			addressView.updateAddresssFailureView("更新收货地址失败");
			return;
		}
		Subscription subscription = MallAddressService.getAddressApi()
				.updateAddresss("Bearer " + AccountService.getInstance().getUserInfo().getAccessToken(), receiverId, map)
				.subscribe(new Action1<MallReceiveAddress>() {
					@Override
					public void call(MallReceiveAddress returnAddresss) {
						if (returnAddresss != null) {
							addressView.updateAddresssSuccessView(returnAddresss);
						} else {
							addressView.updateAddresssFailureView("更新收货地址失败");
						}
					}
				}, new MallErrorAction() {
					@Override
					public void errorMessage(String msg) {
						addressView.updateAddresssFailureView(msg);
					}
				});
		subscriptions.add(subscription);
	}
}

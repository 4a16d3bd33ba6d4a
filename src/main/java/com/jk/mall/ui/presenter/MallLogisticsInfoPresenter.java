/*
 * Requests logistics info for companyName and mailNo and passes the result, or an error message,
 * to the view. The request runs under RxProgress bound to the current activity. Its subscription
 * joins a CompositeSubscription that onUnSubscribe clears.
 */
package com.jk.mall.ui.presenter;

import com.ralvonia.rx.RxProgress;
import com.jk.mall.model.MallLogisticsInfo;
import com.jk.mall.net.core.MallErrorAction;
import com.jk.mall.net.service.MallLogisticsService;
import com.jk.mall.ui.contract.MallLogisticsInfoContract;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class MallLogisticsInfoPresenter implements MallLogisticsInfoContract.Presenter {

	private MallLogisticsInfoContract.IView logisticsView;

	private CompositeSubscription subscriptions;

	public MallLogisticsInfoPresenter(MallLogisticsInfoContract.IView logisticsView) {
		this.logisticsView = logisticsView;
		subscriptions = new CompositeSubscription();
	}

	@Override
	public void getLogisticsList(String companyName, String mailNo) {
		subscriptions.add(MallLogisticsService.getLogisticsApi().getLogisticsInfo(companyName, mailNo)
				.compose(RxProgress.<MallLogisticsInfo>bindToCurrentActivity())
				.subscribe(new Action1<MallLogisticsInfo>() {
							   @Override
							   public void call(MallLogisticsInfo logisticsInfo) {
								   // The result is forwarded as received, without a null check;
								   // failures arrive through MallErrorAction as a message string.
								   logisticsView.getLogisticsListSuccess(logisticsInfo);
							   }
						   }, new MallErrorAction() {
							   @Override
							   public void errorMessage(String msg) {
								   logisticsView.getLogisticsListFailure(msg);
				}
			}));
	}

	@Override
	public void onUnSubscribe() {
		// clear() unsubscribes pending requests but, unlike unsubscribe(), keeps the composite
		// reusable.
		subscriptions.clear();
	}
}

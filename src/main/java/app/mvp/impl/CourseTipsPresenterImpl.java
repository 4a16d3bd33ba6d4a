/*
 * Loads course tips for a view. loadTips requests them with a token, unwraps the base response and
 * passes the list to the view, logging any failure as a network error. Each request's subscription
 * joins one composite, which detach unsubscribes so pending results no longer reach the view.
 */
package app.mvp.impl;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.domain.DiseaseCourseTips;

import app.network.api.ApiFactory;
import app.mvp.contract.CourseTipsContract;
import app.net.retrofit.ResponseHelper;

import java.util.List;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class CourseTipsPresenterImpl implements CourseTipsContract.CourseTipsPresenter {
	private CompositeSubscription subscriptions;
	private CourseTipsContract.CourseTipsView view;

	public CourseTipsPresenterImpl(CourseTipsContract.CourseTipsView view) {
		this.view = view;
		subscriptions = new CompositeSubscription();
	}

	@Override
	public void detach() {
		subscriptions.unsubscribe();
	}

	@Override
	public void loadTips(String tipIds, String token) {
		Subscription subscription = ApiFactory.getImService()
				.getDiseaseCourseTips(tipIds, token)
				.map(ResponseHelper::unwrapBaseResponse)
				.subscribe((list) -> {
						showTips(list);
				}, (error) -> {
						LogUtils.e(LogUtils.LogType.NETWORK_LOG, error);
				});
		subscriptions.add(subscription);
	}

	private void showTips(List<DiseaseCourseTips> list) {
		view.showTips(list);
	}
}

/*
 * Loads, deletes and checks a patient's consultation history with one doctor, and forwards each
 * result to a matching view success or failure callback. Every request goes into one
 * CompositeSubscription. onUnSubscribe clears it, so in-flight calls stop reaching the view while
 * the presenter stays reusable. Errors are logged and turned into failure callbacks with no
 * arguments, so the view never sees the cause.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.SignUtils;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.obnolix.net.JKIMApiClient;
import com.ralvonia.obnolix.net.entity.JKIMLatestInterrogation;
import com.ralvonia.medicalinterrogation.entity.ConsultHistoryDetail;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.ui.contract.ConsultHistoryExpertContract;
import com.ralvonia.rx.RxProgress;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class ConsultHistoryExpertPresenter implements ConsultHistoryExpertContract.Presenter {


	private ConsultHistoryExpertContract.IView view;

	private CompositeSubscription subscriptions;

	public ConsultHistoryExpertPresenter(ConsultHistoryExpertContract.IView view) {
		this.view = view;
		this.subscriptions = new CompositeSubscription();
	}

	@Override
	public void deleteConsultHistory(String patientRecordDetailId, List<String> askIds) {
		// The map holds Object values because askIds is sent as a list next to the single patient
		// id.
		HashMap<String, Object> params = new HashMap<>();
		params.put("patientId", patientRecordDetailId);
		params.put("askIds", askIds);

		subscriptions.add(ApiClient.getMedicalInterrogationApi()
				.deleteConsultHistory(params)
				.doOnNext(Pretreat::check)
				.compose(RxProgress.bindNonCancelableToCurrentWithDefaultTimeout())
				.subscribe(new CallBack<BaseResponse<Void>>() {
					@Override
					public void onNext(BaseResponse<Void> voidBaseResponse) {
						view.viewDeleteSuccess();
					}

					@Override
					public void onError(Throwable e) {
						LogUtils.e(e);
						view.viewDeleteFailure();
					}
				}));
	}

	@Override
	public void getConsultHistory(String doctorId, String patientId, int pageIndex, int pageSize, boolean showProgress) {
		subscriptions.add(ApiClient.getMedicalInterrogationApi()
				.getDoctorAskHistory(doctorId, patientId, pageIndex, pageSize)
				.map(Pretreat::pretreat)
				.compose(observable -> {
					if (showProgress) {
						return observable.compose(RxProgress.bindNonCancelableToCurrentWithDefaultTimeout());
					}

					return observable;
				})
				.subscribe(new CallBack<List<ConsultHistoryDetail>>() {
					@Override
					public void onNext(List<ConsultHistoryDetail> consultHistoryDetails) {
						view.viewGetConsultHistorySuccess(consultHistoryDetails);
					}

					@Override
					public void onError(Throwable e) {
						LogUtils.e(e);
						view.viewGetConsultHistoryFailure();
					}
				}));
	}

	@Override
	public void getImState(String userId) {
		// When no user is logged in, nothing is requested and neither view callback fires.
		if(AccountService.getInstance().isLogin()){
			Map<String, String> params = new HashMap<>();
			params.put("doctorId", userId);
			params.put("isPushMsg", "0");
			String patientId = AccountService.getInstance().getUserInfo().getUserid();
			params.put("patientId", patientId);
			// The signature covers the same doctorId, isPushMsg and patientId values that are sent
			// in the request below, so the two must stay in step.
			String openKey = SignUtils.signValue(params, "YOUR_SIGN_KEY");
			subscriptions.add(JKIMApiClient.getImLibApi()
					.getLatestInterrogationPaient(userId, "0", patientId, openKey)
					.map(Pretreat::pretreat)
					.compose(RxProgress.bindToCurrentWithDefaultTimeout())
					.subscribe(new CallBack<JKIMLatestInterrogation>() {
						@Override
						public void onNext(JKIMLatestInterrogation imLatestInterrogation) {
							view.viewGetImStateSuccess(imLatestInterrogation);
						}

						@Override
						public void onError(Throwable e) {
							LogUtils.e(e);
							view.viewGetImStateFailure();
						}
					}));
		}
	}


	@Override
	public void onUnSubscribe() {
		subscriptions.clear();
	}
}

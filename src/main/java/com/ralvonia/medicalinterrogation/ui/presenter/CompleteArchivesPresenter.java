/*
 * Sends a partial patient-record update (id, sex, VIP code, birth date) to the record API and
 * reports the result to the view. The view's own loading indicator is shown before the request and
 * dismissed on both success and error. The request is held in a CompositeSubscription that
 * onUnSubscribe clears.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.account.entity.Sex;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.ui.contract.CompleteArchivesContract;
import com.ralvonia.rx.RxProgress;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class CompleteArchivesPresenter implements CompleteArchivesContract.Presenter {

	private CompleteArchivesContract.IView  view;
	private CompositeSubscription subscriptions;

	public CompleteArchivesPresenter(CompleteArchivesContract.IView view) {
		this.view = view;
		subscriptions = new CompositeSubscription();
	}

	@Override
	public void onUnSubscribe() {
		// clear cancels pending requests but keeps the composite usable, so updatePatientRecord
		// can still be called afterwards.
		this.subscriptions.clear();
	}

	public void updatePatientRecord(String patientId, Sex sex, long birthDate, String vipCode) {
		view.showLoading("正在加载");

		// Only these four fields are set; sex is sent as the string form of getBjSex().
		PatientRecord recordBO = new PatientRecord.Builder()
				.setId(patientId)
				.setSex(String.valueOf(sex.getBjSex()))
				.setVipCode(vipCode)
				.setBirthDate(birthDate)
				.build();

		Subscription sub = ApiClient.getRecordApi()
				.updatePatientRecord(recordBO)
				.map(Pretreat::pretreat)
				.compose(RxProgress.bindNonCancelableLegacyToCurrent("创建问诊人", null))
				.subscribe(new CallBack<PatientRecord>() {
					@Override
					public void onNext(PatientRecord patientRecordBO) {
						view.dismissLoading();
						view.viewCreatePatientSuccess(patientRecordBO);
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						view.dismissLoading();
						view.viewCreatePatientFailure(e.getMessage());
					}
				});
		subscriptions.add(sub);
	}
}

/*
 * Loads an electronic medical record's details and its prescription drugs, deletes a record and
 * emails it, with each reporting to view callbacks. The two load methods differ only in looking up
 * the details by ask id or by unique code. Each shows the details as soon as they arrive, then
 * chains a drug request keyed by askId. All requests share one CompositeSubscription, which
 * onUnSubscribe unsubscribes for good, and both load methods share the drugLoaded flag.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.entity.ElectronicMedicalDetails;
import com.ralvonia.medicalinterrogation.entity.ElectronicMedicalPrescriptionDrugInfo;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.ui.contract.ElectronicMedicalRecordDetailsContract;
import com.ralvonia.rx.RxProgress;

import rx.Observable;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class ElectronicMedicalRecordDetailsPresenter implements ElectronicMedicalRecordDetailsContract.Presenter {


	ElectronicMedicalRecordDetailsContract.IView view;
	private CompositeSubscription subscriptions;

	/**
	 * Set once drug info has been shown; while it is true, later load errors skip the drug failure
	 * callback. Nothing here resets it to false.
	 */
	private boolean drugLoaded;

	public ElectronicMedicalRecordDetailsPresenter(ElectronicMedicalRecordDetailsContract.IView view) {
		this.view = view;
		this.subscriptions = new CompositeSubscription();
	}

	@Override
	public void delete(String askId) {
		// Delete runs without a progress binding.
		subscriptions.add(ApiClient.getArchivesApi().delete(askId)
				.map(Pretreat::pretreat)
				.subscribe(new CallBack<Void>() {
					@Override
					public void onNext(Void aVoid) {
						view.deleteSuccess();
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						view.deleteFailure();
					}
				}));
	}

	@Override
	public void getElectronicMedicalDrugByAskId(String askId) {
		subscriptions.add(ApiClient.getArchivesApi().getElectronicMedicalDetailByAskId(askId)
				.map(Pretreat::pretreat)
				.compose(RxProgress.bindNonCancelableToCurrent())
				.flatMap(new Func1<ElectronicMedicalDetails, Observable<ElectronicMedicalPrescriptionDrugInfo>>() {
					@Override
					public Observable<ElectronicMedicalPrescriptionDrugInfo> call(ElectronicMedicalDetails electronicMedicalDetails) {
						view.viewGetElectronicMedicalDetailByAskIdSuccess(electronicMedicalDetails);
						return ApiClient.getMedicalInterrogationApi().getDrugInfo(askId)
								.map(Pretreat::pretreat);
					}
				})
				.subscribe(new CallBack<ElectronicMedicalPrescriptionDrugInfo>() {
					@Override
					public void onNext(ElectronicMedicalPrescriptionDrugInfo medicalPrescriptionDrugInfo) {
						view.viewGetElectronicMedicalDrugSuccess(medicalPrescriptionDrugInfo);
						drugLoaded = true;
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						// Before any drug info has arrived, a details failure also produces the
						// drug failure callback. Once drugLoaded is true, no error from either
						// load method reports a drug failure.
						if(!drugLoaded){
							view.viewGetElectronicMedicalDrugFailure();
						}
					}
				}));
	}

	@Override
	public void getElectronicMedicalDrugByCode(String askId, String uniqueCode) {

		subscriptions.add(ApiClient.getArchivesApi().getElectronicMedicalDetailByCode(uniqueCode)
				.map(Pretreat::pretreat)
				.compose(RxProgress.bindNonCancelableToCurrent())
				.flatMap(new Func1<ElectronicMedicalDetails, Observable<ElectronicMedicalPrescriptionDrugInfo>>() {
					@Override
					public Observable<ElectronicMedicalPrescriptionDrugInfo> call(ElectronicMedicalDetails electronicMedicalDetails) {
						view.viewGetElectronicMedicalDetailByCodeSuccess(electronicMedicalDetails);
						// Drugs are still fetched by askId, not uniqueCode, so callers must pass
						// both.
						return ApiClient.getMedicalInterrogationApi().getDrugInfo(askId)
								.map(Pretreat::pretreat);
					}
				})
				.subscribe(new CallBack<ElectronicMedicalPrescriptionDrugInfo>() {
					@Override
					public void onNext(ElectronicMedicalPrescriptionDrugInfo medicalPrescriptionDrugInfo) {
						view.viewGetElectronicMedicalDrugSuccess(medicalPrescriptionDrugInfo);
						drugLoaded = true;
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						if(!drugLoaded){
							view.viewGetElectronicMedicalDrugFailure();
						}
					}
				}));
	}

	@Override
	public void onUnSubscribe() {
		// After unsubscribe the composite stays closed, so any request started afterwards is
		// cancelled as it is added.
		subscriptions.unsubscribe();
	}

	@Override
	public void sendEmail(String askId, String email) {
		// Sends the record's email request with non-cancelable progress, then reports success or,
		// after CallBack's default handling, failure.
		subscriptions.add(ApiClient.getArchivesApi()
				.sendEmail(askId, email)
				.map(Pretreat::pretreat)
				.compose(RxProgress.bindNonCancelableToCurrent())
				.subscribe(new CallBack<Void>() {
					@Override
					public void onNext(Void aVoid) {
						view.viewSendEmailSuccess();
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						view.viewSendEmailFailure();
					}
				}));
	}
}

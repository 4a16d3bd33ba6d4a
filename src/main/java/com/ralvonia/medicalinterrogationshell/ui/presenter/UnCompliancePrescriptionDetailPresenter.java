/*
 * Drives a prescription detail view: it loads the user's default patient record and submits an
 * updated prescription before handing off to order submission. Both requests unwrap their
 * responses with Pretreat and show progress through RxProgress. Both add their subscriptions to
 * one CompositeSubscription that onUnSubscribe clears.
 */
package com.ralvonia.medicalinterrogationshell.ui.presenter;

import android.text.TextUtils;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.api.PrescriptionApi;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionBean;
import com.ralvonia.medicalinterrogation.net.model.UpdatePrescriptionReq;
import com.ralvonia.medicalinterrogation.ui.presenter.ChoosePatientRecordPresenter;
import com.ralvonia.medicalinterrogationshell.ui.contract.PrescriptionDetailContract;
import com.ralvonia.rx.RxProgress;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class UnCompliancePrescriptionDetailPresenter implements PrescriptionDetailContract.UnCompliancePrescriptionPresenter {

    private CompositeSubscription subscriptions = new CompositeSubscription();

    PrescriptionDetailContract.UnCompliancePrescriptionView view;

    public UnCompliancePrescriptionDetailPresenter(PrescriptionDetailContract.UnCompliancePrescriptionView view) {
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void queryDefaultRecord() {
        // The user id comes from AccountService's current user info, so a logged-in user is
        // required when this is called.
        Observable<PatientRecord> getDefaultRecordObservable = ApiClient.getRecordApi()
                .getDefaultRecordDetail(AccountService.getInstance().getUserInfo().getUserid())
                .map(Pretreat::pretreat);

        Subscription subscription = getDefaultRecordObservable
                .compose(RxProgress.bindNonCancelableToCurrent())
                .subscribe(new CallBack<PatientRecord>() {
                    @Override
                    public void onError(Throwable e) {
                        // The view is notified first, then the shared handler in
                        // ChoosePatientRecordPresenter processes the same error.
                        view.getDefaultRecordFailure();
                        ChoosePatientRecordPresenter.handleDefaultPatientRecordException(e);
                    }

                    @Override
                    public void onNext(PatientRecord patientRecord) {
                        view.setDefaultRecord(patientRecord);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void updatePrescription(PrescriptionBean prescriptionBean,PatientRecord record, String id,boolean allowSubmitOrder) {
        PrescriptionApi prescriptionApi = ApiClient.getPrescriptionApi();
        // A null or empty id falls back to the prescription's own id; for example, id "" with
        // prescription id "p1" updates "p1".
        final String updatedId = TextUtils.isEmpty(id) ? prescriptionBean.getId() : id;
        // With no record, every patient field is sent as null; the drug list is sent only when the
        // prescription reports its drug amounts as editable.
        UpdatePrescriptionReq req = new UpdatePrescriptionReq(updatedId,
                prescriptionBean.getDiagnosis()
                , record==null?null:record.getId()
                , record==null?null:record.getAgeView()
                , record==null?null:record.getName()
                , record==null?null:record.getSex(),
                prescriptionBean.drugAmountEditable()? prescriptionBean.getDrugList() : null);

        Subscription subscription = prescriptionApi.updatePrescription(req)
                .map(Pretreat::pretreat)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new CallBack<Object>() {
                    @Override
                    public void onNext(Object result) {
                        // Passes the id the request updated, the prescription's own id when
                        // id was empty.
                        view.startOrderSubmit(updatedId,allowSubmitOrder);
                    }
                });
        subscriptions.add(subscription);
    }
}

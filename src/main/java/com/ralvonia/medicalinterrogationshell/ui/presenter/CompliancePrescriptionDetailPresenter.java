/*
 * Saves a compliance prescription with the chosen patient's id, age, name and sex, then tells the
 * view either that the update succeeded or to continue to order submission with the same
 * prescription id. Requests are tracked in a composite subscription that the view clears through
 * onUnSubscribe.
 */
package com.ralvonia.medicalinterrogationshell.ui.presenter;

import android.text.TextUtils;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.api.PrescriptionApi;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionBean;
import com.ralvonia.medicalinterrogation.net.model.UpdateCompliancePrescriptionReq;
import com.ralvonia.medicalinterrogationshell.ui.contract.PrescriptionDetailContract;
import com.ralvonia.rx.RxProgress;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class CompliancePrescriptionDetailPresenter implements PrescriptionDetailContract.CompliancePrescriptionPresenter {

    private CompositeSubscription subscriptions = new CompositeSubscription();
    PrescriptionDetailContract.CompliancePrescriptionView view;

    public CompliancePrescriptionDetailPresenter(PrescriptionDetailContract.CompliancePrescriptionView view) {
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {
        // clear() keeps the composite usable, so updatePrescription can still be called after the
        // view calls onUnSubscribe.
        subscriptions.clear();
    }

    @Override
    public void updatePrescription(PrescriptionBean information , PatientRecord record , String prescriptionId , boolean startFlow , boolean updateOnly) {
        PrescriptionApi prescriptionApi = ApiClient.getPrescriptionApi();
        // An explicit prescriptionId wins; when it is null or empty, the id of the passed
        // PrescriptionBean is used. This same id is later handed to startOrderSubmit.
        final String updatedId = TextUtils.isEmpty(prescriptionId) ? information.getId():prescriptionId;
        UpdateCompliancePrescriptionReq request = new UpdateCompliancePrescriptionReq(
                updatedId, record.getId(),record.getAgeView(), record.getName(), record.getSex()
        );
        // Each response passes through Pretreat.check before the progress binding and the
        // subscriber, and only then does onNext run.
        Subscription subscription = prescriptionApi.updateCompliancePrescription(request).doOnNext(Pretreat::check)
                .compose(RxProgress.bindToCurrentActivity()).subscribe(new CallBack<Object>() {

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors get only the CallBack base handling, and the view is not
                        // notified.
                        super.onError(throwable);
                    }

                    @Override
                    public void onNext(Object object) {
                        // updateOnly ends the flow with a success callback. Otherwise the view
                        // continues to order submission, receiving the startFlow flag unchanged.
                        if (updateOnly) {
                            view.updatePrescriptionSuccess();
                        } else {
                            view.startOrderSubmit(updatedId,startFlow);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

}

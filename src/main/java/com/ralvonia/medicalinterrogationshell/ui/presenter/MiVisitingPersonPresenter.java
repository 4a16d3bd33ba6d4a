/*
 * Sends addCrestorIdCard for a medical record and patient, then either reports success or updates
 * the patient record and the compliance prescription together. addCrestorIdCard is the entry
 * point. Its success path either reports success at once or hands off to
 * updatePatientRecordAndPrescription, which zips two requests. getPatientRecordDetail loads one
 * record on its own. All requests share one CompositeSubscription that onUnSubscribe clears.
 */
package com.ralvonia.medicalinterrogationshell.ui.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.model.UpdateCompliancePrescriptionReq;
import com.ralvonia.medicalinterrogationshell.ui.contract.MiVisitingPersonContract;
import com.ralvonia.rx.RxProgress;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class MiVisitingPersonPresenter implements MiVisitingPersonContract.Presenter {
    private MiVisitingPersonContract.IView view; // 页面
    private CompositeSubscription subscriptions;

    public MiVisitingPersonPresenter(MiVisitingPersonContract.IView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    /**
     * Shows progress before the request starts. isComplete decides the follow-up: true reports
     * success straight away, and false runs updatePatientRecordAndPrescription with record and
     * updateComplianceReq.
     */
    @Override
    public void addCrestorIdCard(String medicalrecordid, String patientid, String name, boolean isComplete, PatientRecord record, UpdateCompliancePrescriptionReq updateComplianceReq) {
        view.showProgress(true);
        // Pretreat::check inspects the whole BaseResponse without unwrapping it, so onNext
        // receives the response object itself.
        subscriptions.add(ApiClient.getMedicalInterrogationApi().addCrestorIdCard(medicalrecordid, patientid, name)
                .doOnNext(Pretreat::check)
                .subscribe(new CallBack<BaseResponse<Void>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.viewAddCrestorIdCardFailure();
                    }

                    @Override
                    public void onNext(BaseResponse<Void> voidBaseResponse) {
                        if (isComplete) {
                            view.viewAddCrestorIdCardSuccess();
                        } else {
                            updatePatientRecordAndPrescription(record, updateComplianceReq);
                        }
                    }
                }));
    }

    @Override
    public void getPatientRecordDetail(String recordId) {
        // The progress transformer is applied before Pretreat unwraps the response. The view is
        // called only on success.
        subscriptions.add(ApiClient.getRecordApi().getPatientRecordDetailView(recordId)
                .compose(RxProgress.bindToCurrentActivity())
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<PatientRecord>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(PatientRecord patientRecord) {
                        view.viewPatientRecordDetailSuccess(patientRecord);
                    }
                }));
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void updatePatientRecord(PatientRecord record) {

    }

    @Override
    public void updatePrescription(UpdateCompliancePrescriptionReq req) {

    }

    /**
     * Both requests are built here but run only once zip subscribes to them. zip waits for one
     * result from each before it builds a ZipModel, and a failure in either one ends the combined
     * stream.
     */
    public void updatePatientRecordAndPrescription(PatientRecord record, UpdateCompliancePrescriptionReq req) {
        Observable<PatientRecord> observableRecord = ApiClient.getRecordApi().updatePatientRecord(record)
                .map(Pretreat::pretreat);
        Observable<?> objectObservable = ApiClient.getPrescriptionApi().updateCompliancePrescription(req)
                .map(Pretreat::pretreat);

        subscriptions.add(Observable.zip(observableRecord, objectObservable, (resultRecord, resultPrescription) -> new ZipModel(resultRecord, resultPrescription))
                .subscribe(new CallBack<ZipModel>() {
                    // onNext ignores the combined result; the view is notified from onCompleted
                    // once both requests have finished.
                    @Override
                    public void onCompleted() {
                        view.viewAddCrestorIdCardSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.viewAddCrestorIdCardSuccess();
                    }

                    @Override
                    public void onNext(ZipModel zipModel) {

                    }
                }));
    }

    /**
     * Pairs the two zip results so that zip has a single value to emit.
     */
    class ZipModel{
        private PatientRecord record;
        private Object response;

        public ZipModel(PatientRecord record, Object response) {
            this.record = record;
            this.response = response;
        }
    }

}

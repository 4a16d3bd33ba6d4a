/*
 * Deletes an outpatient medical record or loads its details from the archives API, both keyed by
 * the same record id string, and reports each outcome to the view. The two requests share one
 * CompositeSubscription. onUnSubscribe empties it with clear(), which leaves it open, so new
 * requests still work after onUnSubscribe.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.entity.OutpatientMedicalRecord;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.ui.contract.MiOutPatientRecordContract;
import com.ralvonia.rx.RxProgress;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MiOutPatientRecordPresenter implements MiOutPatientRecordContract.Presenter {

    private CompositeSubscription subscriptions = new CompositeSubscription();

    MiOutPatientRecordContract.IView view;

    public MiOutPatientRecordPresenter(MiOutPatientRecordContract.IView view) {
        this.view = view;
    }

    /**
     * Success is signalled by onNext carrying the empty Void response. On error the base CallBack
     * handling runs before deleteFailure.
     */
    @Override
    public void delete(String recordId) {
        // Only the delete is bound to RxProgress.bindToCurrentActivity(), and here the binding is
        // composed after pretreat. The detail load has no progress binding.
        subscriptions.add(ApiClient.getArchivesApi().delete(recordId)
                .map(Pretreat::pretreat)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new CallBack<Void>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.deleteFailure();
                    }

                    @Override
                    public void onNext(Void nothing) {
                        view.deleteSuccess();
                    }
                }));
    }

    /**
     * Each result passes through Pretreat.pretreat and reaches getDetailSuccess as an
     * OutpatientMedicalRecord.
     */
    @Override
    public void getOutPatientMedicalHistoryDetail(String recordId) {
        Subscription subscription = ApiClient.getArchivesApi().getOutPatientMedicalHistoryDetail(recordId)
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<OutpatientMedicalRecord>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.getDetailFailure();
                    }

                    @Override
                    public void onNext(OutpatientMedicalRecord outpatientMedicalRecord) {
                        view.getDetailSuccess(outpatientMedicalRecord);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void onUnSubscribe() {
        // clear() unsubscribes every pending request. Unlike unsubscribe(), it lets later adds run
        // normally.
        subscriptions.clear();
    }


}

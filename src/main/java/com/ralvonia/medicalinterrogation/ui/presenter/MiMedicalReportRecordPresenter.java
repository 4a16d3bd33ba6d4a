/*
 * Deletes a health-check record or loads one record's details, each by its integer id, and reports
 * the outcome of each to the view. Both requests share one CompositeSubscription that is created
 * with the presenter and closed by onUnSubscribe.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.model.MedicalReportDetail;
import com.ralvonia.medicalinterrogation.net.model.MiDeleteMedicalReport;
import com.ralvonia.medicalinterrogation.ui.contract.MiMedicalReportRecordContract;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MiMedicalReportRecordPresenter implements MiMedicalReportRecordContract.Presenter {


    /**
     * Because onUnSubscribe uses unsubscribe(), the presenter cannot start new requests
     * afterwards: each later add is unsubscribed at once.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private MiMedicalReportRecordContract.IView view;

    public MiMedicalReportRecordPresenter(MiMedicalReportRecordContract.IView view) {
        this.view = view;
    }


    /**
     * The delete call wraps the id in a MiDeleteMedicalReport body, while the detail call sends
     * the id on its own. The Void response carries nothing, so onNext only signals success.
     */
    @Override
    public void deleteMedicalReport(int healthCheckId) {

        MiDeleteMedicalReport miDeleteMedicalReport = new MiDeleteMedicalReport();
        miDeleteMedicalReport.setHealthCheckId(healthCheckId);

        Subscription subscription = ApiClient.getArchivesApi().deleteMedicalReport(miDeleteMedicalReport)
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<Void>() {
                    @Override
                    public void onError(Throwable e) {
                        // The base CallBack handling runs before the view is told of the failure.
                        super.onError(e);
                        view.viewDeleteMedicalReportFailure();
                    }

                    @Override
                    public void onNext(Void nothing) {
                        view.viewDeleteMedicalReportSuccess();
                    }

                });

        subscriptions.add(subscription);
    }

    /**
     * Each call starts its own request and no earlier one is cancelled. Two calls in quick
     * succession can therefore deliver two detail results to the view, in whichever order they
     * complete.
     */
    @Override
    public void getMedicalReportDetail(int healthCheckId) {


        Subscription subscription = ApiClient.getArchivesApi().getMedicalReportDetail(healthCheckId)
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<MedicalReportDetail>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.viewGetMedicalReportDetailFailure();
                    }

                    @Override
                    public void onNext(MedicalReportDetail medicalReportDetail) {
                        view.viewGetMedicalReportDetailSuccess(medicalReportDetail);
                    }


                });

        subscriptions.add(subscription);
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.unsubscribe();
    }


}

/*
 * Loads one health-check report by its integer id and deletes a report by id, reporting through
 * DetailView. Both requests are tracked by a CompositeSubscription that detach unsubscribes.
 */
package app.interrogation.presenter;

import com.ralvonia.medicalinterrogation.net.model.MedicalReportDetail;
import com.ralvonia.medicalinterrogation.net.model.MiDeleteMedicalReport;

import app.interrogation.contract.ReportDetailContract.DetailPresenter;
import app.interrogation.contract.ReportDetailContract.DetailView;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

/**
 * 查看报告接口实现类
 */
public class MedicalReportDetailPresenter implements DetailPresenter {
    private CompositeSubscription subscriptions;
    private DetailView view;

    public MedicalReportDetailPresenter(DetailView view) {
        subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void loadReportDetail(int reportId) {
        // A failed load shows the empty state; there is no separate error callback.
        Subscription subscription = ApiProvider.getMedicalRecordApi()
                .getHealthCheckDetail(reportId)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<MedicalReportDetail>() {
                    @Override
                    public void onNext(MedicalReportDetail o) {
                        view.showReportDetail(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showEmpty();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void deleteReport(int reportId) {
        // deleteHealthCheck takes the id wrapped in a MiDeleteMedicalReport body as healthCheckId.
        MiDeleteMedicalReport deleteMedicalReport = new MiDeleteMedicalReport();
        deleteMedicalReport.setHealthCheckId(reportId);
        Subscription subscription = ApiProvider.getMedicalRecordApi()
                .deleteHealthCheck(deleteMedicalReport)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<Void>() {
                    // Success is signalled through onLoadEnd and failure through onLoadStart.
                    @Override
                    public void onNext(Void data) {
                        view.onLoadEnd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onLoadStart();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void detach() {
        subscriptions.unsubscribe();
    }
}

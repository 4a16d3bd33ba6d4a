/*
 * Fetches the health-check reports for a purchaseId, orderId and hospitalKey and shows them, or
 * shows the no-reports state on error; saveReport performs only this list request. Its
 * subscription joins a CompositeSubscription that detach unsubscribes.
 */
package app.interrogation.presenter;

import com.ralvonia.medicalinterrogation.net.model.MedicalReport;

import app.interrogation.contract.MedicalReportListContract.ReportPresenter;
import app.interrogation.contract.MedicalReportListContract.ReportView;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import java.util.List;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

/**
 * 查看报告接口实现类
 */
public class MedicalReportListPresenter implements ReportPresenter {
    private CompositeSubscription subscriptions;
    private ReportView view;

    public MedicalReportListPresenter(ReportView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void detach() {
        subscriptions.unsubscribe();
    }

    @Override
    public void saveReport(String purchaseId, String orderId, String hospitalKey) {
        // An empty list from the server goes to showReports like any other list; only an error
        // leads to showNoReports.
        Subscription subscription = ApiProvider.getMedicalRecordApi().listHealthChecks(purchaseId, orderId, hospitalKey)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<List<MedicalReport>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showNoReports();
                    }

                    @Override
                    public void onNext(List<MedicalReport> jkMedicalReports) {
                        view.showReports(jkMedicalReports);
                    }
                });
        subscriptions.add(subscription);
    }
}

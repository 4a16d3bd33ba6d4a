/*
 * Loads the medical report list for a doctor and a time window, then passes the result or a
 * failure to the view. Each request goes into one CompositeSubscription so that onUnSubscribe can
 * stop it. After that call the composite stays closed for good.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.model.MedicalReport;
import com.ralvonia.medicalinterrogation.ui.contract.MiMedicalReportContract;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * 类描述：体检报告管理
 */
public class MiMedicalReportPresenter implements MiMedicalReportContract.Presenter {

    private CompositeSubscription subscriptions;
    private MiMedicalReportContract.IView view;


    public MiMedicalReportPresenter(MiMedicalReportContract.IView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    /**
     * The three strings go to the archives API unchanged. The list that comes out of
     * Pretreat.pretreat reaches viewGetMedicalReportSuccess. Any error first runs the base
     * CallBack handling, then viewGetMedicalReportFailure.
     */
    @Override
    public void getMedicalReport(String doctorId, String lastCheckTime, String nextCheckTime) {
        subscriptions.add(ApiClient.getArchivesApi().getMedicalReportList(doctorId, lastCheckTime, nextCheckTime)
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<List<MedicalReport>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.viewGetMedicalReportFailure();
                    }

                    @Override
                    public void onNext(List<MedicalReport> allMedicalReports) {
                        view.viewGetMedicalReportSuccess(allMedicalReports);
                    }
                }));
    }

    @Override
    public void onUnSubscribe() {
        // Unlike clear(), unsubscribe() leaves the composite closed, so any request added later is
        // unsubscribed at once.
        subscriptions.unsubscribe();
    }
}

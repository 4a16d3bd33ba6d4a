/*
 * Creates and edits medical reports through the archives API, and converts between Date and
 * yyyy-MM-dd text. Both network calls follow the same path. The request is composed with
 * RxProgress.bindNonCancelableToCurrent(), mapped through Pretreat.pretreat, and its outcome goes
 * to a matching success or failure method on the view. Their subscriptions share one composite,
 * which onUnSubscribe closes for good.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.model.MiAddMedicalReport;
import com.ralvonia.medicalinterrogation.net.model.MiChangeMedicalReport;
import com.ralvonia.medicalinterrogation.ui.contract.MiNewMedicalReportContract;
import com.ralvonia.rx.RxProgress;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MiNewMedicalReportPresenter implements MiNewMedicalReportContract.Presenter {


    /**
     * Four-digit year, then two-digit month and day, separated by hyphens. Both conversion methods
     * share this pattern, so text written by one can be read back by the other.
     */
    private final String dateFormat = "yyyy-MM-dd";

    private CompositeSubscription subscriptions;
    private MiNewMedicalReportContract.IView view;

    public MiNewMedicalReportPresenter(MiNewMedicalReportContract.IView view) {
        subscriptions = new CompositeSubscription();
        this.view = view;
    }

    /**
     * The progress binding is composed before pretreat, so it wraps the raw API call rather than
     * the pretreated result.
     */
    @Override
    public void changeMedicalReport(MiChangeMedicalReport miChangeMedicalReport) {

        Subscription subscription = ApiClient.getArchivesApi().changeMedicalReport(miChangeMedicalReport)
                .compose(RxProgress.bindNonCancelableToCurrent())
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<Void>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.viewChangeMedicalReportFailure();
                    }

                    @Override
                    public void onNext(Void nothing) {
                        view.viewChangeMedicalReportSuccess();
                    }
                });

        subscriptions.add(subscription);

    }

    @Override
    public void newMedicalReport(MiAddMedicalReport miAddMedicalReport) {


        Subscription subscription = ApiClient.getArchivesApi().addMedicalReport(miAddMedicalReport)
                .compose(RxProgress.bindNonCancelableToCurrent())
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<Void>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.viewNewMedicalReportFailure();
                    }

                    @Override
                    public void onNext(Void nothing) {
                        view.viewNewMedicalReportSuccess();
                    }
                });

        subscriptions.add(subscription);

    }

    @Override
    public String parseToDateString(Date date) {
        // A new formatter per call means no SimpleDateFormat, which is not thread-safe, is shared
        // between callers.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.CHINA);
        return simpleDateFormat.format(date);
    }

    @Override
    public Date parseToDate(String date) {
        // SimpleDateFormat is lenient by default and only needs a leading match. Trailing text
        // after the day is ignored, and an out-of-range month rolls into the next year instead of
        // failing.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());
        try {
            return simpleDateFormat.parse(date);
        } catch (Exception e) {
            LogUtils.e("DateUtils cannot parse date from " + date);
        }
        // Any exception, including one from unparseable text, is logged and replaced by the
        // current date and time, so callers never receive null.
        return new Date();
    }


    @Override
    public void onUnSubscribe() {
        subscriptions.unsubscribe();
    }

}

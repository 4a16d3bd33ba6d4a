/*
 * Converts report dates between strings and Date using a fixed yyyy-MM-dd pattern. It also sends
 * add and update requests for health-check reports and reports each outcome to the view. detach
 * unsubscribes the composite, which ends all requests, including any started afterwards.
 */
package app.interrogation.presenter;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.medicalinterrogation.net.model.MiAddMedicalReport;
import com.ralvonia.medicalinterrogation.net.model.MiChangeMedicalReport;
import com.ralvonia.rx.RxProgress;

import app.interrogation.contract.MedicalReportContract;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class MedicalReportPresenter implements MedicalReportContract.MedicalReportPresenter
{
    private MedicalReportContract.MedicalReportView view;

    private CompositeSubscription subscriptions;

    //保存体检报告的日期格式
    private final String DATE_PATTERN = "yyyy-MM-dd";

    public MedicalReportPresenter(MedicalReportContract.MedicalReportView view)
    {
        subscriptions = new CompositeSubscription();

        this.view = view;
    }

    @Override
    public Date parseReportDate(String dateStr)
    {
        // A fresh formatter per call avoids sharing a SimpleDateFormat, which keeps mutable state,
        // between callers on different threads.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
        try
        {
            // parse reads from the start of the string and stops after the day field, so trailing
            // text such as a time part is ignored.
            return sdf.parse(dateStr);
        }
        catch (Exception e)
        {
            // Any failure, including a null or malformed string, is logged and replaced by the
            // current time, so callers never receive null.
            LogUtils.e("DateUtils cannot parse date from " + dateStr);
            return new Date();
        }
    }

    @Override
    public String formatReportDate(Date reportDate)
    {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);
        // reportDate must be non-null, since format throws otherwise. The output is zero-padded,
        // such as 2 digits for month and day.
        return sdf.format(reportDate);
    }

    @Override
    public void updateReport(MiChangeMedicalReport request)
    {
        Subscription subscription = ApiProvider.getMedicalRecordApi().updateHealthCheck(request)
            .compose(RxProgress.bindToCurrentActivity())
            .map(ResponseHelper::unwrapBaseResponse)
            .subscribe(new ErrorHandlingObserver<Void>()
            {
                @Override
                public void onNext(Void aVoid)
                {
                    // The body carries no data, so reaching onNext means the server accepted the
                    // change after unwrapping.
                    view.onReportChanged();
                }

                @Override
                public void onError(Throwable t)
                {
                    super.onError(t);
                    view.onReportChangeFailed();
                }
            });
        subscriptions.add(subscription);
    }

    @Override
    public void addReport(MiAddMedicalReport request)
    {
        Subscription subscription = ApiProvider.getMedicalRecordApi().saveHealthCheck(request)
            .compose(RxProgress.bindToCurrentActivity())
            .map(ResponseHelper::unwrapBaseResponse)
            .subscribe(new ErrorHandlingObserver<Void>()
            {
                @Override
                public void onNext(Void aVoid)
                {
                    view.onReportAdded();
                }

                @Override
                public void onError(Throwable t)
                {
                    super.onError(t);
                    view.onReportAddFailed();
                }
            });
        subscriptions.add(subscription);
    }

    @Override
    public void detach()
    {
        // Unlike clear, unsubscribe leaves the composite closed. Subscriptions added later are
        // cancelled at once, so the presenter cannot be reused after detach.
        subscriptions.unsubscribe();
    }
}

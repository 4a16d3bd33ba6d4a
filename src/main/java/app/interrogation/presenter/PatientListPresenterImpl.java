/*
 * Manages a user's patient records: fetching the list, reporting a record to a doctor with a
 * relation, deleting a record and marking one as default. Fetching needs a logged-in user; without
 * one it defers through the login helper and fetches after login. Only fetch subscriptions are
 * stored in the composite; the update, delete and default calls are not, so detach does not cancel
 * them. A static handleError maps thrown errors to toasts.
 */
package app.interrogation.presenter;

import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.rx.RxProgress;

import app.account.AccountService;
import app.context.ContextManager;
import app.interrogation.contract.PatientListContract;
import app.loginflow.LoginHelper;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.util.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

import rx.subscriptions.CompositeSubscription;
import rx.Observable;
import rx.Subscription;

public class PatientListPresenterImpl implements PatientListContract.PatientListPresenter
{
    public PatientListContract.PatientListView view;

    public CompositeSubscription subscriptions = new CompositeSubscription();

    public PatientListPresenterImpl(PatientListContract.PatientListView view)
    {
        this.view = view;
    }

    @Override
    public void fetchPatientRecords(Boolean showProgress, final ErrorHandlingObserver<List<PatientRecord>> observer)
    {
        // Without a login no request is sent. The callback passed to loginOrRun re-enters through
        // loadPatientRecords, so the fetch after login always shows progress, whatever
        // showProgress was.
        if (!AccountService.getInstance2().isLoggedIn())
        {
            // 登录成功后重新加载
            LoginHelper.loginOrRun(userInfo -> requestRecordsWithUser(observer, userInfo));
            return;
        }
        // The raw Observable type lets the unwrapped stream be subscribed with the caller's typed
        // observer without a cast.
        Observable observable = ApiProvider.getPatientApi()
            .listRecords(AccountService.getInstance2().getUserInfo().getUserid(), 1000, 1)
            .map(ResponseHelper::unwrapBaseResponse);
        // The progress binding is added only when showProgress is true. A null Boolean throws on
        // booleanValue.
        Subscription subscription = showProgress.booleanValue()
            ? observable.compose(RxProgress.bindToCurrentActivity()).subscribe(observer)
            : observable.subscribe(observer);
        subscriptions.add(subscription);
    }

    /**
     * The reload reads the user id from the account service, not from the userInfo argument.
     */
    private void requestRecordsWithUser(ErrorHandlingObserver observer, UserInfo userInfo)
    {
        loadPatientRecords(observer);
    }

    @Override
    public void loadPatientRecords(ErrorHandlingObserver<List<PatientRecord>> observer)
    {
        // Always shows progress; a silent fetch needs fetchPatientRecords called with false.
        fetchPatientRecords(Boolean.TRUE, observer);
    }

    @Override
    public void updatePatientRecord(String relation, PatientRecord patientRecord)
    {
        ApiProvider.getImPatientApi().reportsToDoctor(patientRecord.getId(), patientRecord.getName(), relation)
            .map(ResponseHelper::unwrapBaseResponse)
            .compose(RxProgress.bindToCurrentActivity())
            .subscribe(new ErrorHandlingObserver<Void>()
            {
                @Override
                public void onNext(Void aVoid)
                {
                    // Success only signals completion; no data comes back from the report call.
                    view.onLoadFinished();
                }

                @Override
                public void onError(Throwable t)
                {
                    super.onError(t);

                    // After the shared handling, the message is passed to the view and may be
                    // null.
                    if (t != null)
                    {
                        view.showError(t.getMessage());
                    }
                }
            });
    }

    @Override
    public void deletePatientRecord(PatientRecord record)
    {
        ApiProvider.getPatientApi().deleteRecord(record.getId())
            .map(ResponseHelper::unwrapBaseResponse)
            .compose(RxProgress.bindToCurrentActivity())
            .subscribe(new ErrorHandlingObserver<Void>()
            {
                @Override
                public void onNext(Void aVoid)
                {
                    // The record leaves the view's list only after the server confirms the
                    // deletion. On error only the base observer's handling runs.
                    view.removePatientRecord(record);
                }
            });
    }

    @Override
    public void setDefaultPatient(PatientRecord record)
    {
        ApiProvider.getPatientApi().setDefaultRecord(record.getId())
            .map(ResponseHelper::unwrapBaseResponse)
            .compose(RxProgress.bindToCurrentActivity())
            .subscribe(new ErrorHandlingObserver<Void>()
            {
                @Override
                public void onNext(Void aVoid)
                {
                    // The flag is set on the local record to match the server change, so the view
                    // can redraw that record without a reload.
                    record.setDefaultFlag("1");
                    view.updatePatientRecord(record);
                }
            });
    }

    /**
     * Static so any observer can reuse it. Response errors show their server info unless the code
     * is 20415. Timeouts and connection failures show mi_net_error, and any other throwable shows
     * fixed text.
     */
    public static void handleError(Throwable t)
    {
        LogUtils.e(t);

        if (t instanceof ResponseException)
        {
            ResponseException responseException = (ResponseException) t;
            // Code 20415 gets no toast here, while DefaultPatientPresenter answers it by asking
            // for a new patient.
            if (responseException.getStatus().getCode() != 20415)
            {
                if (!TextUtils.isEmpty(responseException.getStatus().getInfo()))
                {
                    ToastUtils.showToast(ContextManager.getContext(), responseException.getStatus().getInfo());
                }
            }
        }
        else if (t instanceof SocketTimeoutException || t instanceof ConnectException)
        {
            ToastUtils.showToastRes(ContextManager.getContext(), R.string.mi_net_error);
        }
        else
        {
            ToastUtils.showToast(ContextManager.getContext(), "网络异常");
        }
    }

    @Override
    public void detach()
    {
        // clear cancels only the fetches stored in the composite and keeps it usable.
        subscriptions.clear();
    }
}

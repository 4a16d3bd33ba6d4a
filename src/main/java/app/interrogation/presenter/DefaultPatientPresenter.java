/*
 * Fetches the logged-in user's default patient record and gives it to the save view. Errors are
 * sorted by type: silent exceptions are ignored, and status code 20415 makes the view start
 * creating a new patient. Other response errors show their server message, timeouts and connection
 * failures show a network-error string resource, and anything else shows fixed text. The
 * subscription is kept for detach.
 */
package app.interrogation.presenter;

import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.bj.network.exception.SilenceException;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.rx.RxProgress;

import app.account.AccountService;
import app.context.ContextManager;
import app.interrogation.contract.PatientRecordSaveContract;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.util.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class DefaultPatientPresenter implements PatientRecordSaveContract.PatientRecordSavePresenter
{
    private PatientRecordSaveContract.PatientRecordSaveView view;

    private CompositeSubscription subscriptions;

    public DefaultPatientPresenter(PatientRecordSaveContract.PatientRecordSaveView view)
    {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void loadDefaultPatient()
    {
        // The user id is read from the account service when the request is built, not when the
        // presenter is created.
        Subscription subscription = ApiProvider.getPatientApi()
            .getDefaultRecord(AccountService.getInstance2().getUserInfo().getUserid())
            .map(ResponseHelper::unwrapBaseResponse)
            .compose(RxProgress.bindToCurrentActivity())
            .subscribe(new ErrorHandlingObserver<PatientRecord>()
            {
                @Override
                public void onNext(PatientRecord defaultPatient)
                {
                    view.showPatient(defaultPatient);
                }

                @Override
                public void onError(Throwable t)
                {
                    // This observer replaces the base error handling entirely, with no super call.
                    // onCompleted is invoked by hand before the type checks below.
                    onCompleted();

                    LogUtils.e(t);

                    if (t instanceof SilenceException)
                    {
                        // 静默异常不提示
                    }
                    else if (t instanceof ResponseException)
                    {
                        ResponseException responseException = (ResponseException) t;
                        // Code 20415 is treated as a signal rather than a failure: no toast is
                        // shown, and the view is asked for a new patient. The return skips the
                        // message toast below.
                        if (responseException.getStatus().getCode() == 20415)
                        {
                            view.onNewPatientRequested();
                            return;
                        }

                        // Only a non-empty server message is shown, so a response error with empty
                        // info gives no feedback.
                        if (!TextUtils.isEmpty(responseException.getStatus().getInfo()))
                        {
                            ToastUtils.showToast(ContextManager.getContext(), responseException.getStatus().getInfo());
                        }
                    }
                    else if (t instanceof SocketTimeoutException || t instanceof ConnectException)
                    {
                        // Uses R.string.net_error here, while PatientListPresenterImpl.handleError
                        // uses mi_net_error.
                        ToastUtils.showToastRes(ContextManager.getContext(),
                            R.string.net_error);
                    }
                    else
                    {
                        // Fallback for every other throwable type, including runtime errors raised
                        // in the unwrap step.
                        ToastUtils.showToast(ContextManager.getContext(),
                            "网络异常");
                    }
                }
            });
        subscriptions.add(subscription);
    }

    @Override
    public void detach()
    {
        // The field is set in the constructor, so the null check only matters if detach runs on an
        // object whose constructor did not finish.
        if (subscriptions != null)
        {
            subscriptions.clear();
        }
    }
}

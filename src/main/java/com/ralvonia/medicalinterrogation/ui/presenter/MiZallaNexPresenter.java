/*
 * Loads the signed-in user's default patient record from the record API, then either shows it or
 * reacts to the failure. The user id is read from AccountService when the request is built. The
 * result goes through Pretreat.pretreat and RxProgress.bindToCurrentActivity() before it reaches
 * the view. Failures are sorted by exception type and status code into a view call, a toast, or
 * nothing.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.bj.network.exception.SilenceException;
import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.ui.contract.MiZallaNexContract;
import com.ralvonia.rx.RxProgress;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.subscriptions.CompositeSubscription;

public class MiZallaNexPresenter implements MiZallaNexContract.Presenter {

    private MiZallaNexContract.View view;
    private CompositeSubscription subscriptions;

    public MiZallaNexPresenter(MiZallaNexContract.View view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onUnSubscribe() {
        // clear() keeps the composite open, so queryDefaultRecord can be called again after this.
        if (null != subscriptions) {
            subscriptions.clear();
        }
    }


    @Override
    public void queryDefaultRecord() {
        subscriptions.add(ApiClient.getRecordApi().getDefaultRecordDetail(AccountService.getInstance().getUserInfo().getUserid())
                .map(Pretreat::pretreat)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new CallBack<PatientRecord>() {
                    @Override
                    public void onError(Throwable e) {
                        // This override does not call the base onError. It calls the callback's
                        // onCompleted() first for every error, silenced ones included.
                        onCompleted();
                        LogUtils.e(e);
                        // A SilenceException is only logged and ends here with no message shown.
                        if (e instanceof SilenceException) {
                            return;
                        }
                        if (e instanceof ResponseException) {
                            ResponseException responseException = (ResponseException) e;
                            // Status code 20415 goes to noPatientInfo. Any other server status
                            // shows its info text as a toast, or nothing when that text is empty.
                            if (responseException.getStatus().getCode() == 20415) {
                                view.noPatientInfo();
                            } else {
                                if (!TextUtils.isEmpty(responseException.getStatus().getInfo())) {
                                    ToastUtil.showShort(ContextManager.getContext(), responseException.getStatus().getInfo());
                                }
                            }
                        } else if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
                            // Timeouts and refused connections show the net_error string resource.
                            // Any other exception shows a fixed text.
                            ToastUtil.showShort(ContextManager.getContext(), R.string.net_error);
                        } else {
                            ToastUtil.showShort(ContextManager.getContext(), "网络异常");
                        }
                    }

                    @Override
                    public void onNext(PatientRecord patientRecord) {
                        view.displayPatientInfo(patientRecord);
                    }
                }));
    }
}

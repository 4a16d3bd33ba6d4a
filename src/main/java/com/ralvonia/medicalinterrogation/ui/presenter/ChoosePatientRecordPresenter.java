/*
 * Presenter for the patient record list: it loads the current user's records, deletes one, marks
 * one as default and reports one to a doctor under an askId, forwarding results to the contract
 * view. Loading needs a login; without one it starts the login flow and loads again when that
 * returns. Delete and load subscriptions are held in a CompositeSubscription that onUnSubscribe
 * clears. The report and set-default requests are not stored there, so they keep running after
 * onUnSubscribe. handleDefaultPatientRecordException is a static helper that turns an error into a
 * toast.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.core.utils.KernelLoginUtils;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.ui.contract.ChoosePatientRecordContract;
import com.ralvonia.rx.RxProgress;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 医疗档案Presenter
 */
public class ChoosePatientRecordPresenter implements ChoosePatientRecordContract.Presenter {

    private ChoosePatientRecordContract.IView view;
    private CompositeSubscription subscriptions;

    public ChoosePatientRecordPresenter(ChoosePatientRecordContract.IView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    /**
     * Logs every error, then shows at most one toast. A ResponseException shows the server's info
     * text, unless its code is 20415 or the text is empty. Timeouts and connection failures show a
     * string resource. Anything else shows a fixed message.
     */
    public static void handleDefaultPatientRecordException(Throwable e) {
        LogUtils.e(e);
        //状态码20415时不提示
        if (e instanceof ResponseException) {
            ResponseException re = (ResponseException) e;
            if (re.getStatus().getCode() != 20415 && !TextUtils.isEmpty(re.getStatus().getInfo())) {
                ToastUtil.showShort(ContextManager.getContext(), re.getStatus().getInfo());
            }
        } else if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
            ToastUtil.showShort(ContextManager.getContext(), R.string.mi_net_error);
        } else {
            ToastUtil.showShort(ContextManager.getContext(), "网络异常");
        }
    }

    @Override
    public void deletePatientRecord(final PatientRecord record) {
        // This subscription is added to subscriptions, so onUnSubscribe cancels it.
        subscriptions.add(ApiClient.getRecordApi().deleteRecord(record.getId())
                .map(Pretreat::pretreat)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new CallBack<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        view.deletePatientRecordSuccess(record);
                    }
                }));
    }

    @Override
    public void loadPatientRecords(Boolean showProgress, CallBack<List<PatientRecord>> callBack) {
        // Without a login, starts the login flow and returns. The retry goes through the
        // one-argument overload, so it always shows progress whatever showProgress was.
        if (!AccountService.getInstance().isLogin()) {
            KernelLoginUtils.startLoginForResult((info -> {
                loadPatientRecords(callBack);
            }));
            return;
        }
        Observable<List<PatientRecord>> source =
                ApiClient.getRecordApi().getPatientRecord(AccountService.getInstance().getUserInfo().getUserid(), 1000, 1)
                        .map(Pretreat::pretreat);
        Subscription subscription;
        // showProgress is a Boolean that is unboxed here, so passing null throws a
        // NullPointerException.
        if (showProgress) {
            subscription = source.compose(RxProgress.bindToCurrentActivity())
                    .subscribe(callBack);
        } else {
            subscription = source.subscribe(callBack);
        }
        // The caller's CallBack receives the list directly; this presenter calls no view method
        // for loading.
        subscriptions.add(subscription);
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void reportToDoctor(String askId, final PatientRecord record) {
        ApiClient.getPatientImApi().reports2Doctor(record.getId(), record.getName(), askId)
                .map(Pretreat::pretreat)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new CallBack<Void>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (e != null) {
                            // The view gets the exception's message, which can itself be null.
                            view.onReportToDoctorFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        view.onReportToDoctorSuccess();
                    }
                });
    }

    @Override
    public void setDefaultPatient(final PatientRecord record) {
        ApiClient.getRecordApi().setDefaultRecord(record.getId())
                .map(Pretreat::pretreat)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new CallBack<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        // The passed record is changed in place to the default flag "1" before it
                        // goes to the view, so any list holding the same object sees the change.
                        record.setDefaultFlag("1");
                        view.editPatientRequestSuccess(record);
                    }
                });
    }

    @Override
    public void loadPatientRecords(CallBack<List<PatientRecord>> callBack) {
        // Always loads with the progress indicator shown.
        loadPatientRecords(true, callBack);
    }
}

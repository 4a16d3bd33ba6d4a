/*
 * Loads health-record data for a screen: the logged-in user's default record, a record by id, and
 * the latest check info for a patient. Both record requests are wrapped by
 * RxProgress.bindNonCancelableToActivityWithDefaultTimeout, using the Activity given to the
 * constructor. All requests are collected in one CompositeSubscription that onUnSubscribe clears.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import android.app.Activity;

import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.medicalinterrogation.entity.MiCheckTime;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.ui.contract.HealthRecordContract;
import com.ralvonia.rx.RxProgress;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class HealthRecordPresenter implements HealthRecordContract.Presenter {

    private HealthRecordContract.IView view;
    private Activity activity;
    private CompositeSubscription subscriptions;

    public HealthRecordPresenter(HealthRecordContract.IView view, Activity activity) {
        this.subscriptions = new CompositeSubscription();
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void getDefaultPatientRecord() {
        // When the user is logged out, nothing is requested and the view gets no callback.
        if (!AccountService.getInstance().isLogin()) {
            return;
        }
        Subscription subscribe = ApiClient
                .getRecordApi()
                .getDefaultRecordDetail(AccountService.getInstance().getUserInfo().getUserid())
                .map(Pretreat::pretreat)
                .compose(RxProgress.bindNonCancelableToActivityWithDefaultTimeout(activity))
                .subscribe(new CallBack<PatientRecord>() {
                    @Override
                    public void onError(Throwable e) {
                        // Status code 20415 is shown as "no default record" through
                        // setDefaultRecord(null, 0), with no failure callback and no CallBack
                        // error handling; every other error calls the failure callback and then
                        // CallBack's onError.
                        if (e instanceof ResponseException) {
                            ResponseException observer = (ResponseException) e;
                            if (observer.getStatus().getCode() == 20415) {
                                view.setDefaultRecord(null, 0);
                            } else {
                                view.viewgetDefaultRecordDetailFailure();
                                super.onError(e);
                            }
                        } else {
                            view.viewgetDefaultRecordDetailFailure();
                            super.onError(e);
                        }
                    }

                    @Override
                    public void onNext(PatientRecord patientRecord) {
                        // The success callback runs before the record is set; the second argument
                        // is always 0 in this presenter.
                        view.viewgetDefaultRecordDetailSuccess();
                        view.setDefaultRecord(patientRecord, 0);
                    }
                });
        subscriptions.add(subscribe);
    }

    /**
     * 根据病历 id 查询病历
     */
    @Override
    public void getPatientRecordDetailView(String recordId, boolean isResetUi) {
        // No login check is made; isResetUi chooses between the full success callback and
        // viewUpdateUi, and errors run CallBack's onError before the failure callback.
        Subscription subscribe = ApiClient
                .getRecordApi()
                .getPatientRecordDetailView(recordId)
                .map(Pretreat::pretreat)
                .compose(RxProgress.bindNonCancelableToActivityWithDefaultTimeout(activity))
                .subscribe(new CallBack<PatientRecord>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.viewGetRecordDetailsByArchiveIdFailure();
                    }

                    @Override
                    public void onNext(PatientRecord record) {
                        if (isResetUi) {
                            view.viewGetRecordDetailsByArchiveIdSuccess(record);
                        } else {
                            view.viewUpdateUi(record);
                        }
                    }
                });
        subscriptions.add(subscribe);
    }

    @Override
    public void getRecentCheckInfo(String patientId) {
        // Uses a pair of Action1s instead of CallBack, so errors reach only
        // viewGetRecentCheckInfoFail, and no progress indicator is shown.
        Subscription subscription = ApiClient
                .getMedicalInterrogationApi()
                .getRecentCheckInfo(patientId)
                .map(Pretreat::pretreat)
                .subscribe(new Action1<MiCheckTime>() {
                               @Override
                               public void call(MiCheckTime time) {
                                   view.viewGetRecentCheckInfoSuccess(time);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                view.viewGetRecentCheckInfoFail(throwable);
                            }
                        });
        subscriptions.add(subscription);
    }
}

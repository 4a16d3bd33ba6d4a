/*
 * Requests a snapshot pack record for the logged-in user and passes the resulting
 * MutUseMedicinalBean, or a fixed failure message, to the view. The request parameters come from
 * the call's arguments and the current account. onUnSubscribe unsubscribes the composite
 * permanently, so later packRecord requests are unsubscribed as soon as they are added.
 */
package com.ralvonia.medicalinterrogationshell.ui.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.model.MutUseMedicinalBean;
import com.ralvonia.medicalinterrogationshell.ui.contract.MutSubUseMedicinalContract;
import com.ralvonia.rx.RxProgress;

import java.util.HashMap;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class MutSubUseMedicinalPresenter implements MutSubUseMedicinalContract.Presenter {
    private MutSubUseMedicinalContract.IView view;
    private CompositeSubscription subscriptions;

    public MutSubUseMedicinalPresenter(MutSubUseMedicinalContract.IView view) {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.unsubscribe();
    }

    /**
     * Returns without any request or view call when AccountService has no user info.
     */
    @Override
    public void packRecord(String recordId, String doctorId) {
        UserInfo info = AccountService.getInstance().getUserInfo();
        if (info == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // Null arguments and a null user id are sent as empty strings; recordId goes under
        // batchCode and doctorId under packId.
        params.put("batchCode", recordId == null ? "" : recordId);
        params.put("patientId", info.getUserid() == null ? "" : info.getUserid());
        params.put("packId", doctorId == null ? "" : doctorId);
        // The params map is built once, up front. Observable.just only triggers the flatMap, so
        // the snapshot request starts at subscription, inside the progress binding.
        subscriptions.add(Observable.just(recordId)
                        .flatMap(i -> ApiClient.getMedicalInterrogationApi()
                                .snapshotPackRecord(params)
                                .map(Pretreat::pretreat))
                        .compose(RxProgress.bindToCurrentActivity())
                        .subscribe(new CallBack<MutUseMedicinalBean>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Every error, whatever its cause, reaches the view as the same
                                // fixed message.
                                view.viewPackRecordFail("网络异常");
                            }

                            @Override
                            public void onNext(MutUseMedicinalBean mutUseMedicinalBean) {
                                view.viewPackRecordSuccess(mutUseMedicinalBean);
                            }
                        })
        );
    }
}

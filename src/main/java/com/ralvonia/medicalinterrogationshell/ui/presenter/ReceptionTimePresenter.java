/*
 * Fetches a doctor's reception times for the next two days and reports them to the stored view.
 * The request method shows progress, sends the doctor id in a map and unwraps the response with
 * Pretreat. It hides progress on both success and error before calling the matching view callback.
 * Each request's subscription goes into one CompositeSubscription that onUnSubscribe clears.
 */
package com.ralvonia.medicalinterrogationshell.ui.presenter;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogationshell.ui.contract.ReceptionTimeContract;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class ReceptionTimePresenter implements ReceptionTimeContract.Presenter {
    ReceptionTimeContract.IView view;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public ReceptionTimePresenter(ReceptionTimeContract.IView view) {
        this.view = view;
    }

    @Override
    public void getRecent2DayReceptionTime(String doctorId) {
        Map<String, Object> map = new HashMap<>();
        map.put("doctorId", doctorId);
        view.showProgress(true);
        subscriptions.add(ApiClient.getMedicalInterrogationApi().getRecent2DayReceptionTime(map)
                .map(Pretreat::pretreat)
                .subscribe(doctorReceptionInfoList -> {
                    view.showProgress(false);
                    view.viewGetRecent2DayReceptionTimeSuccess(doctorReceptionInfoList);
                }, e -> {
                    view.showProgress(false);
                    view.viewGetRecent2DayReceptionTimeFailure(e.getMessage());
                    LogUtils.e(LogUtils.Type.NETWORK_LOG, e);
                }));
    }

    @Override
    public void onUnSubscribe() {
        // clear() cancels pending requests but leaves the composite usable, so later requests can
        // still be added.
        subscriptions.clear();
    }
}

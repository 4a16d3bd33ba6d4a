/*
 * Loads one page of the free consultation history and deletes chosen entries, sending each result
 * to the view. Both requests go to the host API and are unwrapped by Pretreat::pretreat. They are
 * held in one CompositeSubscription, so onUnSubscribe cancels whatever is still running when the
 * screen goes away. The progress dialog is optional when loading and always used when deleting.
 */
package com.ralvonia.fragment.presenter;

import android.app.Activity;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.doctor.api.ApiClient;
import com.ralvonia.domain.ConsultingHistory;
import com.ralvonia.fragment.contract.ConsultHistoryFreeContract;
import com.ralvonia.rx.RxProgress;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class ConsultHistoryFreePresenter implements ConsultHistoryFreeContract.Presenter {
    private ConsultHistoryFreeContract.IView view;
    private Activity activity;
    /**
     * Collects every request this presenter starts so they can be cancelled together in
     * onUnSubscribe.
     */
    private CompositeSubscription subscriptions;

    public ConsultHistoryFreePresenter(ConsultHistoryFreeContract.IView view, Activity activity) {
        this.view = view;
        this.activity = activity;
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void getGuangDongConsultHistory(String type, int page, int pageSzie, final boolean isShowProgress) {
        subscriptions.add(ApiClient.getHostBJApi()
                .getDoctorAskHistory(page, pageSzie)
                .map(Pretreat::pretreat)
                .compose(observable -> {
                    if (isShowProgress) {
                        return observable.compose(RxProgress.bindNonCancelableToActivityWithDefaultTimeout(activity));
                    } else {
                        return observable;
                    }
                })
                .subscribe(new CallBack<List<ConsultingHistory>>() {
                    @Override
                    public void onError(Throwable e) {
                        // super.onError is not called here, so only the view's failure callback
                        // runs on an error.
                        view.vieeGetConsultHistoryFailure();
                    }

                    @Override
                    public void onNext(List<ConsultingHistory> list) {
                        view.vieeGetConsultHistorySuccess(list);
                    }
                })
        );
    }

    @Override
    public void deleteConsultHistory(String type, final List<String> dataList, List<ConsultingHistory> selectItems) {
        // Joins the IDs with commas and no trailing separator, e.g. ["7","9","12"] becomes
        // "7,9,12". An empty list gives an empty string.
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < dataList.size(); index++) {
            if (index == dataList.size() - 1) {
                builder.append(dataList.get(index));
            } else {
                builder.append(dataList.get(index) + ",");
            }
        }
        subscriptions.add(ApiClient.getHostBJApi()
                .deleteAsk(builder.toString())
                .map(Pretreat::pretreat)
                .compose(RxProgress.bindToCurrentWithDefaultTimeout())
                .subscribe(new CallBack<Void>() {
                    @Override
                    public void onNext(Void response) {
                        view.viewDeleteSuccess();
                    }
                })
        );
    }

    @Override
    public void onUnSubscribe() {
        // clear() unsubscribes every held request and leaves the composite usable, so later calls
        // can still add to it.
        subscriptions.clear();
    }
}

/*
 * Loads one page of a doctor's scale records for a given date string, shows progress only when
 * asked, and reports the list or a failure to the view. The request is kept in a
 * CompositeSubscription that onUnSubscribe clears.
 */
package com.ralvonia.fragment.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.doctor.api.ApiClient;
import com.ralvonia.domain.ScaleRecordInfo;
import com.ralvonia.fragment.contract.ScaleRecordFragmentContract;
import com.ralvonia.rx.RxProgress;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class ScaleRecordFragmentPresenter implements ScaleRecordFragmentContract.Presenter {

    private ScaleRecordFragmentContract.IView view;
    private CompositeSubscription subscriptions;

    public ScaleRecordFragmentPresenter(ScaleRecordFragmentContract.IView view) {
        this.subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {
        // The null check keeps clear() safe to call whatever the field holds, and clearing keeps
        // the composite usable for later requests.
        if (null != subscriptions) {
            subscriptions.clear();
        }
    }

    @Override
    public void getRecordList(int doctorId, int pageNum, int pageSize, String date, final boolean isShowProgress) {
        subscriptions.add(ApiClient.getHostBJApi()
                .getListAnswer(doctorId, pageNum, pageSize, date)
                .map(Pretreat::pretreat)
                .compose(observable -> {
                    if (isShowProgress) {
                        // Progress is bound to the current screen with its default timeout only
                        // when isShowProgress is true.
                        return observable.compose(RxProgress.bindToCurrentWithDefaultTimeout());
                    } else {
                        return observable;
                    }
                })
                .subscribe(new CallBack<List<ScaleRecordInfo>>() {
                    @Override
                    public void onError(Throwable e) {
                        // CallBack's default error handling runs before the view is told the load
                        // failed.
                        super.onError(e);
                        view.viewGetRecordListFailure();
                    }

                    @Override
                    public void onNext(List<ScaleRecordInfo> list) {
                        view.viewGetRecordListSuccess(list);
                    }
                })
        );
    }
}

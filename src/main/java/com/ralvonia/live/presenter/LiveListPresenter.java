/*
 * Loads a paged list of live items and keeps every page fetched so far in liveModels. loadData
 * sends page, pageSize and the status array to the live API. Each successful page advances the
 * page counter and is appended to the accumulated list, which is cleared first on refresh. The
 * page is then handed to the view, which is also told whether more pages may exist and whether the
 * list is empty.
 */
package com.ralvonia.live.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.live.contract.LiveListContract;
import com.ralvonia.live.model.LiveModel;
import com.ralvonia.live.svc.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class LiveListPresenter implements LiveListContract.Presenter {

    private List<LiveModel>         liveModels = new ArrayList<>();
    private LiveListContract.IView  view;
    /**
     * A response shorter than this disables load-more, e.g. 7 items with pageSize 10.
     */
    private final int               pageSize   = 10;
    private CompositeSubscription   subscriptions;
    /**
     * Page to request next; reset to 1 on refresh and advanced in onNext, so the next non-refresh
     * call asks for the following page.
     */
    private int                     page       = 1;
    private int[]                   status;

    public LiveListPresenter(LiveListContract.IView iView, int[] status) {
        subscriptions = new CompositeSubscription();
        this.view = iView;
        this.status = status;
    }

    @Override
    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("page", page);
        param.put("pageSize", pageSize);
        param.put("status", status);
        Subscription subscription = ApiClient.getLiveApi().liveList(param)
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<List<LiveModel>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Emptiness is judged on the accumulated list, so a failed next-page load
                        // over existing items reports not empty.
                        super.onError(throwable);
                        if (view != null) {
                            view.vLoadEmpty(liveModels.isEmpty());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (liveModels.isEmpty()) {
                            view.vLoadEmpty(true);
                        }
                        else {
                            view.vLoadEmpty(false);
                        }
                        view.loadSuccess();
                    }

                    @Override
                    public void onNext(List<LiveModel> liveModels) {
                        // The counter advances even when the emitted list is null.
                        page++;
                        if (liveModels != null) {
                            updateLoadMoreState(liveModels.size());
                            // isRefresh is captured from the loadData call that started this
                            // request; the parameter shadows the field, hence the qualified
                            // access.
                            if (isRefresh) {
                                LiveListPresenter.this.liveModels.clear();
                            }
                            LiveListPresenter.this.liveModels.addAll(liveModels);
                            view.vLoadDataSuccess(liveModels, isRefresh);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    private void updateLoadMoreState(int loadListSize) {
        if (loadListSize < pageSize) {
            view.vEnableLoadMore(false);
        }
        else {
            view.vEnableLoadMore(true);
        }
    }

}

/*
 * Loads a paged list of event messages of one type through listActivity, ten at a time.
 * refreshGetMsgList sets page to 1 and replaces the list. loadMoreGetMsgList advances page and
 * hands on only the new items. A null list counts as failure: it shows netError on refresh and
 * rolls the page back on load-more. Subscriptions are collected so onUnSubscribe can cancel them.
 */
package com.ralvonia.doctor.activity.presenter;

import cn.ralvonia.api.utils.NetUtils;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.doctor.activity.contracts.EventMsgListContract;
import com.ralvonia.doctor.api.ApiClient;
import com.ralvonia.domain.EventMsgBean;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class EventMsgListPresenter implements EventMsgListContract.Presenter{
    /**
     * The page cursor shared by refresh and load-more. It starts at 0, so a load-more before any
     * refresh requests page 1.
     */
    private int page;
    private final int pageSize = 10;
    private EventMsgListContract.IView view;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    String text = "";

    public EventMsgListPresenter(EventMsgListContract.IView view) {
        this.view = view;
    }

    @Override
    public void refreshGetMsgList(String type) {
        // Offline, the view gets netError and nothing else changes.
        if (!NetUtils.isNetAvailable(ContextManager.getContext())) {
            view.netError();
            return;
        }

        page = 1;
        // type is passed through unchanged, and the page size is the literal 10, which matches
        // pageSize used by updateLoadMore.
        Subscription subscription = ApiClient.getAdviceMsgApi().listActivity(type, 10, page)
                .map(Pretreat::pretreat)

                .subscribe(new CallBack<List<EventMsgBean>>() {
                    @Override
                    public void onNext(List<EventMsgBean> msgListBeans) {
                        // A null list is reported as a network error, while an empty list shows
                        // the empty list and then noData.
                        if(msgListBeans != null){
                            updateLoadMore(msgListBeans.size());
                            view.displayGetMsgList(msgListBeans);
                            view.dismissProgressBarView();
                            if (msgListBeans.size() <= 0) {
                                view.noData();
                            }
                        }else {
                            view.netError();
                        }
                    }

                    // A refresh error shows netError. page stays at 1, so a following load-more
                    // asks for page 2.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.netError();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.showProgress(false);
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void loadMoreGetMsgList(String type) {
        Subscription subscription = ApiClient.getAdviceMsgApi()
                .listActivity(type, 10, ++page)
                .map(Pretreat::pretreat)

                .subscribe(new CallBack<List<EventMsgBean>>() {

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.showProgress(false);
                    }

                    @Override
                    public void onNext(List<EventMsgBean> msgListBeans) {
                        if(msgListBeans != null){
                            updateLoadMore(msgListBeans.size());
                            view.loadMoreFinished(msgListBeans);
                        }else {
                            // A null list means no page was added, so the cursor goes back to the
                            // last page shown.
                            --page;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        --page;
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void onUnSubscribe() {
        // Cancels pending requests without closing the composite, so refresh can run again
        // afterwards.
        subscriptions.clear();
    }

    private void updateLoadMore(int count) {
        // For example, 6 items give false and 10 give true.
        view.enableLoadMore(count >= pageSize);
    }

}

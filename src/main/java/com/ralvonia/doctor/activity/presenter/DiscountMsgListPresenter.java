/*
 * Drives a paged message list fed by listPage and keeps reminder system times fetched with code
 * "4". The view's parameter map is filled with "limit" and "page" on each call, and the page
 * counter links refreshGetMsgList (page 1) to later loadMoreGetMsgList calls. A null list from the
 * server counts as a failure rather than an empty result. Requests share one CompositeSubscription
 * that onUnSubscribe clears.
 */
package com.ralvonia.doctor.activity.presenter;

import android.text.TextUtils;

import cn.ralvonia.api.utils.NetUtils;

import com.app.util.SharedPreferencesUtil;
import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.doctor.activity.contracts.DiscountMsgListContract;
import com.ralvonia.doctor.api.ApiClient;
import com.ralvonia.domain.MsgInfoListBean;
import com.ralvonia.domain.RemindBean;
import app.notify.RemindParams;

import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class DiscountMsgListPresenter implements DiscountMsgListContract.Presenter{
    /**
     * Holds the page most recently requested. A load-more that fails, or that returns a null list,
     * restores the previous value.
     */
    private int page;
    private final int pageSize = 10;
    private DiscountMsgListContract.IView view;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public DiscountMsgListPresenter(DiscountMsgListContract.IView view) {
        this.view = view;

    }

    @Override
    public void getRemindMsgList() {
        // Fetches reminders for code "4" and saves each system time keyed by its subject. The view
        // is not involved, and errors use CallBack's default handling.
        Subscription subscription = ApiClient.getAdviceMsgApi().remind(RemindParams.buildRemindParams("4"))
                .map(Pretreat::pretreat)

                .subscribe(new CallBack<List<RemindBean>>() {
                    @Override
                    public void onNext(List<RemindBean> remindBeans) {
                        for (RemindBean remindBean : remindBeans) {
                            saveRemindSystemTime(remindBean, remindBean.getSubject());
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void refreshGetMsgList(HashMap<String, Object> params) {
        // Without network only netError is shown. No request is made and page is not reset.
        if (!NetUtils.isNetAvailable(ContextManager.getContext())) {
            view.netError();
            return;
        }

        page = 1;
        // This writes into the caller's map, so any "limit" or "page" keys already in it are
        // replaced. The 10 here must match pageSize for the load-more check to make sense.
        params.put("limit", 10);
        params.put("page", page);
        Subscription subscription = ApiClient.getAdviceMsgApi()
                .listPage(params)
                .map(Pretreat::pretreat)

                .subscribe(new CallBack<MsgInfoListBean>() {
                    @Override
                    public void onNext(MsgInfoListBean msgInfoListBean) {
                        // When the list is present, the load-more flag is set first, then the list
                        // is displayed and the progress bar dismissed. An empty list additionally
                        // triggers noData.
                        if(msgInfoListBean.getList() != null){
                            updateLoadMore(msgInfoListBean.getList().size());
                            view.displayGetMsgList(msgInfoListBean.getList());
                            view.dismissProgressBarView();
                            if (msgInfoListBean.getList().size() <= 0) {
                                view.noData();
                            }
                        }else {
                            // The payload arrived but carried no list, so this is reported the
                            // same way as a network failure.
                            view.netError();
                        }
                    }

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
    public void loadMoreGetMsgList(HashMap<String, Object> params) {
        params.put("limit", 10);
        // Pre-increment: the page sent is one past the last one shown, so after a refresh it is 2.
        params.put("page", ++page);
        Subscription subscription = ApiClient.getAdviceMsgApi()
                .listPage(params)
                .map(Pretreat::pretreat)

                .subscribe(new CallBack<MsgInfoListBean>() {
                    @Override
                    public void onNext(MsgInfoListBean msgInfoListBean) {
                        if(msgInfoListBean.getList() != null){
                            updateLoadMore(msgInfoListBean.getList().size());
                            view.loadMoreFinished(msgInfoListBean.getList());
                        }else {
                            // Steps the cursor back so the failed page is requested again on the
                            // next load-more.
                            --page;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On a transport or pretreat error the cursor is also stepped back. For
                        // example, a failure fetching page 4 leaves page at 3.
                        --page;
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
    public void onUnSubscribe() {
        // Unsubscribes every pending request, and the composite stays open for new ones.
        subscriptions.clear();
    }

    private void updateLoadMore(int count) {
        // For example, 10 items give true and 3 give false.
        view.enableLoadMore(count >= pageSize);
    }

    private void saveRemindSystemTime(RemindBean remindBean, String subject) {
        // An empty or missing system time means nothing is written for that reminder.
        if (remindBean == null || TextUtils.isEmpty(remindBean.getSystemTime())) return;
        SharedPreferencesUtil.setRemindSystemTime(remindBean.getSystemTime(), subject);
    }
}

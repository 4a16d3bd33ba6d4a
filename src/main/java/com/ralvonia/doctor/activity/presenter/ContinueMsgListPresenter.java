/*
 * Loads a paged message list through listPage using a parameter map that the caller supplies. It
 * also stores reminder system times fetched with code "3". refreshGetMsgList resets to page 1 and
 * loadMoreGetMsgList moves forward, and both write "limit" and "page" into the caller's map before
 * sending. A response whose list is null counts as a failure: a refresh reports netError, and a
 * load-more steps the shared page counter back. All requests are held in one CompositeSubscription
 * that onUnSubscribe clears.
 */
package com.ralvonia.doctor.activity.presenter;

import android.text.TextUtils;

import cn.ralvonia.api.utils.NetUtils;

import com.app.util.SharedPreferencesUtil;
import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.doctor.activity.contracts.ContinueMsgListContract;
import com.ralvonia.doctor.api.ApiClient;
import com.ralvonia.domain.MsgInfoListBean;
import com.ralvonia.domain.RemindBean;
import app.notify.RemindParams;

import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ContinueMsgListPresenter implements ContinueMsgListContract.Presenter{
    /**
     * The shared page cursor. It is 1 after a refresh, incremented by each load-more, and rolled
     * back when a load-more fails or returns a null list.
     */
    private int page;
    private final int pageSize = 10;
    private ContinueMsgListContract.IView view;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public ContinueMsgListPresenter(ContinueMsgListContract.IView view) {
        this.view = view;
    }

    @Override
    public void getRemindMsgList() {
        // Fetches reminders for code "3" and records each one's system time under its subject.
        // Failures get only CallBack's default onError.
        Subscription subscription = ApiClient.getAdviceMsgApi()
                .remind(RemindParams.buildRemindParams("3"))
                .map(Pretreat::pretreat)

                .subscribe(new CallBack<List<RemindBean>>() {
                               @Override
                               public void onNext(List<RemindBean> remindBeans) {
                                   for (RemindBean remindBean : remindBeans) {
                                       saveRemindSystemTime(remindBean, remindBean.getSubject());
                                   }
                               }
                           }
                );

        subscriptions.add(subscription);
    }

    @Override
    public void refreshGetMsgList(HashMap<String, Object> params) {
        // Offline, the view gets netError and returns at once, leaving page and the map untouched.
        if (!NetUtils.isNetAvailable(ContextManager.getContext())) {
            view.netError();
            return;
        }

        page = 1;
        // The caller's map is changed in place: "limit" and "page" overwrite any earlier values,
        // and every other key is sent as given. The literal 10 must stay equal to pageSize,
        // because updateLoadMore compares the returned count against pageSize.
        params.put("limit", 10);
        params.put("page", page);
        Subscription subscription = ApiClient.getAdviceMsgApi()
                .listPage(params)
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<MsgInfoListBean>() {
                    @Override
                    public void onNext(MsgInfoListBean msgInfoListBean) {
                        // A null list is treated as a failed load. A present but empty list still
                        // reaches displayGetMsgList, and then noData.
                        if(msgInfoListBean.getList() != null){
                            updateLoadMore(msgInfoListBean.getList().size());
                            view.displayGetMsgList(msgInfoListBean.getList());
                            view.dismissProgressBarView();
                            if (msgInfoListBean.getList().size() <= 0) {
                                view.noData();
                            }
                        }else {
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
                        // Runs only when the request completes without error. A failed refresh
                        // ends in onError, which reports netError.
                        super.onCompleted();
                        view.showProgress(false);
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void loadMoreGetMsgList(HashMap<String, Object> params) {
        params.put("limit", 10);
        // page is incremented before it is stored, so right after a refresh the map carries page
        // 2.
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
                            // Rolling back keeps page at the last page actually shown, so the next
                            // load-more asks for the same page again. For example, 3 is requested,
                            // the list is null, page returns to 2, and the retry asks for 3.
                            --page;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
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
        // clear() drops the in-flight requests and still allows new ones to be added later.
        subscriptions.clear();
    }

    private void updateLoadMore(int count) {
        // True only when the page came back full. For example, 4 items give false and 10 give
        // true.
        view.enableLoadMore(count >= pageSize);
    }

    private void saveRemindSystemTime(RemindBean remindBean, String subject) {
        // Reminders with no system time are ignored, so only non-empty values are written.
        if (remindBean == null || TextUtils.isEmpty(remindBean.getSystemTime())) return;
        SharedPreferencesUtil.setRemindSystemTime(remindBean.getSystemTime(), subject);
    }
}

/*
 * Loads a paged advice-message list for the view and, as a separate task, stores reminder system
 * times in SharedPreferences. refreshGetMsgList loads page 1 and loadMoreGetMsgList asks for the
 * next page. Both share the page counter, so a refresh has to run before the first load-more, or
 * load-more starts from page 1. Each response passes through Pretreat::pretreat before the view
 * callbacks run. updateLoadMore tells the view whether another page may follow. Every request goes
 * into one CompositeSubscription, which onUnSubscribe clears.
 */
package com.ralvonia.doctor.activity.presenter;

import android.text.TextUtils;

import cn.ralvonia.api.utils.NetUtils;

import com.app.util.SharedPreferencesUtil;
import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.doctor.activity.contracts.AdviceListContract;
import com.ralvonia.doctor.api.ApiClient;
import com.ralvonia.domain.AdviceMsgBean;
import com.ralvonia.domain.RemindBean;
import app.notify.RemindParams;
import app.msgcenter.MessageCenterService;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AdviceListPresenter implements AdviceListContract.Presenter{
    /**
     * The last page requested. A refresh sets it to 1, a load-more increments it before sending,
     * and a failed load-more steps it back.
     */
    private int page;
    private final int pageSize = 10;
    private AdviceListContract.IView view;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public AdviceListPresenter(AdviceListContract.IView view) {
        this.view = view;
    }

    @Override
    public void getRemindMsgList() {
        // Fetches reminders with this screen's code "2" and saves each one's system time under its
        // subject. Nothing is shown to the view, and errors get only CallBack's default handling
        // because onError is not overridden here.
        Subscription subscription = ApiClient.getAdviceMsgApi()
                .remind(RemindParams.buildRemindParams("2"))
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
    public void refreshGetMsgList() {
        // With no network the view gets netError and no request is sent, so page and the displayed
        // list keep their current state.
        if (!NetUtils.isNetAvailable(ContextManager.getContext())) {
            view.netError();
            return;
        }

        page = 1;
        Subscription subscription = ApiClient.getAdviceMsgApi()
                .getMsg(pageSize, page, AccountService.getInstance().getUserInfo().getUserid())
                .map(Pretreat::pretreat)

                .subscribe(new CallBack<List<AdviceMsgBean>>() {
                    @Override
                    public void onNext(List<AdviceMsgBean> adviceMsgBeans) {
                        // The flag is set before the list is shown. For example, 7 items pass false
                        // and 10 items pass true.
                        updateLoadMore(adviceMsgBeans.size());
                        view.displayGetMsgList(adviceMsgBeans);
                        view.dismissProgressBarView();
                        // An empty first page is still passed to displayGetMsgList before noData,
                        // so the view shows an empty list and the empty state together.
                        if (adviceMsgBeans.size() <= 0) {
                            view.noData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rx delivers either onError or onCompleted, so on failure the
                        // showProgress(false) below does not run and the view gets netError
                        // instead.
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
    public void loadMoreGetMsgList() {
        // ++page is evaluated before the request, so right after a refresh this asks for page 2.
        // If it fails, onError steps back: for example page 2 becomes 3, the call fails, page
        // returns to 2, and the next try asks for 3 again.
        Subscription subscription = ApiClient.getAdviceMsgApi()
                .getMsg(pageSize
                        , ++page
                        , AccountService.getInstance().getUserInfo().getUserid())
                .map(Pretreat::pretreat)

                .subscribe(new CallBack<List<AdviceMsgBean>>() {
                    @Override
                    public void onNext(List<AdviceMsgBean> adviceMsgBeans) {
                        updateLoadMore(adviceMsgBeans.size());
                        // Only the new page's items go to the view. Unlike a refresh, an empty
                        // page here does not call noData.
                        view.loadMoreFinished(adviceMsgBeans);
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
    public void setAllMessageRead(String groupCode) {
        // Marking a group read is handed to MessageCenterService, and no subscription is tracked
        // for it.
        MessageCenterService.markGroupRead(groupCode);
    }

    @Override
    public void onUnSubscribe() {
        // clear() unsubscribes the pending requests but, unlike unsubscribe(), leaves the
        // composite usable, so the presenter can still start requests afterwards.
        subscriptions.clear();
    }

    private void updateLoadMore(int count) {
        // Passes count >= pageSize, which is true only for a full page of 10.
        view.enableLoadMore(count >= pageSize);
    }

    private void saveRemindSystemTime(RemindBean remindBean, String subject) {
        // Entries with a null or empty system time are skipped, so nothing is stored for them.
        if (remindBean == null || TextUtils.isEmpty(remindBean.getSystemTime())) return;
        SharedPreferencesUtil.setRemindSystemTime(remindBean.getSystemTime(), subject);
    }
}

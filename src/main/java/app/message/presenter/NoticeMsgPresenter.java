/*
 * Pages through a message info list for a detail view and records reminder times. deleteMessages
 * puts limit 10 and page 1 into the caller's params map, fetches the list and appends the first
 * page. markAsRead puts the next page number into the map and shows that page, so deleteMessages
 * must run first to reset pageNo. cancelRequest requests the reminder list built from parameter
 * "4" and saves each reminder's system time with its subject. Every request joins one container,
 * and detach clears it.
 */
package app.message.presenter;

import android.text.TextUtils;

import com.ralvonia.domain.MsgInfoListBean;
import com.ralvonia.domain.RemindBean;

import app.context.ContextManager;
import app.doctor.contract.MsgDetailContract;
import app.image.PrefStore;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.network.api.ApiFactory;
import app.notify.RemindParams;
import app.util.NetworkUtils;

import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class NoticeMsgPresenter implements MsgDetailContract.MsgDetailPresenter {

    private MsgDetailContract.MsgDetailView view;
    /**
     * Holds every pending request so detach can cancel all of them at once while still accepting
     * new ones.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Last page number requested, starting at 1; shared by the first-page and next-page loads.
     */
    private int pageNo;
    private final int pageSize = 10;

    public NoticeMsgPresenter(MsgDetailContract.MsgDetailView view) {
        this.view = view;
    }

    @Override
    public void detach() {
        // Unsubscribes pending requests so late responses no longer reach the view.
        subscriptions.clear();
    }

    @Override
    public void cancelRequest() {
        // Nothing is shown for the fetched reminders; each one only has its system time saved
        // through sendRemind.
        Subscription subscription = ApiFactory.getMainApi().getRemindList(RemindParams
                .buildRemindParams("4"))
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<List<RemindBean>>() {

                    @Override
                    public void onNext(List<RemindBean> remindBeans) {
                        for (RemindBean remindBean : remindBeans) {
                            sendRemind(remindBean, remindBean.getSubject());
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void deleteMessages(HashMap<String, Object> params) {
        // Offline: the error state is shown, and neither pageNo nor params is changed.
        if (!NetworkUtils.isNetworkAvailable(ContextManager.getContext())) {
            view.showError();
            return;
        }
        pageNo = 1;
        // Writes into the caller's map, replacing any existing "limit" and "page" entries.
        params.put("limit", pageSize);
        params.put("page", pageNo);
        Subscription subscription = ApiFactory.getMainApi().getMsgInfoList(params)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<MsgInfoListBean>() {

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.showLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showError();
                    }

                    @Override
                    public void onNext(MsgInfoListBean msgInfoListBean) {
                        // A null list counts as an error; an empty list shows content and then the
                        // empty state.
                        if (msgInfoListBean.getList() != null) {
                            // 10 items keep loading open, while 4 or 0 items call setNoMore(true).
                            updateHasMore(msgInfoListBean.getList().size());
                            view.appendMsgList(msgInfoListBean.getList());
                            view.showContent();
                            if (msgInfoListBean.getList().size() <= 0) {
                                view.showEmpty();
                            }
                        } else {
                            view.showError();
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void markAsRead(HashMap<String, Object> params) {
        params.put("limit", pageSize);
        // Increments before storing, so with pageNo at 1 the map gets page 2.
        params.put("page", ++pageNo);
        Subscription subscription = ApiFactory.getMainApi().getMsgInfoList(params)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<MsgInfoListBean>() {
                    @Override
                    public void onNext(MsgInfoListBean msgInfoListBean) {
                        if (msgInfoListBean.getList() != null) {
                            updateHasMore(msgInfoListBean.getList().size());
                            view.showMsgList(msgInfoListBean.getList());
                        } else {
                            // A null list rolls pageNo back so the next call asks for the same
                            // page.
                            pageNo--;
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.showLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Undoes the increment after a failure so a retry repeats the same page.
                        pageNo--;
                    }
                });
        subscriptions.add(subscription);
    }

    // A page shorter than pageSize means there is nothing more to load
    private void updateHasMore(int listSize) {
        view.setNoMore(listSize < pageSize);
    }

    private void sendRemind(RemindBean remindBean, String tips) {
        // Reminders whose system time is null or "" are skipped; TextUtils.isEmpty covers both
        // cases.
        if (remindBean != null && !TextUtils.isEmpty(remindBean.getSystemTime())) {
            PrefStore.saveRemindSystemTime(remindBean.getSystemTime(), tips);
        }
    }
}

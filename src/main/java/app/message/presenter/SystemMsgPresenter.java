/*
 * Pages through a message info list for a list view and records reminder times. deleteMessages
 * resets pageNo to 1, puts limit 10 and page 1 into the caller's params map, fetches the list and
 * appends it. markAsRead puts the incremented page into the map and shows that page, so it depends
 * on deleteMessages having run first. cancelRequest requests the reminder list built from
 * parameter "3" and stores each reminder's system time with its subject. All requests share one
 * container, which detach clears.
 */
package app.message.presenter;

import android.text.TextUtils;

import com.ralvonia.domain.MsgInfoListBean;
import com.ralvonia.domain.RemindBean;

import app.context.ContextManager;
import app.doctor.contract.MsgListContract;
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

public class SystemMsgPresenter implements MsgListContract.MsgListPresenter {

    private MsgListContract.MsgListView view;
    /**
     * Collects every request so detach can cancel them together while new requests can still be
     * added.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * 1-based page last requested; reset by deleteMessages, advanced by markAsRead and rolled back
     * when a page fails.
     */
    private int pageNo;
    private final int pageSize = 10;

    public SystemMsgPresenter(MsgListContract.MsgListView view) {
        this.view = view;
    }

    @Override
    public void detach() {
        // After this, responses still in flight no longer reach the view.
        subscriptions.clear();
    }

    @Override
    public void cancelRequest() {
        // Nothing is shown; each fetched reminder only has its system time saved through
        // sendRemind.
        Subscription subscription = ApiFactory.getMainApi().getRemindList(RemindParams
                .buildRemindParams("3"))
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
        // Without a network, the error state is shown and neither pageNo nor params changes.
        if (!NetworkUtils.isNetworkAvailable(ContextManager.getContext())) {
            view.showError();
            return;
        }
        pageNo = 1;
        // Modifies the caller's map, so any "limit" or "page" entries it already had are replaced.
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
                        // A null list is shown as an error, while an empty list shows content and
                        // then the empty state.
                        if (msgInfoListBean.getList() != null) {
                            // A full page of 10 leaves more to load; 3 or 0 items call
                            // setNoMore(true).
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
        // The prefix increment runs first, so with pageNo at 1 the map is given page 2.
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
                            // A null page rolls pageNo back so the following call repeats it.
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
                        // Undoes the increment after a failure so the same page is asked for
                        // again.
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
        // TextUtils.isEmpty is true for null and "", so reminders without a system time store
        // nothing.
        if (remindBean != null && !TextUtils.isEmpty(remindBean.getSystemTime())) {
            PrefStore.saveRemindSystemTime(remindBean.getSystemTime(), tips);
        }
    }
}

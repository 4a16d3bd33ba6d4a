/*
 * Drives an advice list screen through its view. loadAdvice resets pageNo to 1, fetches the first
 * page of advice for the current account's user id and appends it. refreshAdvice fetches the page
 * after the last one requested, so loadAdvice has to run first for paging to continue from page 2.
 * cancelRequest fetches the reminder list built from parameter "2" and stores each reminder's
 * system time under its subject. Every request joins one CompositeSubscription, and detach clears
 * it.
 */
package app.message.presenter;

import android.text.TextUtils;

import com.ralvonia.domain.AdviceMsgBean;
import com.ralvonia.domain.RemindBean;

import app.account.AccountService;
import app.context.ContextManager;
import app.doctor.contract.AdviceContract;
import app.image.PrefStore;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.network.api.ApiFactory;
import app.notify.RemindParams;
import app.util.ToastUtils;
import app.util.NetworkUtils;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AdvicePresenter implements AdviceContract.AdvicePresenter {

    private AdviceContract.AdviceView view;
    /**
     * Holds every pending request so that detach can cancel them together; clear() still accepts
     * later additions, so the presenter stays usable.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * 1-based number of the last page requested; loadAdvice sets it, refreshAdvice advances it,
     * and a failed refresh rolls it back.
     */
    private int pageNo;
    private final int pageSize = 10;

    public AdvicePresenter(AdviceContract.AdviceView view) {
        this.view = view;
    }

    @Override
    public void loadAdvice() {
        // When offline, the error state is shown and the method returns before pageNo or any
        // request is touched.
        if (!NetworkUtils.isNetworkAvailable(ContextManager.getContext())) {
            view.showError();
            return;
        }

        pageNo = 1;
        Subscription subscription = ApiFactory.getMainApi().getAdviceList(pageSize, pageNo,
                AccountService.getInstance2().getUserInfo().getUserid())
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<List<AdviceMsgBean>>() {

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
                    public void onNext(List<AdviceMsgBean> adviceMsgBeanList) {
                        // Page size decides the no-more flag: 10 items give setNoMore(false) and 7
                        // give setNoMore(true). With 0 items, setNoMore(true) is set, showContent
                        // runs and then showEmpty follows.
                        updateHasMore(adviceMsgBeanList.size());
                        view.appendAdviceList(adviceMsgBeanList);
                        view.showContent();
                        if (adviceMsgBeanList.size() <= 0) {
                            view.showEmpty();
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void sendAdvice(String advice) {
        // Only shows the given text as a toast; no request is made.
        ToastUtils.showToast(ContextManager.getContext(), advice);
    }

    @Override
    public void detach() {
        // Unsubscribes all pending requests, so their callbacks no longer reach the view.
        subscriptions.clear();
    }

    @Override
    public void cancelRequest() {
        // The reminders are not shown; each one only has its system time saved through sendRemind.
        Subscription subscription = ApiFactory.getMainApi().getRemindList(RemindParams
                .buildRemindParams("2"))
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
    public void refreshAdvice() {
        // The prefix increment runs before the call, so after loadAdvice (pageNo 1) this requests
        // page 2.
        Subscription subscription = ApiFactory.getMainApi().getAdviceList(pageSize, ++pageNo,
                AccountService.getInstance2().getUserInfo().getUserid())
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<List<AdviceMsgBean>>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.showLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Undoes the increment so the next refresh asks for the same page again.
                        pageNo--;
                    }

                    @Override
                    public void onNext(List<AdviceMsgBean> adviceMsgBeanList) {
                        updateHasMore(adviceMsgBeanList.size());
                        view.showAdviceList(adviceMsgBeanList);
                    }
                });
        subscriptions.add(subscription);
    }

    // A page shorter than pageSize means there is nothing more to load
    private void updateHasMore(int listSize) {
        view.setNoMore(listSize < pageSize);
    }

    private void sendRemind(RemindBean remindBean, String tips) {
        // TextUtils.isEmpty is true for null and for "", so reminders without a system time are
        // skipped.
        if (remindBean != null && !TextUtils.isEmpty(remindBean.getSystemTime())) {
            PrefStore.saveRemindSystemTime(remindBean.getSystemTime(), tips);
        }
    }
}

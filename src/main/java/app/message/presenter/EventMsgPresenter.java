/*
 * Loads event messages for a view in pages of 10. markEventRead resets pageNo to 1, fetches the
 * first page for the given user id and appends it. deleteEvent requests the next page, passing its
 * argument where markEventRead passes the user id, and shows that page. Because both share pageNo,
 * markEventRead must run before deleteEvent. A page shorter than 10 marks the list as complete. A
 * null list shows an error on the first load and rolls pageNo back on later loads; detach clears
 * every pending request.
 */
package app.message.presenter;

import com.ralvonia.domain.EventMsgBean;

import app.context.ContextManager;
import app.doctor.contract.EventMsgContract;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.network.api.ApiFactory;
import app.util.NetworkUtils;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class EventMsgPresenter implements EventMsgContract.EventPresenter {

    private EventMsgContract.EventView view;
    /**
     * One container for all requests, so detach cancels them together and later requests can still
     * be added.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private int pageNo;
    private final int pageSize = 10;
    public String keyword = "";

    public EventMsgPresenter(EventMsgContract.EventView view) {
        this.view = view;
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }

    @Override
    public void markEventRead(String userId) {
        // Offline: the error state is shown and the method returns before pageNo is reset.
        if (!NetworkUtils.isNetworkAvailable(ContextManager.getContext())) {
            view.showError();
            return;
        }

        pageNo = 1;
        Subscription subscription = ApiFactory.getMainApi().getEventMsgList(userId, pageSize, pageNo)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<List<EventMsgBean>>() {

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
                    public void onNext(List<EventMsgBean> msgBeanList) {
                        // A null list counts as an error, while an empty list shows content and
                        // then the empty state.
                        if (msgBeanList != null) {
                            updateHasMore(msgBeanList.size());
                            view.appendEventList(msgBeanList);
                            view.showContent();
                            if (msgBeanList.size() <= 0) {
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
    public void deleteEvent(String keyword) {
        // The keyword parameter shadows the field of the same name; ++pageNo means that after the
        // first load (pageNo 1), page 2 is requested.
        Subscription subscription = ApiFactory.getMainApi().getEventMsgList(keyword, pageSize,
                ++pageNo)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<List<EventMsgBean>>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.showLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Undoes the increment so the next call retries the same page.
                        pageNo--;
                    }

                    @Override
                    public void onNext(List<EventMsgBean> msgBeanList) {
                        if (msgBeanList != null) {
                            updateHasMore(msgBeanList.size());
                            view.showEventList(msgBeanList);
                        } else {
                            // A null page is treated like a failure and also rolls pageNo back.
                            pageNo--;
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    // A page shorter than pageSize means there is nothing more to load
    private void updateHasMore(int listSize) {
        view.setNoMore(listSize < pageSize);
    }
}

/*
 * Pages through the webinar list for one set of status values and hands each page to the list
 * view. loadList sends page, pageSize and status, unwraps the response, then advances the page
 * counter, adds the page to liveList and sets whether more can load; on completion or failure the
 * empty state is judged from the accumulated liveList, not the last page. Pending requests are
 * cancelled by detach.
 */
package app.live.presenter;

import com.ralvonia.live.model.LiveModel;

import app.live.contract.LiveListContract;
import app.service.ServiceLocator;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class LiveListPresenter implements LiveListContract.LiveMuteView {

    private CompositeSubscription subscriptions = new CompositeSubscription();
    private LiveListContract.LiveListView view;
    /**
     * Page number for the next request; starts at 1 and grows by one per delivered page.
     */
    private int page = 1;
    private final int pageSize = 10;
    /**
     * Status filter from the constructor, sent unchanged in every request body.
     */
    private int[] status;

    /**
     * A full page keeps load more on, a short one turns it off: 10 items enable it, 7 disable it.
     * After an exactly full last page, the next request returns fewer items and disables it then.
     */
    private void updateLoadMore(int size) {
        view.setLoadMoreEnabled(size >= pageSize);
    }

    private List<LiveModel> liveList = new ArrayList<>();

    public LiveListPresenter(LiveListContract.LiveListView view, int[] status) {
        this.view = view;
        this.status = status;
    }

    @Override
    public void loadList(boolean isRefresh) {

        // A refresh restarts at page 1. liveList is cleared when the refreshed response arrives,
        // so earlier items no longer count in the empty checks.
        if (isRefresh) {
            page = 1;
        }
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("page", page);
        requestParams.put("pageSize", pageSize);
        requestParams.put("status", status);

        Subscription s = ServiceLocator.getService()
                .list(requestParams)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<List<LiveModel>>() {

                    // Runs after onNext, so liveList already reflects the refreshed or appended
                    // page when emptiness is checked; loadSuccess is reported only here, never on
                    // failure.
                    @Override
                    public void onCompleted() {
                        if (liveList.isEmpty()) {
                            view.showEmpty(true);
                        } else {
                            view.showEmpty(false);
                        }
                        view.loadSuccess();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (view != null) {
                            // Keeps already loaded items visible after a failed page; the empty
                            // view shows only when nothing has been loaded.
                            view.showEmpty(liveList.isEmpty());
                        }
                    }

                    @Override
                    public void onNext(List<LiveModel> list) {
                        // The counter moves only when a page arrives, so a failed request is
                        // retried with the same page number; it also moves when the list is null.
                        page++;
                        if (isRefresh) {
                            liveList.clear();
                        }
                        // A null list leaves the load more state and the shown items unchanged.
                        if (list != null) {
                            updateLoadMore(list.size());
                            liveList.addAll(list);
                            view.showList(list, isRefresh);
                        }

                    }
                });

        subscriptions.add(s);
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }


}

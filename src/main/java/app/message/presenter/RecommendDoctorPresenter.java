/*
 * Pages through recommended doctors, 20 per page. loadRecommendDoctors resets pageNo to 1 and
 * total to 0, shows the first page and records its item count. loadMoreDoctors requests the next
 * page, adds its item count to total and appends the items. After each page, hasMore is true while
 * total is below the total reported in DividePage. loadRecommendDoctors must run before
 * loadMoreDoctors, and detach clears every pending request.
 */
package app.message.presenter;

import com.ralvonia.domain.DividePage;
import com.ralvonia.domain.RecommendDoctor;

import app.context.ContextManager;
import app.doctor.contract.RecommendDoctorContract;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.network.api.ApiFactory;
import app.util.NetworkUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RecommendDoctorPresenter implements RecommendDoctorContract.RecommendPresenter {

    private RecommendDoctorContract.RecommendView view;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private int pageNo;
    /**
     * Count of doctors received so far across all loaded pages, not the server's total.
     */
    private int total;
    private final int pageSize = 20;

    public RecommendDoctorPresenter(RecommendDoctorContract.RecommendView view) {
        this.view = view;
    }

    @Override
    public void loadRecommendDoctors() {
        // Offline: the error state is shown and the method returns before the paging state is
        // reset.
        if (!NetworkUtils.isNetworkAvailable(ContextManager.getContext())) {
            view.showError();
            return;
        }

        pageNo = 1;
        total = 0;
        Subscription subscription = ApiFactory.getMessageApi().getRecommendDoctors(pageNo, pageSize)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<DividePage<RecommendDoctor>>() {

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
                    public void onNext(DividePage<RecommendDoctor> doctorList) {
                        // Assigned rather than added because the first page starts the count
                        // again.
                        total = doctorList.getList().size();
                        // With a server total of 45, page 1 gives 20 < 45 (more), page 2 gives 40
                        // < 45 (more), and page 3 gives 45, which is not less, so hasMore is
                        // false.
                        updateHasMore(doctorList.getTotal());
                        view.showRecommendDoctors(doctorList.getList());
                        view.showContent();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }

    @Override
    public void loadMoreDoctors() {
        // Prefix increment: after the first load (pageNo 1), this requests page 2.
        Subscription subscription = ApiFactory.getMessageApi().getRecommendDoctors(++pageNo, pageSize)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<DividePage<RecommendDoctor>>() {

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.showLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Rolls back the increment so the next call retries the same page.
                        pageNo--;
                    }

                    @Override
                    public void onNext(DividePage<RecommendDoctor> doctorList) {
                        // Accumulates, so total keeps matching the number of items appended to the
                        // view.
                        total += doctorList.getList().size();
                        updateHasMore(doctorList.getTotal());
                        view.appendRecommendDoctors(doctorList.getList());
                    }
                });
        subscriptions.add(subscription);
    }

    // More can be loaded while fewer items than the server total have arrived
    private void updateHasMore(int count) {
        view.setHasMore(total < count);
    }
}

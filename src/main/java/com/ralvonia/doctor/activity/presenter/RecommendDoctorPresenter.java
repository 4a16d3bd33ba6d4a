/*
 * Loads a paged list of recommended doctors, 20 per page. refreshRecommendDoctor sets page to 1
 * and loadedCount to 0. Each successful response adds its item count to loadedCount and compares
 * the result with the server's total to decide whether load-more stays enabled.
 * loadMoreRecommendDoctor depends on page and loadedCount left by the previous call, so a refresh
 * has to come first. All requests are held in one CompositeSubscription.
 */
package com.ralvonia.doctor.activity.presenter;

import cn.ralvonia.api.utils.NetUtils;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.doctor.activity.contracts.RecommendDoctorContract;
import com.ralvonia.doctor.api.ApiClient;
import com.ralvonia.domain.DividePage;
import com.ralvonia.domain.RecommendDoctor;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RecommendDoctorPresenter implements RecommendDoctorContract.Presenter {
    private int page;
    /**
     * The running number of doctors received since the last refresh. Unlike the list presenters
     * that check for a full page, this one is compared with the server total.
     */
    private int loadedCount;
    private final int pageSize = 20;
    private RecommendDoctorContract.IView view;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public RecommendDoctorPresenter(RecommendDoctorContract.IView view) {
        this.view = view;
    }

    @Override
    public void refreshRecommendDoctor() {
        // With no network the view gets netError, and page and loadedCount keep their values.
        if (!NetUtils.isNetAvailable(ContextManager.getContext())) {
            view.netError();
            return;
        }

        page = 1;
        loadedCount = 0;
        // The page number is sent first and the page size second.
        Subscription subscription = ApiClient.getHostBJApi().getRecommendDoctor(page, pageSize)
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<DividePage<RecommendDoctor>>() {
                    @Override
                    public void onNext(DividePage<RecommendDoctor> dividePage) {
                        // Set before updateLoadMore because that method reads the field, not its
                        // argument.
                        loadedCount = dividePage.getList().size();
                        updateLoadMore(dividePage.getTotal());
                        view.displayRecommendDoctor(dividePage.getList());
                        view.dismissProgressBarView();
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
    public void loadMoreRecommendDoctor() {
        Subscription subscription = ApiClient.getHostBJApi().getRecommendDoctor(++page, pageSize)
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<DividePage<RecommendDoctor>>() {
                    @Override
                    public void onNext(DividePage<RecommendDoctor> dividePage) {
                        // Adds this page's count to the running total. For example, a total of 45
                        // gives 20, then 40, then 45.
                        loadedCount += dividePage.getList().size();
                        updateLoadMore(dividePage.getTotal());
                        view.loadMoreFinished(dividePage.getList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only page is rolled back. loadedCount is untouched because onNext never
                        // ran for the failed page.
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
        subscriptions.clear();
    }

    private void updateLoadMore(int total) {
        // For a total of 45: after 20 and after 40 items load-more stays enabled, and at 45 it
        // turns off.
        view.enableLoadMore(loadedCount < total);
    }
}

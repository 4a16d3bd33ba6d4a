/*
 * Pages through coupons requested with bizLine 1 and couponStatus "1", ten to a page. refreshList
 * checks the network, resets to page 1 and shows the first page. loadMoreList asks for the page
 * after the current one and passes it to the view's load-more handler. Both callbacks set
 * load-more from the page size and hide progress on completion. A failed or null load-more rolls
 * page back.
 */
package com.ralvonia.coupon.presenter;

import cn.ralvonia.api.utils.NetUtils;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.coupon.contract.ShopCouponUnuseContract;
import com.ralvonia.coupon.model.ShopCouponListBean;
import com.ralvonia.doctor.api.ApiClient;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 未使用优惠卷列表
 */
public class ShopCouponUnuseListPresenter implements ShopCouponUnuseContract.Presenter {

    private ShopCouponUnuseContract.IView view;
    private CompositeSubscription subscriptions;
    /**
     * Last page requested. It is 0 before any load, set to 1 by refreshList, raised by
     * loadMoreList before its call, and lowered again if that call fails or returns null.
     */
    private int page;
    private final int pageSize = 10;

    public ShopCouponUnuseListPresenter(ShopCouponUnuseContract.IView view) {
        subscriptions = new CompositeSubscription();
        page = 0;//默认0页，后续加一
        this.view = view;
    }

    @Override
    public void loadMoreList() {
        Subscription subscription = ApiClient
                .getCouponApi()
                .listCouponBase(pageSize, 1, ++page, "1")
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<List<ShopCouponListBean>>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Undoing the increment lets the next load-more ask for the same page
                        // again. For example, a failed page 3 leaves page at 2.
                        page--;
                    }

                    @Override
                    public void onNext(List<ShopCouponListBean> shopCouponListBeen) {
                        if (shopCouponListBeen != null) {
                            updateLoadMoreState(shopCouponListBeen.size());
                            view.viewloadMoreSuccess(shopCouponListBeen);
                        } else {
                            page--;
                        }
                    }
                });

        subscriptions.add(subscription);

    }

    private void updateLoadMoreState(int size) {
        // A full page of 10 leaves load-more on, and 4 items turn it off.
        boolean isEnableLoadMore = size >= pageSize;
        view.enableLoadMore(isEnableLoadMore);
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();    //取消订阅
    }

    @Override
    public void refreshList() {
        // With no network the error screen is shown and page keeps its value, because the reset
        // below is skipped.
        if (!NetUtils.isNetAvailable(ContextManager.getContext())) {
            view.netError();
            return;
        }
        page = 1;
        Subscription subscription = ApiClient
                .getCouponApi()
                .listCouponBase(pageSize, 1, page, "1")
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<List<ShopCouponListBean>>() {

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.netError();
                    }

                    @Override
                    public void onNext(List<ShopCouponListBean> shopCouponListBeen) {
                        if (shopCouponListBeen != null) {
                            updateLoadMoreState(shopCouponListBeen.size());
                            view.viewDisplayListSuccess(shopCouponListBeen);
                            view.dismissProgressBarView();
                            // An empty first page still goes to the view before the no-data state
                            // appears. A null list skips the view update and only shows no-data.
                            if (shopCouponListBeen.size() <= 0) {
                                view.noData();
                            }
                        } else {
                            view.noData();
                        }
                    }
                });
        subscriptions.add(subscription);
    }
}

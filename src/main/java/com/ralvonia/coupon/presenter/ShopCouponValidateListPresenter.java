/*
 * Pages through coupons requested with bizLine 1 and couponStatus "0", ten at a time. refreshList
 * needs a network, sets page to 1 and shows the first page. loadMoreList asks for the next page
 * and hands it to the view's load-more method. Completion hides progress in both paths, each
 * non-null page sets load-more from its size, and a failed or null load-more steps page back.
 */
package com.ralvonia.coupon.presenter;

import cn.ralvonia.api.utils.NetUtils;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.coupon.contract.ShopCouponValidateContract;
import com.ralvonia.coupon.model.ShopCouponListBean;
import com.ralvonia.doctor.api.ApiClient;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ShopCouponValidateListPresenter implements ShopCouponValidateContract.Presenter {

    private ShopCouponValidateContract.IView view;
    private CompositeSubscription subscriptions;
    /**
     * Page most recently requested. It is 0 at construction, so the first increment gives 1, and
     * each refresh resets it to 1.
     */
    private int page;
    private final int pageSize = 10;

    public ShopCouponValidateListPresenter(ShopCouponValidateContract.IView view) {
        subscriptions = new CompositeSubscription();
        page = 0;//默认0页，后续加一
        this.view = view;
    }

    @Override
    public void loadMoreList() {
        Subscription subscription = ApiClient
                .getCouponApi()
                .listCouponBase(pageSize, 1, ++page, "0")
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
                        // Stepping back keeps page on the last page that loaded, so a retry asks
                        // again for the page that failed.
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
        // Ten or more items, a full page, keep load-more enabled, and fewer items turn it off.
        boolean isEnableLoadMore = size >= pageSize;
        view.enableLoadMore(isEnableLoadMore);
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();    //取消订阅
    }

    @Override
    public void refreshList() {
        if (!NetUtils.isNetAvailable(ContextManager.getContext())) {
            view.netError();
            return;
        }
        page = 1;
        Subscription subscription = ApiClient
                .getCouponApi()
                .listCouponBase(pageSize, 1, page, "0")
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
                        // Any refresh failure shows the network error view, while a load-more
                        // failure only rolls page back.
                        view.netError();
                    }

                    @Override
                    public void onNext(List<ShopCouponListBean> shopCouponListBeen) {
                        // A null page shows no-data without touching the list or load-more. An
                        // empty page is displayed, and then no-data is shown as well.
                        if (shopCouponListBeen != null) {
                            updateLoadMoreState(shopCouponListBeen.size());
                            view.viewDisplayListSuccess(shopCouponListBeen);
                            view.dismissProgressBarView();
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

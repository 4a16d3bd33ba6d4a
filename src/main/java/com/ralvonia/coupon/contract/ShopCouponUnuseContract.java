/*
 * Contract for a paged ShopCouponListBean list: refreshList pairs with viewDisplayListSuccess and
 * loadMoreList with viewloadMoreSuccess, enableLoadMore lets the presenter switch paging off, and
 * the view also exposes progress-bar control.
 */
package com.ralvonia.coupon.contract;

import com.ralvonia.coupon.model.ShopCouponListBean;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.baseview.IProgressBarControl;
import com.ralvonia.mvp.ui.baseview.IProgressBarViewControl;

import java.util.List;

/**
 * ShopCouponUnuseContract接口定义
 */
public interface ShopCouponUnuseContract {

    interface IView extends IProgressBarControl, IProgressBarViewControl {
        void viewDisplayListSuccess(List<ShopCouponListBean> list);

        void viewloadMoreSuccess(List<ShopCouponListBean> list);

        void enableLoadMore(boolean enable);
    }

    interface Presenter extends BasePresenter {
        void refreshList();

        void loadMoreList();
    }
}

/*
 * Contract for a second paged ShopCouponListBean list with the same shape as
 * ShopCouponUnuseContract: refreshList answers through viewDisplayListSuccess, loadMoreList
 * through viewloadMoreSuccess, enableLoadMore toggles paging, and progress-bar control comes with
 * the view.
 */
package com.ralvonia.coupon.contract;

import com.ralvonia.coupon.model.ShopCouponListBean;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.baseview.IProgressBarControl;
import com.ralvonia.mvp.ui.baseview.IProgressBarViewControl;

import java.util.List;

/**
 * ShopCouponValidateContract接口定义
 */
public interface ShopCouponValidateContract {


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

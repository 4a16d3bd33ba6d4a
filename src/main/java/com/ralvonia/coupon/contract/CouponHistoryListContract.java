/*
 * Pairs a getCouponNum request with view callbacks for a CouponNumBean on success, a message on
 * failure, and completion.
 */
package com.ralvonia.coupon.contract;

import com.ralvonia.coupon.model.CouponNumBean;
import com.ralvonia.mvp.presenter.BasePresenter;

public interface CouponHistoryListContract {
    interface IView {

        void viewGetCouponNumSuccess(CouponNumBean data);

        void viewGetCouponNumFail(String msg);

        void viewGetCouponNumComplete();
    }

    interface Presenter extends BasePresenter {
        void getCouponNum();
    }
}

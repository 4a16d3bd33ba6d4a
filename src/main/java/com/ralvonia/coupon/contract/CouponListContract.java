/*
 * Contract whose presenter's getCouponNum is answered through a CouponNumBean success, a failure
 * message, or a completion callback.
 */
package com.ralvonia.coupon.contract;

import com.ralvonia.coupon.model.CouponNumBean;
import com.ralvonia.mvp.presenter.BasePresenter;

public interface CouponListContract {
    interface IView {
        void viewGetCouponNumSuccess(CouponNumBean data);

        void viewGetCouponNumFail(String msg);

        void viewGetCouponNumComplete();
    }

    interface Presenter extends BasePresenter {
        void getCouponNum();
    }
}

/*
 * Declares empty coupon presenter and view interfaces that add nothing beyond Presenter.
 */
package app.mall.contract;

import app.base.presenter.Presenter;

public interface CouponContract {
    interface CouponPresenter extends Presenter{

    }
    interface CouponView{

    }
}

/*
 * Couples a coupon-number view, showing a count, an empty state or a message, with a presenter
 * started through load.
 */
package app.coupon.contract;

import app.base.presenter.Presenter;
import com.ralvonia.coupon.model.CouponNumBean;

public interface CouponNumContract {
    interface CouponNumView {
        void showCouponNum(CouponNumBean bean);

        void showEmpty();

        void showMessage(String desc);

    }

    interface CouponNumPresenter extends Presenter {
        void load();
    }
}

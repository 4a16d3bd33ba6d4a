/*
 * Couples a coupon-count view, which shows a count, an empty state or a message, with a presenter
 * started through load.
 */
package app.coupon.contract;

import app.base.presenter.Presenter;
import com.ralvonia.coupon.model.CouponNumBean;

public interface CouponCountContract {
    interface CouponCountView {
        void showCouponNum(CouponNumBean bean);

        void showEmpty();

        void showMessage(String desc);
    }

    interface CouponCountPresenter extends Presenter {
        void load();
    }
}

/*
 * Contract for selecting coupons from a paged list: the presenter refreshes or appends pages,
 * while the view, also a visibility and action listener, shows the coupons, refresh state and
 * selected entries.
 */
package app.coupon.contract;

import app.base.presenter.Presenter;
import app.base.ui.listener.ActionListener;
import app.base.ui.listener.VisibilityListener;
import com.ralvonia.medicalinterrogation.entity.CouponInfoBean;

import java.util.List;

public interface CouponSelectContract {

    interface CouponSelectView extends VisibilityListener, ActionListener {
        /**
         * 显示优惠券列表
         *
         * @param coupons
         */
        void showCoupons(List<CouponInfoBean> coupons);

        void showRefreshing(boolean showLoading);

        void showSelected(List<CouponInfoBean> infoBeans);
    }

    interface CouponSelectPresenter extends Presenter {
        void refresh();

        void loadMore();
    }
}

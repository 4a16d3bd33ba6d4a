/*
 * Contract for the coupon list dialog: the presenter submits a coupon or loads coupon info, and
 * the view, also a dialog view and action listener, gets the loaded coupons, progress state,
 * receive result and use result.
 */
package app.coupon.contract;

import app.base.presenter.Presenter;
import app.base.ui.listener.ActionListener;
import app.ui.dialog.DialogView;
import com.ralvonia.coupon.model.GetUseJsonBean;
import com.ralvonia.medicalinterrogation.entity.CouponInfoBean;

import java.util.List;

public interface CouponListContract {
  interface CouponListPresenter extends Presenter {
    void submitCoupon(int dialogType, String couponId, String couponName, String doctorId, boolean isPay);

    void loadCouponInfo(CouponInfoBean couponInfoBean);
  }

  interface CouponListView extends DialogView, ActionListener {
    /**
     * success tells whether loading worked and comes with the resulting list.
     */
    void onCouponsLoaded(boolean success, List<CouponInfoBean> couponInfoBeanList);

    void showProgress(boolean show);

    /**
     * 领取优惠券返回结果
     *
     * @param success
     * @param receiveCouponId
     */
    void onCouponReceived(boolean success, String receiveCouponId);

    /**
     * 使用优惠券返回结果
     *
     * @param useBean
     */
    void onUseResult(GetUseJsonBean useBean);
  }
}

/*
 * Contract for using a coupon: the presenter takes the outcome of a use request through
 * onUseLoaded, while the dialog-capable view gets a doctor list, loading state and error text.
 */
package app.coupon.contract;

import app.base.presenter.Presenter;
import app.ui.dialog.DialogView;
import com.ralvonia.coupon.model.GetUseJsonBean;
import com.ralvonia.medicalinterrogation.net.model.DoctorList;

public interface CouponUseContract {
  /**
   * 优惠券使用
   */
  interface UseCouponPresenter extends Presenter {
    void onUseLoaded(boolean success, GetUseJsonBean useJsonBean);
  }

  interface DoctorUseView extends DialogView {
    void onDoctorsLoaded(boolean success, DoctorList doctorList);

    void showLoading(boolean loading);

    void showError(String msg);

  }
}

/*
 * Marker contract: the page view only inherits loading display, and the presenter adds nothing to
 * Presenter.
 */
package app.coupon.contract;

import app.base.presenter.Presenter;
import app.base.ui.LoadingView;

public interface CouponPageContract {
    interface CouponPageView extends LoadingView{

    }

    interface CouponPagePresenter extends Presenter {
    }
}

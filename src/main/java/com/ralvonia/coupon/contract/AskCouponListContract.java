/*
 * Declares the coupon-list screen contract: getCouponData requests one page filtered by order, SKU
 * and type, answered by vGetCouponDataSuccess or vGetCouponDataError with the same isMore flag,
 * while toUseCoupon pairs with vToUseCouponSuccess, which takes a GetUseJsonBean.
 */
package com.ralvonia.coupon.contract;

import com.ralvonia.coupon.model.GetUseJsonBean;
import com.ralvonia.medicalinterrogation.entity.AskCouponData;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.baseview.IProgressBarViewControl;
import com.jk.main.ui.base.IBaseView;

import java.util.List;

public interface AskCouponListContract {
    interface IView extends IBaseView, IProgressBarViewControl {
        void vGetCouponDataSuccess(boolean isMore, List<AskCouponData> list);

        void vGetCouponDataError(boolean isMore, String msg);

        void vToUseCouponSuccess(GetUseJsonBean data);

        void enableLoadMode(boolean enable);
    }

    interface Presenter extends BasePresenter {
        void getCouponData(int page, String orderNo, String skuId, String type, boolean isMore);

        void toUseCoupon(AskCouponData data);
    }
}

/*
 * Splits submitting a medical insurance order into two presenter calls: one loads the order's
 * initial data and one places the order. Both are keyed by order number, app id and an int order
 * type, and placing the order also takes a pay type and a user coupon id.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.medicalinterrogation.net.model.MiMediaInsuranceInitOrderBean;
import com.ralvonia.medicalinterrogation.net.model.MiMisPlaceOrder;
import com.ralvonia.medicalinterrogation.net.model.OrderStatusBean;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.baseview.IProgressBarControl;

/**
 * 医保订单提交
 */
public interface MiMedicalInsuranceOrderSubmitContract {
    interface IPresenter extends BasePresenter {
        void getInitOrder(String orderNo, String appId, int orderType);

        void placeOrder(String orderNo, String appId, String payType, String userCouponId, int orderType);
    }

    /**
     * Besides the submit and init results, the view handles a stock shortage message, an obsolete
     * prescription and opening the order detail. It also inherits progress bar control.
     */
    interface IView extends IProgressBarControl {
        void viewStockNotEnough(String msg);

        void viewOrderSubmitSuccess(MiMisPlaceOrder orderBean);

        void viewOrderInitInfoSuccess(MiMediaInsuranceInitOrderBean mediaInsuranceInitOrderBean);

        void viewOrderInitInfoFail();

        void startOrderDetail(OrderStatusBean orderStatusBean);

        void prescriptionObsolete();
    }
}

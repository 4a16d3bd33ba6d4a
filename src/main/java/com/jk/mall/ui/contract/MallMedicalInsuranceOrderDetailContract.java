/*
 * Defines a smaller order detail screen with the same load, cancel and wait-time calls as
 * MallCommonOrderDetailsContract. It has no cart, payment or invoice calls.
 */
package com.jk.mall.ui.contract;

import android.app.Activity;

import com.ralvonia.mvp.presenter.BasePresenter;
import com.jk.mall.model.MallOrderDetailInfo;
import com.jk.mall.ui.base.IBaseView;

/**
 * des:配送服务／自提服务订单详情
 */
public interface MallMedicalInsuranceOrderDetailContract {

    interface IView extends IBaseView {

        void viewGetOrderDetailsSuccess(MallOrderDetailInfo orderDetailBean);

        void viewGetOrderDetailsFail(String msg);

        void viewCancleOrderByIdSuccess(String orderId);

        /**
         * Wait time arrives as whole seconds.
         */
        void updateWaitPayTimeSuccess(int seconds);

    }

    interface Presenter extends BasePresenter {

        void getOrderDetails(Activity activity, String orderId);

        void cancelOrderById(String orderId, String tag, String cancelReason);

        void updateWaitPayTime(String orderId);

        void cancelUpdateTime();
    }
}

/*
 * Defines the pay screen. The presenter loads the order details and pays the order with a chosen
 * MallPayType, passing a PayListener along.
 */
package com.jk.mall.ui.contract;

import android.app.Activity;

import com.ralvonia.jkpay.listener.PayListener;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.jk.mall.model.MallOrderDetailInfo;
import com.jk.mall.model.MallPayType;
import com.jk.mall.ui.base.IBaseView;

import java.util.List;

public interface MallPayContract  {

    interface IView extends IBaseView {

        void viewGetOrderDetailsSuccess(MallOrderDetailInfo orederDetail);

        /**
         * The failure callback hands over the Throwable itself rather than a message string.
         */
        void viewGetOrderDetailsFail(Throwable throwable);

        void viewGetPayTypeSuccess(List<MallPayType> payTypeList);

    }

    interface Presenter extends BasePresenter {

        void getOrderDetails(String orderId);

        void payOrder(Activity activity, String mOrderId, MallPayType payType, PayListener payListener);
    }
}

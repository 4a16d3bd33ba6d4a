/*
 * Defines the order detail screen for delivery and pickup orders; its view extends IBaseView for
 * dialogs and toasts. The presenter loads the order, cancels it, re-adds its products to the cart,
 * pays it, fetches or emails invoices, checks whether the address can change and updates the
 * payment wait time. Each request answers through a named callback on the view.
 */
package com.jk.mall.ui.contract;

import android.app.Activity;

import com.ralvonia.jkpay.listener.PayListener;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.jk.mall.model.MallGetInvoicesUrl;
import com.jk.mall.model.MallOrderDetailInfo;
import com.jk.mall.model.MallPayType;
import com.jk.mall.ui.base.IBaseView;

import java.util.List;

/**
 * des:配送服务／自提服务订单详情
 */
public interface MallCommonOrderDetailsContract {

    interface IView extends IBaseView {

        void viewGetOrderDetailsSuccess(MallOrderDetailInfo orderDetailBean);

        void viewGetOrderDetailsFail(String msg);

        void viewCancleOrderByIdSuccess(String orderId);

        void viewShowToast(String msg);

        void viewBacthAddCartSuccess();

        void viewBacthAddCartFailure();

        void viewGetInvoicesUrlSuccess(MallGetInvoicesUrl invoicesUrl, boolean flag);

        void viewCheckOrderAddressCanModify(boolean canModify);

        void viewCheckOrderAddressCanModifyFail(String msg);

        /**
         * Receives the remaining payment wait as a count of seconds.
         */
        void updateWaitPayTimeSuccess(int seconds);

        void handleInvoiceErroMsg(String msg);
    }

    interface Presenter extends BasePresenter {

        void getOrderDetails(Activity activity, String orderId);

        void cancelOrderById(String orderId, String tag, String cancelReason);

        /**
         * Takes the order's own product entries, so all of an order's items can be sent to the
         * cart in one call.
         */
        void bacthAddCart(List<MallOrderDetailInfo.ProductListBean> productListBeans);

        void updateWaitPayTime(String orderId);

        void getInvoicesUrl(String orderId, String invoiceType, boolean flag, String countFlag);

        void payOrder(Activity activity, String orderId, MallPayType payTypeBean, PayListener payListener);

        void invoicesSendEmail(String orderId, String invoiceId, String emailAddress);

        void getOrderAddressCanModify(String orderId);

        void cancelUpdateTime();
    }
}

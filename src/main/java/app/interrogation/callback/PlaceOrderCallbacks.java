/*
 * Declares the order placement contracts. PlaceOrderPageView extends VisibilityListener and gets
 * order status, the medicine user, the address, the initial order, payment types, the placed order
 * and its result. It also takes tip, warning and error text and page hide, refresh and clear
 * calls. PlaceOrderView extends Presenter and takes user details, an order summary built from the
 * user, products, address and coupon, order parameters, and a payment type with its order.
 */
package app.interrogation.callback;

import app.base.presenter.Presenter;
import app.base.ui.listener.VisibilityListener;
import com.ralvonia.medicalinterrogation.entity.PlaceOrderParams;
import com.ralvonia.medicalinterrogation.net.model.InitOrderBean;
import com.ralvonia.medicalinterrogation.net.model.ManagerAddress;
import com.ralvonia.medicalinterrogation.net.model.OrderStatusBean;
import com.ralvonia.medicalinterrogation.net.model.PlaceOrderBean;
import com.jk.mall.model.JKMedicineUser;
import com.jk.mall.model.MallMedicalUserInfo;
import com.jk.mall.model.MallPayType;
import com.jk.mall.model.MallProductParam;

import java.util.List;

/**
 * 提交订单回调
 */
public interface PlaceOrderCallbacks {

    interface PlaceOrderPageView extends VisibilityListener {
        void showOrderStatus(OrderStatusBean data);

        void showMedicineUser(JKMedicineUser users);

        void hidePlaceOrderPage();

        void showAddress(ManagerAddress data);

        void refreshOrderPage();

        void clearOrderPage();

        /**
         * Gets the whole list of MallPayType, whereas PlaceOrderView.showPayType takes a single
         * MallPayType together with a PlaceOrderBean.
         */
        void viewGetPayTypeSuccess(List<MallPayType> payTypes);

        void showInitOrder(InitOrderBean data);

        void showOrderTip(String message);

        void showOrderWarning(String message);

        void showOrderError(String message);

        void showPlaceOrder(PlaceOrderBean order);

        /**
         * Carries the PlaceOrderBean together with a message, whereas showPlaceOrder takes the
         * bean alone.
         */
        void showPlaceOrderResult(PlaceOrderBean data, String message);
    }

    interface PlaceOrderView extends Presenter {
        /**
         * showUserDetail and showUserInfo both take MallMedicalUserInfo, so the argument type
         * alone does not choose between them.
         */
        void showUserDetail(MallMedicalUserInfo response);

        /**
         * Eight positional parameters with booleans isPrescription first and isAutoRecommendCoupon
         * last and three Strings; a swap among same-typed ones still compiles.
         */
        void showOrderSummary(boolean isPrescription, MallMedicalUserInfo mallMedicalUserInfo, String prescriptionId, String source, List<MallProductParam> productParams, ManagerAddress managerAddress, String couponSn, boolean isAutoRecommendCoupon);

        void showUserInfo(MallMedicalUserInfo data);

        /**
         * submitOrder and showOrderParams both take PlaceOrderParams.
         */
        void submitOrder(PlaceOrderParams params);

        void showPayType(MallPayType payType, PlaceOrderBean order);

        void showOrderParams(PlaceOrderParams params);
    }
}

package app.interrogation.contract;

import app.base.presenter.Presenter;
import app.base.ui.listener.VisibilityListener;

import com.ralvonia.jkpay.model.OrderPayBean;
import com.ralvonia.medicalinterrogation.entity.AskPayDetail;
import com.ralvonia.medicalinterrogation.entity.CouponSelectUse;
import com.ralvonia.medicalinterrogation.entity.PayAskCoupon;
import com.jk.mall.model.MallPayType;

import java.util.List;

/**
 * 支付
 */
public interface PaymentContract {

    public interface PaymentView extends VisibilityListener {
        /**
         * Interface fields are implicitly public static final. These constants are inlined into
         * callers, so callers must be recompiled if a value changes.
         */
        int PAY_MODE_1 = 1;
        int PAY_MODE_2 = 2;

        void showOrderId(String orderId);

        void showOrder(String orderId);

        void showAskPayDetail(AskPayDetail askPayDetail);

        void showPayMode(int payMode);

        void showPayCoupon(PayAskCoupon payAskCoupon);

        void showCouponSelect(CouponSelectUse couponSelectUse);

        void showPayDetail(AskPayDetail askPayDetail, int payMode);

        void showCoupon(String couponId);

        void showOrderPay(OrderPayBean payBean);

        void showCancel();

        void showPaySuccess();

        void showPayFailure();

        void viewGetPayTypeSuccess(List<MallPayType> payTypes);
    }

    public interface PaymentPresenter extends Presenter {
        void loadOrder(String orderId);

        /**
         * payAsk and payAskDetail share payCoupon, payMode, couponId and orderId but in different
         * orders. All are Strings, so check each call.
         */
        void payAsk(String payCoupon, String payMode, String couponId, String refundType, String orderId, int type);

        void payAskDetail(String couponId, String payMobile, String payCoupon, String payMode, String orderId, int type);

        void payByType(String orderId, String cancelMsg, MallPayType mallPayType);

        void payWithType(String orderId, String orderPrice, MallPayType mallPayType);

        void payByCard(String couponId, String couponMobile, String isDiscountCard, String discountLeft);

        /**
         * payMode is a String here, while the view's showPayMode and showPayDetail take an int.
         */
        void setPayMode(String payMode, int type);
    }
}

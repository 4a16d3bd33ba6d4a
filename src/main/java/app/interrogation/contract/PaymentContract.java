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

        /**
         * The ask's pay detail; the two-argument form answers loadPayDetail with its type (2 after
         * the pay button was pressed).
         */
        void showAskPayDetail(AskPayDetail askPayDetail);

        void showAskPayDetail(AskPayDetail askPayDetail, int type);

        void showPayCoupon(PayAskCoupon payAskCoupon);

        void showCouponSelect(CouponSelectUse couponSelectUse);

        /** Alipay order string. */
        void payWithOrderString(String orderString);

        /** WeChat pay parameters. */
        void showOrderPay(OrderPayBean payBean);

        /** The ask order was cancelled. */
        void onAskCancelled();

        /** Cancelling was refused because the doctor is already seeing the patient. */
        void showCancelError(String message);

        /** The ask was cancelled meanwhile (20120011). */
        void showOrderInvalid();

        /** The ask status changed meanwhile (30005). */
        void showOrderProcessed(int type);

        /** The doctor is already seeing the patient (30003). */
        void showOrderUnavailable();

        void showPayTypeError(String message);

        void viewGetPayTypeSuccess(List<MallPayType> payTypes);
    }

    public interface PaymentPresenter extends Presenter {
        void cancelAskOrder(String doctorId);

        void payForAsk(String askId, String money, MallPayType mallPayType);

        void payWithType(String askId, String money, MallPayType mallPayType);

        /**
         * Arguments in the order of the coupon selectUse request: askId, couponSn, doctorId,
         * parentDepartmentId.
         */
        void loadSelectedCoupon(String askId, String couponSn, String doctorId, String parentDepartmentId);

        void requestAskCoupon(String doctorId, String askId, String autoSelect, String parentDepartmentId, String couponSn, int askType);

        void loadPayPageData(String doctorId, String askId, String autoSelect, String parentDepartmentId, String couponSn, int askType);

        void loadPayDetail(String askId, int type);
    }
}

/*
 * Contract for an order awaiting payment: the presenter cancels it, starts a payment countdown,
 * submits a refund and pays at once. The view shows the order detail or a failure message,
 * confirms cancellation with a page name, and receives the remaining wait time.
 */
package app.mall.contract;

import android.app.Activity;

import app.base.presenter.Presenter;
import app.mall.loading.LoadingView;

import com.jk.mall.model.MallOrderDetailInfo;

public interface OrderWaitPayContract {
    interface OrderWaitPayPresenter extends Presenter {
        /**
         * @title: 4.2.取消待付款订单
         */
        void cancelOrder(String orderId);

        /**
         * @title: 4.3.待付款倒计时
         */
        void startPayCountdown();

        /**
         * @title: 4.7.申请退款（提交）
         */
        void submitRefund(String orderId, String refundReason, String refundContent);

        //订单支付
        void payNow(Activity activity,String orderNo);
    }

    /**
     * The cancellation callback passes a page name, not an order, so the view gets no updated
     * order object from it.
     */
    interface OrderWaitPayView extends LoadingView {
        /**
         * @title: 4.1.订单详情数据的处理（获取）
         */
        void viewGetOrderDetailsFail(String msg);

        void viewGetOrderDetailsSuccess(MallOrderDetailInfo data);

        /**
         * @title: 4.2.取消待付款订单
         */
        void viewCancleOrderByIdSuccess(String pageName);

        /**
         * @title: 4.3.待付款倒计时
         */
        void updateWaitPayTimeSuccess(int remaining);

    }
}

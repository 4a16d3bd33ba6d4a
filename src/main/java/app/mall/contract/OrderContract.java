/*
 * Gathers the order operations of one presenter: cancelling an unpaid order, a payment countdown,
 * applying for and viewing invoices, refunds, reviews, payment by chosen type, and immediate or
 * code payment. Results return through a loading-capable view, largely as success and failure
 * pairs with messages as strings. The countdown pushes the remaining time as an int. The view also
 * has callbacks for order detail loading, address-change checks and adding problem items to the
 * cart in a batch.
 */
package app.mall.contract;

import android.app.Activity;

import app.base.presenter.Presenter;
import app.mall.loading.LoadingView;
import app.pay.callback.PayResultListener;

import com.jk.mall.model.MallGetInvoicesUrl;
import com.jk.mall.model.MallOrderDetailInfo;
import com.jk.mall.model.MallPayType;

import java.util.List;

public interface OrderContract {
    /**
     * payOrder takes an explicit MallPayType and a PayResultListener, while payNow and payByCode
     * take only the activity and the order number.
     */
    interface OrderPresenter extends Presenter {
        /**
         * @title: 3.8.信息拼接
         */
        void setProductList(List<MallOrderDetailInfo.ProductListBean> productList);

        /**
         * @title: 3.2.取消待付款订单
         */
        void cancelOrder(String orderId);

        /**
         * @title: 3.3.待付款倒计时
         */
        void startPayCountdown();

        /**
         * @title: 3.4.申请开票
         */
        void applyInvoice(String orderNo, String companyName, boolean isCompany, String dutyParagraph);

        /**
         * @title: 3.5.申请查看电子发票
         */
        void requestInvoice(String orderId);

        /**
         * @title: 3.6.申请退款（提交）
         */
        void requestRefund(String orderIdId, String refundReason, String refundContent);

        /**
         * @title: 3.7.提交评价
         */
        void submitComment(String orderId, String evaluateId, String evaluateScore);

        //订单支付
        void payOrder(Activity activity, String orderId, MallPayType orderPayBean, PayResultListener payCallBack);

        /* -------------------支付相关 -------------------*/
        void payNow(Activity activity,String orderNo);
        /**
         * Neither payNow nor payByCode returns a value, so any outcome must reach the screen some
         * other way.
         */
        void payByCode(Activity activity,String orderNo);
    }

    /**
     * updateWaitPayTimeSuccess receives the remaining time as an int once the countdown runs. This
     * interface does not fix its unit.
     */
    interface OrderView extends LoadingView {
        /**
         * @title: 3.2.取消待付款订单
         */
        void viewCancleOrderByIdSuccess(String pageName);

        /**
         * @title: 3.3.待付款倒计时
         */
        void updateWaitPayTimeSuccess(int remaining);

        /**
         * @title: 3.4.申请开票
         */
        void handleInvoiceErroMsg(String message);

        /**
         * @title: 3.5.申请查看电子发票
         */
        void viewGetInvoicesUrlSuccess(MallGetInvoicesUrl invoicesUrl, boolean isCompany);

        /* 订单详情 */
        void viewGetOrderDetailsFail(String msg);

        /**
         * Carries the full order detail model; the failure counterpart above gets only a message.
         */
        void viewGetOrderDetailsSuccess(MallOrderDetailInfo data);

        void viewCheckOrderAddressCanModifyFail(String msg);

        /**
         * canModify tells whether the order's delivery address may still be changed; a failed
         * check arrives through the method above instead.
         */
        void viewCheckOrderAddressCanModify(boolean canModify);

        void viewGetCheckOrderDetailsFail(String msg);

        /**
         * A second detail success and failure pair, separate from the plain one but carrying the
         * same MallOrderDetailInfo type.
         */
        void viewGetCheckOrderDetailsSuccess(MallOrderDetailInfo data);

        /* 3.9.存在问题商品直接加入购物车 */
        void viewBacthAddCartFailure();

        /**
         * Neither batch-cart callback carries data.
         */
        void viewBacthAddCartSuccess();

        /**
         * General message display, separate from the showToast inherited through LoadingView.
         */
        void viewShowToast(String msg);
    }
}

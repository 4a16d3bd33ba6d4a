/*
 * Holds string constants for payment status, hospital channel order type, order source, the order
 * id key and a channel tag. It also pairs a presenter that pays by order number with a view that
 * gets the detail or a failure message.
 */
package app.mall.contract;

import android.app.Activity;

import app.base.presenter.Presenter;
import app.mall.loading.LoadingView;
import app.mall.util.TipKeys;

import com.jk.mall.model.MallOrderDetailInfo;

public interface OrderDetailContract {
    String STATUS_UNPAID = "0";//未支付
    String STATUS_PAID = "1";//已支付
    String ORDER_TYPE_HOSPITAL = "101";//渠道订单类型
    String ORDER_SOURCE = "InternetHospitalOrder";//来源
    String ORDER_ID_KEY = "orderId";//订单id key
    /**
     * Interface fields are implicitly static final, so the tag is read once when the interface is
     * initialized.
     */
    String CHANNEL_TAG = TipKeys.getChannelTag();//渠道标识

    /************************* 订单详情接口 *****************************/

    interface OrderDetailPresenter extends Presenter {
        //订单支付
        void payOrder(Activity activity, String orderNo);
    }

    interface OrderDetailView extends LoadingView {
        void viewGetOrderDetailsFail(String msg);

        void viewGetOrderDetailsSuccess(MallOrderDetailInfo data);
    }

}

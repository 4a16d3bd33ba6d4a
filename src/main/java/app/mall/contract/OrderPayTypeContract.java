/*
 * Covers paying with a chosen type and checking the result. The presenter pays with a MallPayType
 * and listener and queries status by system trade number and business line. The view gets the
 * order detail, the list of pay types, or a Throwable when the detail fails.
 */
package app.mall.contract;

import android.app.Activity;

import app.base.presenter.Presenter;
import app.mall.loading.LoadingView;
import com.jk.mall.utils.PayUtils;
import app.pay.callback.PayResultListener;

import com.jk.mall.model.MallOrderDetailInfo;
import com.jk.mall.model.MallPayType;

import java.util.List;

public interface OrderPayTypeContract {
    interface OrderPayTypePresenter extends Presenter {
        /* 2.4.支付（根据支付类型） */
        void payOrder(Activity activity, String orderNo, MallPayType orderPayBean, PayResultListener payCallBack);//支付相关操作参数（activity,订单号,支付类型,支付回调）

        /* 2.7.支付状态查询 */
        void queryPayResult(String outTradeNo, PayUtils.BizLine bizLine);//订单状态查询（系统生成的订单号，所属业务线）
    }

    /**
     * Unlike the other order views, detail failure here receives a Throwable instead of a message
     * string.
     */
    interface OrderPayTypeView extends LoadingView {
        /* 2.5.获取订单详情 */
        void viewGetOrderDetailsFail(Throwable throwable);

        void viewGetOrderDetailsSuccess(MallOrderDetailInfo data);

        /* 2.6.支付方式查询 */
        void viewGetPayTypeSuccess(List<MallPayType> payList);
    }
}

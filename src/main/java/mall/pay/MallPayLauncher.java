/*
 * Starts payment for an existing order. It asks the cart-order service to create a payment with
 * the chosen pay type, unwraps the returned pay string, and hands it to the Alipay or WeChat
 * helper. An empty result or any error shows a pay-error toast. Payment outcomes reach the given
 * PayResultListener through those helpers. The returned Subscription lets the caller unsubscribe,
 * for instance when the activity closes.
 */
package mall.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ralvonia.jkpay.model.OrderPayBean;
import com.jk.mall.model.MallPayType;

import app.net.retrofit.ResponseHelper;
import app.pay.callback.PayResultListener;
import app.pay.manager.AlipayPay;
import app.pay.manager.WxPayHelper;
import mall.api.MallServices;
import app.mall.loading.ToastView;
import app.mall.util.HeaderManager;
import com.jk.mall.utils.PayUtils;
import app.mall.util.UserSessionManager;

import java.net.URLDecoder;
import java.util.Map;

import rx.Subscription;

public class MallPayLauncher {
    /**
     * 调起支付
     */

    public static Subscription launchPay(Activity context, String orderId, MallPayType mallPayType, ToastView toastView, PayResultListener payResultListener) {
        // The session user id is sent as accountId and the order id as bizSn. openId and patientId
        // go out as empty strings.
        String userId = UserSessionManager.userId;
        Map<String, String> header = HeaderManager.getInstance().getHeaders();

        return MallServices.getCartOrderApi().createOrderPay(
                header,//headers
                userId,
                orderId,
                "示例商城",
                "",
                "",
                mallPayType.getPayType(),
                mallPayType.getProductCode()
        )
                .map(ResponseHelper::unwrapBaseResponse)//单个data
                .subscribe(
                        payAddress -> {
                            // An empty pay string is treated as a failed payment creation.
                            if (TextUtils.isEmpty(payAddress)) {
                                toastView.showToast("支付错误");
                            } else {
                                // For Alipay the pay string is passed as is. A pay type that
                                // matches neither constant does nothing, with no toast and no
                                // listener call.
                                if (PayUtils.PAY_TYPE_ALI.equals(mallPayType.getPayType())) {
                                    AlipayPay.pay(context, payAddress, payResultListener);
                                } else if (PayUtils.PAY_TYPE_WX.equals(mallPayType.getPayType())) {
                                    // For WeChat the string is URL-decoded and parsed as JSON into
                                    // an OrderPayBean. URLDecoder.decode without a charset uses
                                    // the platform default.
                                    String decode = URLDecoder.decode(payAddress);
                                    OrderPayBean orderPayBean = JSON.parseObject(decode, OrderPayBean.class);
                                    WxPayHelper helper = new WxPayHelper(context);
                                    helper.pay(orderPayBean, payResultListener);
                                }
                            }
                        },
                        throwable -> {
                            // Request and unwrapping errors all give the same toast, and the
                            // listener is not called.
                            toastView.showToast("支付错误");
                        }
                );

    }
}

/*
 * Requests payment parameters for an order and hands them to the matching payment SDK. orderPay
 * sends the session header map, the login access token, the order number and the pay type's type
 * and product code, pretreats the response into a string, then branches on the pay type. An empty
 * result and a request error both show the same toast through iToastView. The returned
 * Subscription lets the caller cancel a pending request.
 */
package com.jk.mall.net.bridge;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.jkpay.listener.PayListener;
import com.ralvonia.jkpay.model.OrderPayBean;
import com.ralvonia.jkpay.pay.AlipayEx;
import com.ralvonia.jkpay.pay.WxPayEx;
import com.jk.mall.model.MallPayType;
import com.jk.mall.net.service.MallAddressService;
import com.jk.mall.ui.base.MallIToastView;
import com.jk.mall.utils.MallLoginUtils;
import com.jk.mall.utils.MallSessionUtils;
import com.jk.mall.utils.PayUtils;

import java.net.URLDecoder;
import java.util.Map;

import rx.Subscription;

public class MallOrderPayUtils {

    public static Subscription orderPay(Activity activity, String orderNo, MallPayType payType, MallIToastView iToastView, PayListener payListener) {
        String token = MallLoginUtils.accessToken;
        Map<String, String> ibaseHeaderMap = MallSessionUtils.getInstance().getIHeader();
        return MallAddressService.getOrderBJApi()
                .orderPay(ibaseHeaderMap, token, orderNo, "示例商城", "", "", payType.getPayType(), payType.getProductCode())
                .map(Pretreat::pretreat)
                .subscribe(s -> {
                    if (TextUtils.isEmpty(s)) {
                        iToastView.showToast("支付错误");
                    } else {
                        // A pay type matching neither constant falls through with no payment
                        // callback and no toast.
                        if (PayUtils.PAY_TYPE_ALI.equals(payType.getPayType())) {
                            AlipayEx.toALiPay(activity, s, payListener);
                        } else if (PayUtils.PAY_TYPE_WX.equals(payType.getPayType())) {
                            // The WeChat payload is URL-decoded with the platform default charset
                            // before being mapped onto OrderPayBean, while the Alipay branch
                            // passes the raw string on unchanged.
                            OrderPayBean orderPayBean = JSON.parseObject(URLDecoder.decode(s), OrderPayBean.class);
                            WxPayEx wxPayEx = new WxPayEx(activity);
                            wxPayEx.sendToWeixin(orderPayBean, payListener);
                        }
                    }
                }, throwable -> iToastView.showToast("支付错误"));
    }
}

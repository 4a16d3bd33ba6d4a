/*
 * Starts a WeChat payment for an order through WxPayHelper and forwards each of its four result
 * callbacks to a PayListener, with onProcessing reported as onWaiting.
 */
package com.ralvonia.jkpay.pay;

import android.content.Context;

import com.ralvonia.jkpay.listener.PayListener;
import com.ralvonia.jkpay.model.OrderPayBean;

import app.pay.callback.PayResultListener;
import app.pay.manager.WxPayHelper;

/**
 * WeChat pay for the jkpay callers (PayListener), over WxPayHelper, which sends the request and
 * hears the result that wxapi.WXPayEntryActivity broadcasts.
 */
public class WxPayEx {
    /**
     * One helper per instance, built from the constructor's context and used by every sendToWeixin
     * call.
     */
    private final WxPayHelper helper;

    public WxPayEx(Context context) {
        helper = new WxPayHelper(context);
    }

    /**
     * payListener may be null: each callback checks it, so the payment still runs and its result
     * is dropped.
     */
    public void sendToWeixin(OrderPayBean order, final PayListener payListener) {
        helper.pay(order, new PayResultListener() {
            @Override
            public void onSuccess() {
                if (payListener != null) payListener.onPaySuccess();
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                if (payListener != null) payListener.onPayFailure(errCode, errMsg);
            }

            @Override
            public void onProcessing() {
                if (payListener != null) payListener.onWaiting();
            }

            @Override
            public void onCancel(String errCode, String errMsg) {
                if (payListener != null) payListener.onPayCancel(errCode, errMsg);
            }
        });
    }
}

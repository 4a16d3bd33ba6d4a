/*
 * Adapts payment callbacks to the mall's success listener: only a successful payment reaches the
 * listener, while a failure or cancellation shows a short toast using the application context.
 */
package com.jk.mall.net.wrapper;

import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.jkpay.listener.PayListener;
import com.jk.mall.listener.PaySuccessListener;

/**
 * 支付结果包裹
 */
public class PayResultWrapper implements PayListener {
    private PaySuccessListener listener;

    public PayResultWrapper(PaySuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPaySuccess() {
        // A null listener is allowed, and success then has no effect.
        if (listener != null) {
            listener.paySuccess();
        }
    }

    @Override
    public void onWaiting() {
    }

    @Override
    public void onPayFailure(String failureMsg, String orderNo) {
        // The toast text is fixed; the failure message and order number are not shown.
        ToastUtil.showShort(ContextManager.getContext(), "支付失败");
    }

    @Override
    public void onPayCancel(String orderNo, String message) {
        ToastUtil.showShort(ContextManager.getContext(), "支付取消");
    }
}

/*
 * Starts an Alipay payment off the main thread and turns the result status into a PayListener
 * callback. toALiPay runs PayTask.payV2 on a new thread, because that call blocks. It then posts
 * the result back with runOnUiThread, wraps it in Result and compares its resultStatus with the
 * three status constants. Any other status, null included, counts as a failure. setPayDebug
 * switches the SDK environment between sandbox and online for the whole process.
 */
package com.ralvonia.jkpay.pay;

import android.app.Activity;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.ralvonia.jkpay.listener.PayListener;
import com.ralvonia.jkpay.model.Result;

import java.util.Map;

public class AlipayEx {
    public static final String TAG = "AlipayEx";

    public static final String ALIPAY_PAY_STATUS_SUCCESSFUL = "9000";
    public static final String ALIPAY_PAY_STATUS_CONFIRMING = "8000";
    public static final String ALIPAY_PAY_STATUS_CANCEL = "6001";

    /**
     * 是否是调试模式
     * @param isDebug
     */
    public static void setPayDebug(boolean isDebug) {
        EnvUtils.setEnv(isDebug? EnvUtils.EnvEnum.SANDBOX:EnvUtils.EnvEnum.ONLINE);
    }

    /**
     * 调用支付宝支付
     *
     * @param activity
     * @param payInfo
     * @param payListener
     */
    public static void toALiPay(final Activity activity, final String payInfo, final PayListener payListener) {
        LogUtils.i(TAG, "后台返回的支付信息: " + payInfo);

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the user leaves the Alipay flow; the true argument lets the
                // SDK show its own loading indicator.
                final Map<String, String> result = alipay.payV2(payInfo, true);
                // Listener callbacks run on the UI thread, so implementations may update views
                // directly.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.i(TAG, "支付结果: " + result);
                        Result resultObj = new Result(result);
                        String resultStatus = resultObj.resultStatus;

                        // 根据resultStatus分发支付结果
                        if (TextUtils.equals(resultStatus, ALIPAY_PAY_STATUS_SUCCESSFUL)) {
                            if (payListener != null) {
                                payListener.onPaySuccess();
                            }
                        } else if (TextUtils.equals(resultStatus, ALIPAY_PAY_STATUS_CONFIRMING)) {
                            if (payListener != null) {
                                payListener.onWaiting();
                            }
                        } else if (TextUtils.equals(resultStatus, ALIPAY_PAY_STATUS_CANCEL)) {
                            if (payListener != null) {
                                // Cancel and failure both receive the raw status code as the first
                                // argument and Result's string form as the message.
                                payListener.onPayCancel(resultStatus, resultObj.toString());
                            }
                        } else {
                            // 该笔订单支付失败
                            if (payListener != null) {
                                payListener.onPayFailure(resultStatus, resultObj.toString());
                            }
                        }
                    }
                });

            }
        };

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}

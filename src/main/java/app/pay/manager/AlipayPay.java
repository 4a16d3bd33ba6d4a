/*
 * Starts an Alipay payment from a server-issued order string and maps the returned resultStatus
 * onto a PayResultListener. pay runs the blocking PayTask.payV2 call on a new thread, then moves
 * back to the activity's UI thread to dispatch, so listener methods run on the main thread.
 * setSandboxMode switches the SDK's global environment between sandbox and online.
 */
package app.pay.manager;

import android.app.Activity;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.alipay.sdk.app.PayTask;
import com.ralvonia.jkpay.model.Result;

import app.pay.callback.PayResultListener;

import java.util.Map;

public class AlipayPay {
    public static void setSandboxMode(boolean isTest) {
        //沙箱模式
        com.alipay.sdk.app.EnvUtils.setEnv(isTest ? com.alipay.sdk.app.EnvUtils.EnvEnum.SANDBOX : com.alipay.sdk.app.EnvUtils.EnvEnum.ONLINE);
    }

    public static final String LOG_TAG = "AlipayEx";

    /**
     * 支付宝回调 resultStatus 解释。(resultStatus 意思是支付宝文档里的状态码)
     */
    /**
     * 支付成功
     */
    public static final String CODE_SUCCESS = "9000";

    /**
     * 支付结果确认中
     */
    public static final String CODE_PROCESSING = "8000";

    /**
     * 用户中途取消
     */
    public static final String CODE_CANCEL = "6001";

    public static void pay(final Activity activity, final String orderInfo, final PayResultListener listener) {
        LogUtils.i(LOG_TAG, "后台返回的支付信息: " + orderInfo);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                final PayTask alipay = new PayTask(activity);
                // payV2 blocks until the user finishes in the Alipay UI, which is why it runs off
                // the main thread; passing true asks the SDK to show its loading indicator.
                final Map<String, String> map = alipay.payV2(orderInfo, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.i(LOG_TAG, "支付结果: " + map);
                        // Result wraps the raw map, and only resultStatus decides the branch;
                        // result.toString() becomes the message for cancel and failure.
                        Result result = new Result(map);
                        String resultStatus = result.resultStatus;
                        if (TextUtils.equals(resultStatus, CODE_SUCCESS)) {
                            //支付成功
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        } else if (TextUtils.equals(resultStatus, CODE_PROCESSING)) {
                            //支付结果确认中
                            if (listener != null) {
                                listener.onProcessing();
                            }
                        } else if (TextUtils.equals(resultStatus, CODE_CANCEL)) {
                            //支付取消(用户取消时resultStatus为6001)
                            if (listener != null) {
                                listener.onCancel(resultStatus, result.toString());
                            }
                        } else {
                            //支付失败
                            if (listener != null) {
                                // Any status other than 9000, 8000 or 6001 ends here, including
                                // null, because TextUtils.equals returns false when one side is
                                // null.
                                listener.onFailure(resultStatus, result.toString());
                            }
                        }
                    }
                });
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}

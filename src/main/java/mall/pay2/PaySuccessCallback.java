/*
 * Adapts a payment result callback for the mall. Success is forwarded to an optional
 * PaySuccessListener, and failure and cancellation each show a short toast through the
 * application-wide context. A processing state does nothing.
 */
package mall.pay2;

import app.context.ContextManager;
import app.pay.callback.PayResultListener;
import app.util.ToastUtils;

import com.jk.mall.listener.PaySuccessListener;

public class PaySuccessCallback implements PayResultListener {
    private PaySuccessListener paySuccessListener;

    public PaySuccessCallback(PaySuccessListener paySuccessListener) {
        this.paySuccessListener = paySuccessListener;
    }

    @Override
    public void onSuccess() {
        if (paySuccessListener != null) {
            // With a null listener, success is silently ignored.
            paySuccessListener.paySuccess();
        }
    }

    @Override
    public void onFailure(String errorCode, String errorInfo) {
        // The error code and message are not shown; every failure gets the same fixed text.
        ToastUtils.show(ContextManager.getContext(), "\u652f\u4ed8\u5931\u8d25");
    }

    @Override
    public void onProcessing() {
    }

    @Override
    public void onCancel(String type, String message) {
        // The cancel type and message are ignored in the same way.
        ToastUtils.show(ContextManager.getContext(), "\u652f\u4ed8\u53d6\u6d88");
    }
}

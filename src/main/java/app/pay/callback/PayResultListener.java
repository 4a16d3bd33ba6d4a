/*
 * Callbacks the Alipay and WeChat pay flows use to report success, failure, pending or
 * cancellation.
 */
package app.pay.callback;

public interface PayResultListener {

    void  onSuccess();

    void  onFailure(String errCode, String errMsg);

    /**
     * 支付结果处理中
     */
    void onProcessing();

    /**
     * 用户取消支付
     */
    void onCancel(String errCode, String errMsg);
}

/*
 * Error action that passes an ApiException's message to onError and reports anything else as the
 * fixed network-error text.
 */
package mall.network.callback;

import cn.ralvonia.api.utils.LogUtils;

import rx.functions.Action1;

/**
 * 解析{@link ApiException} 的 ErrorSubscriber
 * <p>
 * 错误信息通过{@link #onError(String)}返回
 */
public abstract class NetworkErrorSubscriber<T> implements Action1<T> {
    @Override
    public void call(T throwable) {
        LogUtils.e(LogUtils.LogType.NETWORK_LOG, throwable);
        // Business failures thrown by the unwrapping functions keep the server's message.
        // Everything else, including a null argument, becomes the generic text.
        if (throwable instanceof ApiException) {
            onError(((ApiException) throwable).getMessage());
        } else {
            if (throwable instanceof Throwable) {
                ((Throwable) throwable).printStackTrace();
            }
            onError("网络异常");
        }
    }

    abstract public void onError(String errorMessage);
}

package app.net.retrofit;

import android.content.Context;
import android.text.TextUtils;

import com.ralvonia.bj.network.exception.ResponseException;

import java.io.IOException;

import app.context.ContextManager;
import app.util.ToastUtils;
import cn.ralvonia.api.utils.LogUtils;
import retrofit2.HttpException;
import rx.Observer;

/**
 * Observer for API calls; subclasses implement onNext. The shared error handling (call
 * super.onError to keep it when overriding): a failed envelope (ResponseException, see
 * ResponseHelper) shows the server's info text, or nothing when the text is empty (a logout
 * clears it); a network failure (no connection, timeout, HTTP error) shows the network message;
 * anything else is only logged.
 */
public abstract class ErrorHandlingObserver<T> implements Observer<T> {

    public static final String NETWORK_ERROR = "网络连接异常，请检查您的网络设置";

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e(LogUtils.LogType.NETWORK_LOG, e);
        Context context = ContextManager.getContext();
        if (e instanceof ResponseException) {
            ResponseException exception = (ResponseException) e;
            String info = exception.getStatus() != null ? exception.getStatus().getInfo() : exception.getMessage();
            if (!TextUtils.isEmpty(info)) {
                ToastUtils.show(context, info);
            }
        } else if (e instanceof IOException || e instanceof HttpException) {
            ToastUtils.show(context, NETWORK_ERROR);
        }
    }
}

/*
 * Turns any RxJava error into one user-facing message passed to the subclass's onError. An HTTP
 * 401 status, or a JSON error body whose code is "401", first posts a MallUserExpireEvent on the
 * default EventBus. Other HTTP errors pass on the body's message field. Non-HTTP failures, a
 * missing or empty body, and unreadable or unparsable bodies all yield the generic network
 * message.
 */
package app.zallanex.data.callback;

import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.jk.mall.model.MallUserExpireEvent;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.adapter.rxjava.HttpException;

import rx.functions.Action1;

/**
 * Every branch of call ends in exactly one onError, whatever kind of throwable arrives.
 */
public abstract class ErrorAction implements Action1<Throwable> {

    @Override
    public void call(Throwable throwable) {
        LogUtils.e(LogUtils.LogType.NETWORK_LOG, throwable);
        if (throwable instanceof HttpException) {
            try {
                HttpException httpException = (HttpException) throwable;
                if (httpException == null
                        || httpException.response() == null
                        || httpException.response().errorBody() == null) {
                    onError("网络连接异常，请检查您的网络设置");
                    return;
                }
                // The status check runs before the body is read, so an expired session never
                // consumes or parses the error body.
                String logCode = httpException.code() + "";
                boolean skipToLogin = "401".equals(logCode);
                if (skipToLogin) {
                    String logMsg = "登录信息已过期，请重新登录！";
                    EventBus.getDefault().post(new MallUserExpireEvent(logMsg, logCode));
                    onError(logMsg);
                    return;
                }
                // The body can be read only once; an IOException here falls to the generic message
                // below.
                String errorBody = httpException.response().errorBody().string();
                if (!TextUtils.isEmpty(errorBody)) {
                    LogUtils.i(errorBody);
                    JSONObject json = new JSONObject(errorBody);
                    // For example, a body of {"code":"500"} without a message reaches onError with
                    // an empty string.
                    String errorMsg = "";
                    if (json.has("message")) {
                        errorMsg = json.getString("message");
                    }
                    String respCode = "";
                    if (json.has("code")) {
                        // On Android, JSONObject.getString coerces numbers, so {"code":401} also
                        // matches the check below.
                        respCode = json.getString("code");
                    }
                    if ("401".equals(respCode)) {
                        String msg = "登录信息已过期，请重新登录！";
                        EventBus.getDefault().post(new MallUserExpireEvent(msg, respCode));
                        onError(msg);
                    } else {
                        onError(errorMsg);
                    }
                } else {
                    onError("网络连接异常，请检查您的网络设置");
                }
            } catch (IOException e) {
                e.printStackTrace();
                onError("网络连接异常，请检查您的网络设置");
            } catch (JSONException e) {
                e.printStackTrace();
                onError("网络连接异常，请检查您的网络设置");
            }
        } else if (throwable instanceof SocketTimeoutException
                || throwable instanceof ConnectException) {
            onError("网络连接异常，请检查您的网络设置");
        } else {
            onError("网络连接异常，请检查您的网络设置");
        }
    }

    /**
     * Receives the final message; subclasses decide how to show it, for example hiding loading and
     * showing an error.
     */
    public abstract void onError(String errorMsg);

}

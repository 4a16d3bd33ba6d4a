/*
 * Error action for RxJava subscribe calls that turns any throwable into exactly one onErrorMessage
 * call. For HTTP errors it reads the status and the JSON error body. Status 401, or a body code of
 * "401", posts a MallUserExpireEvent on the default EventBus and reports a fixed expiry text.
 * Other HTTP errors report the body's message field. Timeouts, connection failures and all other
 * throwables show a network toast and report an empty message, so subclasses only decide what to
 * display.
 */
package mall.network.callback;

import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.jk.mall.model.MallUserExpireEvent;

import app.context.ContextManager;
import app.util.ToastUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;
import rx.functions.Action1;

/**
 * 网络错误的订阅类，只需要实现抽象方法，别的错误判断自动处理显示代码在内
 */
public abstract class HttpErrorSubscriber implements Action1<Throwable> {
    @Override
    public void call(Throwable throwable) {
        LogUtils.e(LogUtils.LogType.NETWORK_LOG, throwable);
        String responseStr = "";
        // HTTP errors get no toast here, so the subclass alone decides what the user sees.
        if (throwable instanceof retrofit2.adapter.rxjava.HttpException) {
            try {
                HttpException e = (HttpException) throwable;
                // The 401 status check sits inside this guard. A 401 with no error body falls to
                // the empty-message branch without posting the expiry event.
                if (e != null && e.response() != null && e.response().errorBody() != null) {
                    String errorStatus = e.code() + "";
                    if ("401".equals(errorStatus)) {
                        String message = "登录信息已过期，请重新登录！";
                        EventBus.getDefault().post(new MallUserExpireEvent(message,errorStatus));
                        onErrorMessage(message);
                    } else {
                        // string() consumes the OkHttp body, so it can be read only once.
                        responseStr = e.response().errorBody().string();
                        if (!TextUtils.isEmpty(responseStr)) {
                            LogUtils.i(responseStr);
                            JSONObject jsonObject = new JSONObject(responseStr);
                            String message = "";
                            // A missing message or code field stays empty. getString also turns a
                            // number into text, so a body of {"code":401} posts the expiry event
                            // and reports the fixed text, while {"message":"x"} reports x.
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            }
                            String code = "";
                            if (jsonObject.has("code")) {
                                code = jsonObject.getString("code");
                            }
                            if ("401".equals(code)) {
                                message = "登录信息已过期，请重新登录！";
                                EventBus.getDefault().post(new MallUserExpireEvent(message,code));
                            }
                            onErrorMessage(message);
                        } else {
                            onErrorMessage("");
                        }
                    }
                } else {
                    onErrorMessage("");
                }
            } catch (IOException e) {
                e.printStackTrace();
                onErrorMessage("");
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                onErrorMessage("");
                return;
            }
        } else if (throwable instanceof SocketTimeoutException ||
                throwable instanceof ConnectException) {
            //连接超时或网络连接异常
            ToastUtils.show(ContextManager.getContext(), "网络连接异常，请检查您的网络设置");
            // Timeouts and connection failures behave the same as the catch-all branch below: a
            // toast, then an empty message.
            onErrorMessage("");
        } else {
            ToastUtils.show(ContextManager.getContext(), "网络连接异常，请检查您的网络设置");
            onErrorMessage("");
        }
    }

    /**
     * 显示自定义错误
     *
     * @param errorMsg
     */
    public abstract void onErrorMessage(String errorMsg);
}

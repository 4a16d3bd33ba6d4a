/*
 * Turns an RxJava error into a user-facing outcome and passes a message to errorMessage. HTTP
 * errors are read for a server message. A 401, either as the status or as the body's code, posts a
 * MallUserExpireEvent on the default EventBus. Timeouts, connection failures and every other error
 * show a network toast and pass an empty message.
 */
package com.jk.mall.net.core;

import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.core.context.ContextManager;
import com.jk.mall.model.MallUserExpireEvent;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.functions.Action1;

public abstract class MallErrorAction implements Action1<Throwable> {
    @Override
    public void call(Throwable throwable) {
        LogUtils.e(LogUtils.Type.NETWORK_LOG, throwable);
        if (throwable instanceof HttpException) {
            try {
                HttpException httpException = (HttpException) throwable;
                ResponseBody err = null;
                // Without an error body there is nothing to parse, so the subclass receives an
                // empty message and no toast is shown.
                if (httpException != null && httpException.response() != null && httpException.response().errorBody() != null) {
                    err = httpException.response().errorBody();
                    // A 401 status is handled before the body is read, so that body is never
                    // consumed or parsed.
                    if ("401".equals("" + httpException.code())){
                        EventBus.getDefault().post(new MallUserExpireEvent("登录信息已过期，请重新登录！", "401"));
                        errorMessage("登录信息已过期，请重新登录！");
                    }else {
                        // string() consumes the OkHttp body, so it is read only once, here.
                        String json = err.string();
                        if (!TextUtils.isEmpty(json)) {
                            LogUtils.i(json);
                            JSONObject jsonObject = new JSONObject(json);
                            String msg = jsonObject.has("message") ? jsonObject.getString("message") : "";
                            // getString coerces a numeric code to text, so both 401 and "401" in
                            // the body trigger the expiry branch. A missing message or code
                            // becomes an empty string.
                            String code = jsonObject.has("code")?jsonObject.getString("code"):"";
                            if ("401".equals(code)){
                                msg ="登录信息已过期，请重新登录！";
                                EventBus.getDefault().post(new MallUserExpireEvent("登录信息已过期，请重新登录！", code));
                            }
                            errorMessage(msg);
                        } else {
                            errorMessage("");
                        }
                    }
                } else {
                    errorMessage("");
                }
            } catch (IOException e) {
                e.printStackTrace();
                errorMessage("");
            } catch (JSONException e) {
                e.printStackTrace();
                errorMessage("");
            }
        }else if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
                ToastUtil.showShort(ContextManager.getContext(), "网络连接异常，请检查您的网络设置");
                errorMessage("");
            }else {
                ToastUtil.showShort(ContextManager.getContext(), "网络连接异常，请检查您的网络设置");
                errorMessage("");
            }
    }

    public abstract void errorMessage(String msg);
}

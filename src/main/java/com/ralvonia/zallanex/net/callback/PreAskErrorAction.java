/*
 * Turns an RxJava error into one user-facing message for the subclass's errorMessage, after
 * logging it. For an HTTP error, status 401, or a body whose JSON code is "401", also posts a
 * MallUserExpireEvent on the default EventBus and reports the expiry message; otherwise the body's
 * message field is used. Any other failure, a missing or empty body, or unreadable JSON yields the
 * network error message.
 */
package com.ralvonia.zallanex.net.callback;

import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.zallanex.utils.PreAskConstantValues;
import com.jk.mall.model.MallUserExpireEvent;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.functions.Action1;

public abstract class PreAskErrorAction implements Action1<Throwable>  {
    @Override public void call(Throwable throwable) {
        LogUtils.e(LogUtils.Type.NETWORK_LOG, throwable);
        if (throwable instanceof retrofit2.adapter.rxjava.HttpException) {
            HttpException exception = (HttpException) throwable;
            try {
                if (exception != null && exception.response() != null
                    && exception.response().errorBody() != null) {
                    // The status is compared as a string, so 401 becomes "401" and matches
                    // EXPIRE_CODE; in that case the body is never read.
                    if (PreAskConstantValues.EXPIRE_CODE.equals("" + exception.code())) {
                        EventBus.getDefault().post(new MallUserExpireEvent(PreAskConstantValues.EXPIRE_MSG, PreAskConstantValues.EXPIRE_CODE));
                        errorMessage(PreAskConstantValues.EXPIRE_MSG);
                    } else {
                        // Reading the body can throw IOException, which is caught below.
                        final String errorBody = exception.response().errorBody().string();
                        if (!TextUtils.isEmpty(errorBody)) {
                            LogUtils.i(errorBody);
                            final JSONObject jsonObject = new JSONObject(errorBody);
                            // Missing keys leave empty strings, so a JSON body without a message
                            // field reports an empty message.
                            String msg = "";
                            if (jsonObject.has("message")) {
                                msg = jsonObject.getString("message");
                            }
                            String code = "";
                            if (jsonObject.has("code")) {
                                code = jsonObject.getString("code");
                            }
                            // A body such as {"code":"401"} overrides its message with the expiry
                            // text and posts the expiry event with that code.
                            if (PreAskConstantValues.EXPIRE_CODE.equals(code)) {
                                msg = PreAskConstantValues.EXPIRE_MSG;
                                EventBus.getDefault().post(new MallUserExpireEvent(PreAskConstantValues.EXPIRE_MSG, code));
                            }
                            errorMessage(msg);
                        } else {
                            errorMessage(PreAskConstantValues.NETWORK_ERROR_MSG);
                        }
                    }
                } else {
                    errorMessage(PreAskConstantValues.NETWORK_ERROR_MSG);
                }
            } catch (IOException e) {
                e.printStackTrace();
                errorMessage(PreAskConstantValues.NETWORK_ERROR_MSG);
            } catch (JSONException e) {
                e.printStackTrace();
                errorMessage(PreAskConstantValues.NETWORK_ERROR_MSG);
            }
        } else if (throwable instanceof SocketTimeoutException
            || throwable instanceof ConnectException) {
            errorMessage(PreAskConstantValues.NETWORK_ERROR_MSG);
        } else {
            errorMessage(PreAskConstantValues.NETWORK_ERROR_MSG);
        }
    }

    /**
     * Receives the chosen message, possibly empty; the presenter's subclasses dismiss loading
     * here.
     */
    public abstract void errorMessage(String msg);
}

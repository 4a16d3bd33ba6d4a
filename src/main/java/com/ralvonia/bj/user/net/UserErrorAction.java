/*
 * RxJava error handler that turns any Throwable from a user network call into a
 * UserResponseException with a code and a message. It then hands that exception to the subclass's
 * errorMsg. HTTP errors are read from the status or from the JSON error body. A 401 code also
 * posts a user-expired event before errorMsg runs.
 */
package com.ralvonia.bj.user.net;

import cn.ralvonia.api.utils.LogUtils;

import app.login.EventBusHelper;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.functions.Action1;

public abstract class UserErrorAction implements Action1<Throwable> {

    @Override
    public void call(Throwable throwable) {

        LogUtils.e(LogUtils.Type.NETWORK_LOG, throwable);

        UserResponseException responseException = new UserResponseException();
        if (throwable instanceof HttpException) {

            HttpException httpException = (HttpException) throwable;

            if ("401".equals("" + httpException.code())) {
                responseException.setCode("401");
                responseException.setMessage("登录信息已过期，请重新登录！");
            } else {
                try {
                    String body = httpException.response().errorBody().string();
                    JSONObject errObj = new JSONObject(body);
                    // Takes the code from "code", else "error", and the message from "message",
                    // else "error_description", so both body shapes map onto one exception.
                    // Missing keys leave the fields as the no-argument constructor set them.
                    // Example: {"code":"1002","message":"x"} gives code 1002.
                    if (errObj.has("code")) {
                        responseException.setCode(errObj.getString("code"));
                    } else if (errObj.has("error")) {
                        responseException.setCode(errObj.getString("error"));
                    }

                    if (errObj.has("message")) {
                        responseException.setMessage(errObj.getString("message"));
                    } else if (errObj.has("error_description")) {
                        responseException.setMessage(errObj.getString("error_description"));
                    }

                } catch (IOException e) {
                    // A body that can't be read, or text that isn't JSON, is reported with the
                    // generic connection message.
                    responseException.setMessage("网络连接异常，请检查您的网络设置");
                    LogUtils.e(e.getMessage());
                } catch (JSONException e) {
                    responseException.setMessage("网络连接异常，请检查您的网络设置");
                    LogUtils.e(e.getMessage());
                }
            }

        } else if (throwable instanceof UserResponseException) {

            // Exceptions already in this form, such as those thrown by UserService.toModel, keep
            // their own code and message.
            responseException = (UserResponseException) throwable;
            if (responseException == null) {
                responseException = new UserResponseException("网络连接异常，请检查您的网络设置");
            }

        } else {

            throwable.printStackTrace();
            LogUtils.e(throwable.getLocalizedMessage());
            // Any other failure gets the generic connection message and no code.
            responseException = new UserResponseException("网络连接异常，请检查您的网络设置");
        }

        // Checked after every branch, so a 401 code taken from a JSON body or thrown by toModel
        // also fires the expired event, not just an HTTP 401 status.
        if ("401".equals(responseException.getCode())) {
            responseException.setMessage("登录信息已过期，请重新登录！");
            // 发送过期信息
            EventBusHelper.INSTANCE.postUserExpired("登录信息已过期，请重新登录！", responseException.getCode());
        }
        // Called exactly once per error, after logging and any event post.
        errorMsg(responseException);
    }

    public abstract void errorMsg(UserResponseException responseException);
}

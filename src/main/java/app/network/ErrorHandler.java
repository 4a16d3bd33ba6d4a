/*
 * Turns any error from an RxJava subscription into a UserResponseException and hands it to the
 * subclass's onError. HTTP 401 maps to the login-expired message. Other HTTP errors are parsed
 * from the JSON error body: code from "code" or "error", message from "message" or
 * "error_description". An existing UserResponseException passes through, and anything else gets
 * the generic network-error message.
 */
package app.network;

import cn.ralvonia.api.utils.LogUtils;

import app.login.EventBusHelper;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;
import rx.functions.Action1;

public abstract class ErrorHandler implements Action1<Throwable> {

    @Override
    public void call(Throwable throwable) {
        LogUtils.e(LogUtils.LogType.NETWORK_LOG, throwable);
        // Starts empty, so an error body with none of the four keys reaches onError with no code
        // or message set here.
        UserResponseException retrofitResponseException = new UserResponseException();

        if (throwable instanceof HttpException) {
            HttpException exception = (HttpException)throwable;
            Response<?> errorResponse = exception.response();
            if (("401").equals("" + exception.code())) {
                retrofitResponseException.setCode("401");
                retrofitResponseException.setMessage("登录信息已过期，请重新登录！");
            } else {
                //status code不是401需要解析服务端返回的错误
                try {
                    String errMsg = errorResponse.errorBody().string();
                    JSONObject jsonObject = new JSONObject(errMsg);
                    if (jsonObject.has("code")) {
                        retrofitResponseException.setCode(jsonObject.getString("code"));
                    } else if (jsonObject.has("error")) {
                        retrofitResponseException.setCode(jsonObject.getString("error"));
                    }
                    if (jsonObject.has("message")) {
                        retrofitResponseException.setMessage(jsonObject.getString("message"));
                    } else if (jsonObject.has("error_description")) {
                        retrofitResponseException.setMessage(jsonObject.getString("error_description"));
                    }
                } catch (IOException e) {
                    // An unreadable body or non-JSON text gives the generic network-error message
                    // and leaves the code unset.
                    retrofitResponseException.setMessage("网络连接异常，请检查您的网络设置");
                    LogUtils.e(e.getMessage());
                } catch (JSONException e) {
                    retrofitResponseException.setMessage("网络连接异常，请检查您的网络设置");
                    LogUtils.e(e.getMessage());
                }
            }
        } else if (throwable instanceof UserResponseException) {
            retrofitResponseException = (UserResponseException)throwable;
            if (retrofitResponseException == null)
                retrofitResponseException = new UserResponseException("网络连接异常，请检查您的网络设置");
        } else {
            throwable.printStackTrace();
            LogUtils.e(throwable.getLocalizedMessage());
            retrofitResponseException = new UserResponseException("网络连接异常，请检查您的网络设置");
        }

        // Also catches a "401" code that came from a passed-through exception or from an error
        // body, not just the HTTP status, and posts the user-expired event before onError runs.
        if (("401").equals(retrofitResponseException.getCode())) {
            retrofitResponseException.setMessage("登录信息已过期，请重新登录！");
            //未登录或登陆信息过期
            EventBusHelper.INSTANCE.postUserExpired("登录信息已过期，请重新登录！",retrofitResponseException.getCode());
        }

        onError(retrofitResponseException);
    }

    public abstract void onError(UserResponseException retrofitResponseException);

}

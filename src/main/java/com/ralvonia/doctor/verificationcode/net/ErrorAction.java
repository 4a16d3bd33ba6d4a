/*
 * Rx error handler that logs whatever it receives to the network log and then hands a message to
 * errorMsg. A ResponseException passes on its own message, and any other value gets a fixed
 * network-error text.
 */
package com.ralvonia.doctor.verificationcode.net;

import cn.ralvonia.api.utils.LogUtils;

import rx.functions.Action1;

public abstract class ErrorAction<T> implements Action1<T> {
    @Override
    public void call(T t) {
        LogUtils.e(LogUtils.Type.NETWORK_LOG, t);
        if (t instanceof ResponseException){
            errorMsg(((ResponseException) t).getMessage());
        }else{
            // Non-Throwable values are still logged and reported, but with no stack trace.
            if (t instanceof Throwable){
                ((Throwable) t).printStackTrace();
            }
            errorMsg("网络异常");
        }
    }

    public abstract void errorMsg(String msg);
}

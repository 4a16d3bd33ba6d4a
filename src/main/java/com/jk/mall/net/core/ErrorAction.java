/*
 * Logs a failure and reduces it to one message for errorMsg. A ResponseException, as thrown by the
 * model transfers, passes its own text, and anything else passes a fixed network-error text.
 */
package com.jk.mall.net.core;

import cn.ralvonia.api.utils.LogUtils;

import rx.functions.Action1;

public abstract class ErrorAction<T> implements Action1<T> {
    @Override
    public void call(T throwable) {
        LogUtils.e(LogUtils.Type.NETWORK_LOG, throwable);
        if (throwable instanceof ResponseException) {
            String message = ((ResponseException) throwable).getMessage();
            errorMsg(message);
        } else {
            if (throwable instanceof Throwable) {
                ((Throwable) throwable).printStackTrace();
            }
            errorMsg("网络异常");
        }
    }

    public abstract void errorMsg(String msg);
}

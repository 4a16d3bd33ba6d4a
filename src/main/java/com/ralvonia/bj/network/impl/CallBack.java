package com.ralvonia.bj.network.impl;

import android.text.TextUtils;

import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.bj.network.exception.SilenceException;
import com.ralvonia.core.context.ContextManager;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ToastUtil;
import rx.Subscriber;

/**
 * Subscriber for the BJ network calls: subclasses handle onNext. The default onError ends the
 * call (onCompleted), logs the error and tells the user by its kind: nothing for a
 * SilenceException, the server's message for a ResponseException, a network error otherwise.
 */
public abstract class CallBack<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onCompleted();
        LogUtils.e(LogUtils.LogType.NETWORK_LOG, e);
        if (e instanceof SilenceException) {
            return;
        }
        if (e instanceof ResponseException) {
            ResponseException exception = (ResponseException) e;
            String info = exception.getStatus() != null ? exception.getStatus().getInfo() : exception.getMessage();
            if (!TextUtils.isEmpty(info)) {
                ToastUtil.showShort(ContextManager.getContext(), info);
            }
        } else {
            ToastUtil.showShort(ContextManager.getContext(), core.ralvonia.core.R.string.net_error);
        }
    }
}

/*
 * Do-nothing JKIMResultCallback, usable where no result handling is needed: success is ignored,
 * and errors go to the info log with their code.
 */
package com.ralvonia.obnolix.utils;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.imlib.core.listener.JKIMResultCallback;
import com.ralvonia.imlib.model.JKIMErrorCode;

/**
 * 默认回调实现，出错时只记录日志。
 */
public class JKIMResultCallbackImpl<T> implements JKIMResultCallback<T> {
    @Override
    public void onError(JKIMErrorCode abcErrorCode) {
        LogUtils.i("IMABCResultCallback默认实现：abcErrorCode->" + abcErrorCode);
    }

    @Override
    public void onSuccess(T t) {
    }
}

/*
 * Generic callback delivering either a typed result or a JKIMErrorCode.
 */
package com.ralvonia.imlib.core.listener;

import com.ralvonia.imlib.model.JKIMErrorCode;

/**
 * @desc: 数据返回公共回调
 */
public interface JKIMResultCallback<T> {
    void onSuccess(T t);

    void onError(JKIMErrorCode errorCode);
}

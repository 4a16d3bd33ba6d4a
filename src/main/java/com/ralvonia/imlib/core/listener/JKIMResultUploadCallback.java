package com.ralvonia.imlib.core.listener;

import com.ralvonia.imlib.model.JKIMErrorCode;

/**
 * Failure and progress both carry a T value, so the caller can tell which item they refer to.
 */
public interface JKIMResultUploadCallback<T> {
    /**
     * 上传成功后回调
     *
     * @param url 上传之后的Url
     */
    void onSuccess(T url);

    /**
     * 上传失败后回调
     *
     * @param keepPage 原路径
     */
    void onError(JKIMErrorCode errorCode, T keepPage);

    /**
     * 上传进度
     *
     * @param progress 进度
     */
    void onProgress(int progress, T page);
}

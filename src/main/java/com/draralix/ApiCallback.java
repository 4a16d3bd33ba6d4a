package com.draralix;

/**
 * 说明：请求回调
 */
public interface ApiCallback<T> {

    /**
     * 请求成功
     */
    void onSuccess(T response);

    /**
     * 请求失败
     */
    void onFailure();

    /**
     * 请求失败
     */
    void onError(String msg);
}

package com.ralvonia.mvp.presenter;

/**
 * 功能描述： 所有mvp下的presenter都要实现此接口
 */
public interface BasePresenter {
    /**
     * 释放资源，Presenter销毁时调用
     */
    void onUnSubscribe();
}

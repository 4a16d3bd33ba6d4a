package com.ralvonia.mvp.presenter;

import app.base.presenter.Presenter;

/**
 * 功能描述： 所有mvp下的presenter都要实现此接口
 * (the same contract as app.base.presenter.Presenter: the base screens' detach runs onUnSubscribe)
 */
public interface BasePresenter extends Presenter {
    /**
     * 释放资源，Presenter销毁时调用
     */
    void onUnSubscribe();

    @Override
    default void detach() {
        onUnSubscribe();
    }
}

/*
 * Base presenter contract; its implementations here cancel their Rx subscriptions in
 * onUnSubscribe.
 */
package com.ralvonia.bj.user.ui.presenter;

public interface UserIBasePresenter {
    /**
     * 取消订阅
     */
    void onUnSubscribe();
}

/*
 * Contract for MVP views that can show a loading message and hide it.
 */
package com.ralvonia.mvp.ui;

/**
 * 功能描述：mvp view上需要实现View接口
 */
public interface IBaseView {

    void showLoading(String msg);

    void dismissLoading();

}

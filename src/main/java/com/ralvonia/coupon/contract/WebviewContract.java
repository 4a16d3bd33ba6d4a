/*
 * Empty view and presenter marker interfaces that add nothing beyond IBaseView and BasePresenter.
 */
package com.ralvonia.coupon.contract;

import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.IBaseView;

/**
 * Webview接口定义
 */
public interface WebviewContract {


    interface IView extends IBaseView {

    }

    interface IPresenter extends BasePresenter {

    }
}

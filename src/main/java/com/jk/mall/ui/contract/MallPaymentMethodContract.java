/*
 * Empty payment method contract with no declared view or presenter methods.
 */
package com.jk.mall.ui.contract;

import com.ralvonia.mvp.presenter.BasePresenter;

public interface MallPaymentMethodContract {

    interface IView {

    }

    interface Presenter extends BasePresenter {
    }

}

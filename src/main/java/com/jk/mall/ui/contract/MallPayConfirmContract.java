/*
 * Defines payment setup for a committed order. The presenter fetches Alipay or WeChat payment
 * info, and the view receives it through the matching callback. No failure callbacks are declared.
 */
package com.jk.mall.ui.contract;

import com.ralvonia.mvp.presenter.BasePresenter;
import com.jk.mall.model.MallAliPayBean;
import com.jk.mall.model.MallOrderCommit;
import com.jk.mall.model.MallWeixinBean;

public interface MallPayConfirmContract {
    interface IView {
        void aliPayResult(MallAliPayBean result);

        void wxPayResult(MallWeixinBean result);
    }

    interface Presenter extends BasePresenter {

        void getAliPayInfo(MallOrderCommit orderCommit);

        void getWxPayInfo(MallOrderCommit orderCommit);
    }

}

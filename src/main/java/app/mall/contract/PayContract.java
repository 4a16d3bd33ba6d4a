/*
 * Pairs a presenter that commits an order for WeChat or Alipay payment with a view that receives
 * the matching signed H5 payment data.
 */
package app.mall.contract;

import app.base.presenter.Presenter;

import com.jk.mall.model.MallAliPayBean;
import com.jk.mall.model.MallOrderCommit;
import com.jk.mall.model.MallWeixinBean;

public interface PayContract {
    interface PayPresenter extends Presenter {
        void commitWeixinOrder(MallOrderCommit params);//微信响应

        void commitAliPayOrder(MallOrderCommit params);//支付宝响应
    }

    interface PayView {
        void showWeixinInfo(MallWeixinBean bean); //微信支付  H5签名创建成功

        void showAliPayInfo(MallAliPayBean bean);//支付宝支付 h5签名创建成功
    }
}

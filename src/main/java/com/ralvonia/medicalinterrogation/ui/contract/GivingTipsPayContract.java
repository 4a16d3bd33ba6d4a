/*
 * MVP contract for paying a tip. The presenter first gets the supported payment types, then
 * requests pay info for the chosen type. The view receives aliPayResult as a string or wxPayResult
 * as an OrderPayBean.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.jkpay.model.OrderPayBean;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.baseview.IProgressBarControl;
import com.jk.mall.model.MallPayType;

import java.util.List;

import org.json.JSONObject;

public interface GivingTipsPayContract {
  interface IView extends IProgressBarControl {

    void viewGetPayTypeSuccess(List<MallPayType> payTypes);

    /**
     * Only loading the payment types has a failure callback here.
     */
    void viewGetPayTypeFailed(String msg);

    void aliPayResult(String payResult);

    void wxPayResult(OrderPayBean payBean);

  }

  interface Presenter extends BasePresenter {

    void getSupportedPayType();

    /**
     * Both pay-info methods take the order as a JSONObject together with the chosen MallPayType.
     */
    void getAliPayInfoGivingTip(JSONObject jsonObject, MallPayType mallPayType);

    void getWxPayInfoGivingTip(JSONObject jsonObject, MallPayType mallPayType);
  }
}

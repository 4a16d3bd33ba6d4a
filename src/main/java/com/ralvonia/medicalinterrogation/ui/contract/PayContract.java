/*
 * Drives paying for an ask. The presenter requests pay info through getWxPayInfoAsk or
 * getAliPayInfoAsk for a scheme, checks and initialises pay details, loads and selects coupons,
 * and cancels the ask. The view receives pay results, pay details and coupon data, along with
 * several distinct failure cases.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.jkpay.model.OrderPayBean;
import com.ralvonia.medicalinterrogation.entity.AskPayDetail;
import com.ralvonia.medicalinterrogation.entity.CouponSelectUse;
import com.ralvonia.medicalinterrogation.entity.PayAskCoupon;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.baseview.IProgressBarControl;
import com.jk.mall.model.MallPayType;

import java.util.List;

public interface PayContract {
    interface Presenter extends BasePresenter {
        void getWxPayInfoAsk(String patientId, String schemeId, MallPayType mallPayType);

        void getAliPayInfoAsk(String patientId, String schemeId, MallPayType mallPayType);

        /**
         * The matching success callback also carries the int isAutomatic.
         */
        void checkAskPayDetail(String askId, int isAutomatic);

        void cancelAsk(String callOrderId);

        void getAskCoupon(String patientId, String askId, String couponId, String payType, String totalPrice);

        void selectUse(String patientId, String askId, String couponId, String payType);

        /**
         * Takes the same arguments as getAskCoupon. On the view, init has its own pay detail,
         * select and failure callbacks.
         */
        void initAskPayInfo(String patientId, String askId, String couponId, String payType, String totalPrice);
    }

    interface IView extends IProgressBarControl {
        void aliPayResult(String statusString);

        void wxPayResult(OrderPayBean result);

        void viewGetPayTypeSuccess(List<MallPayType> mallPayTypeList);

        void viewCheckAskPayDetailSuccess(AskPayDetail askPayDetail, int isAutomatic);

        /**
         * Pay detail failure is split into a general case with a message and three cases without
         * one: a status error, a doctor visiting and a cancelled ask.
         */
        void viewGetAskPayDetailFail(String message);

        void viewGetAskPayDetailFailForStatueErr();

        void viewGetAskPayDetailFailForDoctorVisiting();

        void viewGetAskPayDetailFailForCancel();

        void viewCancelAskSuccess();

        void viewCancelAskFail(String message);

        void viewCancelAskFailForDoctorVisiting(String message);

        void viewInitAskPayDetailSuccess(AskPayDetail askPayDetail);

        void viewGetAskCouponSuccess(PayAskCoupon askCoupon);

        void viewGetAskCouponFailure(String message);

        void vInitSelectSuccess(CouponSelectUse couponSelectUse);

        void vSelectUseSuccess(CouponSelectUse couponSelectUse);

        void viewInitFail(String msg);
    }
}

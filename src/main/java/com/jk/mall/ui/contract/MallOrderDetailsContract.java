/*
 * Holds the constants and the single load call used by the order detail screen.
 */
package com.jk.mall.ui.contract;

import android.app.Activity;

import com.ralvonia.mvp.presenter.BasePresenter;
import com.jk.mall.model.MallOrderDetailInfo;
import com.jk.mall.ui.base.IBaseView;
import com.jk.mall.utils.ConstantValue;

/**
 * des:订单详情
 */
public interface MallOrderDetailsContract {

    String EXTRA_ORDER_ID = "orderId";
    String TYPE_101_CODE = "101";
    String SHIPPED_STATE_NO_SEND = "0";
    String SHIPPED_STATE_SEND = "1";
    String TYPE_SIGN_TYPE = "InternetHospitalOrder";
    /**
     * Read once from ConstantValue.getServicePhone when the interface is initialized, because
     * interface fields are static final.
     */
    String SERVICE_PHONE = ConstantValue.getServicePhone();

    interface IView extends IBaseView {

        void viewGetOrderDetailsSuccess(MallOrderDetailInfo orderDetail);

        void viewGetOrderDetailsFail(String msg);

    }

    interface Presenter extends BasePresenter {

        void getOrderDetails(Activity activity, String orderId);
    }
}

/*
 * Defines the MVP contract for the order submission screen, whose view also drives a progress bar.
 * The presenter initialises through initWithInitOrder or initWithoutInitOrder, loads the default
 * patient, places an order through placeOrder or mallPlaceOrder and fetches payment info. The view
 * is told about the following: price data, stock and purchase-limit problems, address changes or
 * errors, an obsolete prescription, and moving to payment or order detail.
 */
package com.ralvonia.medicalinterrogationshell.ui.contract;

import com.ralvonia.medicalinterrogation.entity.SureInvoiceBean;
import com.ralvonia.medicalinterrogation.net.model.InitOrderBean;
import com.ralvonia.medicalinterrogation.net.model.ManagerAddress;
import com.ralvonia.medicalinterrogation.net.model.OrderStatusBean;
import com.ralvonia.medicalinterrogation.net.model.PlaceOrderBean;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.baseview.IProgressBarControl;
import com.jk.mall.model.JKMedicineUser;
import com.jk.mall.model.MallDiseaseCourse;
import com.jk.mall.model.MallMedicalUserInfo;
import com.jk.mall.model.MallPayType;
import com.jk.mall.model.MallProductParam;

import java.util.ArrayList;
import java.util.List;

public interface OrderSubmitContract {
    interface Presenter extends BasePresenter {

        void getPayInfo(MallPayType mallPayType, PlaceOrderBean placeOrderBean);

        /**
         * Takes disease services as an ArrayList of MallDiseaseCourse.Service objects, while
         * mallPlaceOrder takes them as a List of strings, so a caller switching between the two
         * must convert them.
         */
        void placeOrder(String orderId, String patientCode, String source, String ailmentId, String couponId, String remark, SureInvoiceBean.OrdersInvoiceEntityBean invoiceEntity, ArrayList<MallDiseaseCourse.Service> diseaseServiceList, boolean isSelected);

        /**
         * initWithoutInitOrder needs only the patient. This method also takes the address id and
         * ManagerAddress, the order number, product params and invoice settings.
         */
        void initWithInitOrder(boolean isComplianceMed, MallMedicalUserInfo patientUserBean, String addressId,
                               String orderNo, List<MallProductParam> params, ManagerAddress address, String invoiceNo, boolean isNeedInvoice);

        void getDefaultPatient(MallMedicalUserInfo medicalUserInfo);

        void mallPlaceOrder(String userCode, String patientCode, String addressId, String couponId, SureInvoiceBean.OrdersInvoiceEntityBean invoiceEntity, List<String> diseaseServices, String orderPayFrom, String orderSource, List<MallProductParam> params, String orderNo);

        void initWithoutInitOrder(MallMedicalUserInfo patientUserBean);
    }

    interface View extends IProgressBarControl {
        void updateUi(InitOrderBean initOrderBean);

        void viewGetPayTypeSuccess(List<MallPayType> orderPayTypes);

        void placeOrderSuccess(PlaceOrderBean placeOrderBean);

        /**
         * Receives ailmentId next to the PlaceOrderBean, while placeOrderSuccess receives the bean
         * alone.
         */
        void toPay(PlaceOrderBean placeOrderBean, String ailmentId);

        void startOrderDetail(OrderStatusBean orderStatusBean);

        void viewStockNotEnough(String msg);

        void drugsExceededPurchaseLimit(String msg);

        void viewInitSuccess();

        void viewInitFailed();

        void updateAddress(ManagerAddress address);
        void updateAddressError(String msg);

        /**
         * Hands back a JKMedicineUser, while getDefaultPatient is called with a
         * MallMedicalUserInfo.
         */
        void viewgetDefaultPatient(JKMedicineUser user);

        void prescriptionObsolete();
    }
}

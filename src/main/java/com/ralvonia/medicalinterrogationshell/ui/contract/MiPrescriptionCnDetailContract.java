/*
 * Contract for a Chinese medicine prescription detail screen. The presenter loads a detail by
 * apply id and snapshot id with a refresh flag, updates a prescription together with a patient
 * record, calculates a coupon by id, and receives a doctor's coupon. The view gets the detail with
 * its order status, an update success, an order id to submit, the coupon calculation, and coupon
 * receipt success.
 */
package com.ralvonia.medicalinterrogationshell.ui.contract;

import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.CalculateCouponBean;
import com.ralvonia.medicalinterrogation.net.model.ChineseMedicinePrescription;
import com.ralvonia.medicalinterrogation.net.model.OrderStatusBean;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.baseview.IProgressBarControl;

public interface MiPrescriptionCnDetailContract {
    interface View extends IProgressBarControl {
        void updateUi(ChineseMedicinePrescription resultDetail, OrderStatusBean status);

        void getPrescriptionDetailFailure();

        void updatePrescriptionSuccess();

        void startOrderSubmit(String orderId);

        void iViewCalculateCouponSuccess(CalculateCouponBean calculateCouponBean);

        void iViewReceiveCouponSuccess();
    }

    interface Presenter extends BasePresenter {
        void getPrescriptionDetail(String applyId, String snapshotId, boolean refresh);

        void updatePrescription(ChineseMedicinePrescription prescription, PatientRecord data, String from, boolean isAddPrescription);

        void calculateCoupon(String couponId);

        void receiveCoupon(String doctorId);
    }
}

/*
 * Defines the views and presenters for prescription detail. A base PrescriptionView declares
 * updateUi, and compliance and non-compliance variants extend it. A full View adds coupon, copy,
 * apply-condition and purchase-limit callbacks. There are also listener interfaces for a
 * prescription fragment and its quantity edits, plus three presenter interfaces. Both variant
 * presenters extend the outer contract interface, which declares no methods of its own.
 */
package com.ralvonia.medicalinterrogationshell.ui.contract;

import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.CalculateCouponBean;
import com.ralvonia.medicalinterrogation.net.model.DrugInfoDeliver;
import com.ralvonia.medicalinterrogation.net.model.OrderStatusBean;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionBean;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.baseview.IProgressBarControl;

import java.util.List;

public interface PrescriptionDetailContract {
    interface PrescriptionView {
        void updateUi(PrescriptionBean prescription, OrderStatusBean orderStatus);
    }

    /**
     * startOrderSubmit(String, boolean) is declared here and in UnCompliancePrescriptionView with
     * the same signature. A class implementing both views therefore supplies one method, whose
     * String is a patientId in one role and a couponId in the other.
     */
    interface CompliancePrescriptionView extends PrescriptionView {
        void updatePrescriptionSuccess();

        void startOrderSubmit(String patientId, boolean isComplianceMed);
    }

    interface UnCompliancePrescriptionView extends PrescriptionView {
        void setDefaultRecord(PatientRecord userBean);

        void getDefaultRecordFailure();

        void startOrderSubmit(String couponId, boolean isLimitMed);
    }

    /**
     * Inherits updateUi from PrescriptionView, so an implementer handles prescription and order
     * status updates alongside the progress bar methods.
     */
    interface View extends IProgressBarControl, PrescriptionView {
        void iViewReceiveCouponSuccess();

        void iViewCalculateCouponSuccess(CalculateCouponBean calculateCoupon, boolean isUnCompliance);

        void iViewCopyPrescriptionSuccess(String prescriptionId);

        void iViewCopyPrescriptionError();

        void checkApplyConditionSuccess(PrescriptionBean prescriptionBean, int position);

        void showOfflineDialog(PrescriptionBean prescriptionBean, int position, String msg);

        void getPrescriptionDetailFailure();

        void showDoctorDisableToast(String toast);

        void showDoctorDisableContinuedDialog(String content);

        void checkLimitBuySuccess(boolean isAllow, String msg);

        void checkLimitBuyFailure();
    }

    interface PrescriptionFragmentView {
        void onCalculateCoupon(CalculateCouponBean calculateCouponBean);

        void updatePrice();

        /**
         * commit and miCommit take different first arguments: commit takes a coupon id with a
         * limit flag, and miCommit takes a patient id.
         */
        void commit(String couponId, boolean isLimitMed);

        void miCommit(String patientId);

        boolean checkPrescriptionApply();
    }

    interface PrescriptionEdit {
        void addChange();

        void minusChange();

        void editChange();
    }

    interface Presenter extends BasePresenter {
        void loadPrescriptionAndOrderStatus(String doctorId, String orderId, boolean isClick, String prescriptionId);

        void calculateCoupon(String couponId, List<DrugInfoDeliver> drugInfos, boolean isUnCompliance);

        void receiveCoupon(String couponId);

        void copyPrescription(String prescriptionBean);

        void checkApplyCondition(PrescriptionBean prescriptionBean, int position);

        void checkLimitBuy(String drugId, String orderId);
    }

    /**
     * Its updatePrescription takes both isUpdate and isLimitMed. The non-compliance variant takes
     * a single isCommit flag, so the two are distinct overloads.
     */
    interface CompliancePrescriptionPresenter extends PrescriptionDetailContract, BasePresenter {
        void updatePrescription(PrescriptionBean prescriptionBean, PatientRecord userBean,
                                String reason, boolean isUpdate,  boolean isLimitMed);
    }

    interface UnCompliancePrescriptionPresenter extends PrescriptionDetailContract, BasePresenter {
        void updatePrescription(PrescriptionBean prescriptionBean, PatientRecord userBean,
                                String reason, boolean isCommit);

        void queryDefaultRecord();
    }
}

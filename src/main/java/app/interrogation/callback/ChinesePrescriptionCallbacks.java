/*
 * Declares contracts for the Chinese-medicine prescription screens. ChinesePrescriptionView
 * extends Presenter and gets tips, errors, a detail object, a full prescription with its patient
 * record and order number, and a state message. ChinesePrescriptionPageView joins
 * VisibilityListener with PatientCheckUtils.ChinesePrescriptionCheckListener. Its implementer
 * therefore handles check outcomes alongside order status, counts, titles, coupons and page
 * control calls.
 */
package app.interrogation.callback;

import app.base.presenter.Presenter;
import app.base.ui.listener.VisibilityListener;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.CalculateCouponBean;
import com.ralvonia.medicalinterrogation.net.model.ChineseMedicinePrescription;
import com.ralvonia.medicalinterrogation.net.model.OrderStatusBean;
import com.ralvonia.medicalinterrogationshell.utils.PatientCheckUtils;

/**
 * 中医处方Base/View
 */
public interface ChinesePrescriptionCallbacks {

    interface ChinesePrescriptionView extends Presenter {
        void showChineseTip(String message);

        void showChineseDetail(ChineseMedicinePrescription p1);

        /**
         * isShowReward arrives in the same call as the prescription, patient record and orderNum,
         * so the view gets all four together.
         */
        void showChinesePrescription(ChineseMedicinePrescription chineseMedicinePrescription, PatientRecord patientRecord, String orderNum, boolean isShowReward);

        void showChineseError(String message);

        void setChineseState(String message, String doctorId,boolean Y);
    }

    interface ChinesePrescriptionPageView extends VisibilityListener, PatientCheckUtils.ChinesePrescriptionCheckListener {
        void showChineseOrderStatus(ChineseMedicinePrescription p1, OrderStatusBean data);

        void showChineseCount(int count);

        void showChineseTitle(String message);

        void showChineseCoupon(CalculateCouponBean instance);

        void refreshChinese();

        void onChineseRetry();

        void hideChinesePage();

        @Override
        void onCheckSuccess(ChineseMedicinePrescription p1);

        /**
         * toastMsg is an int and not a String, matching the parent declaration this overrides.
         */
        @Override
        void onCheckFailed(ChineseMedicinePrescription p1, int toastMsg);
    }
}

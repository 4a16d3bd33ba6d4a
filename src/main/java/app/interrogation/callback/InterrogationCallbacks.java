/*
 * Declares the interrogation order and prescription contracts. PrescriptionStatusView is the
 * shared base: it extends PatientCheckUtils.PrescriptionCheckListener and adds showOrderStatus.
 * The order, prescription and menu views all build on it, so each must also implement the check
 * listener's methods. InterrogationNavigation and CouponView stand alone, while the submit, order
 * and action views extend Presenter.
 */
package app.interrogation.callback;

import app.base.presenter.Presenter;
import app.base.ui.listener.VisibilityListener;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.CalculateCouponBean;
import com.ralvonia.medicalinterrogation.net.model.DrugInfoDeliver;
import com.ralvonia.medicalinterrogation.net.model.OrderStatusBean;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionBean;
import com.ralvonia.medicalinterrogationshell.utils.PatientCheckUtils;

import java.util.List;

/**
 * 问诊相关 Base/View/Listener 定义
 */
public interface InterrogationCallbacks {

    /**
     * Adds VisibilityListener to PrescriptionStatusView; showPrescriptionStatus and
     * showPrescriptionCard both take a PrescriptionBean with an int status, and the card also
     * takes an order number.
     */
    interface InterrogationOrderView extends VisibilityListener, InterrogationCallbacks.PrescriptionStatusView {
        void showCount(int count);

        void showCoupon(CalculateCouponBean calculateCouponBean, boolean selected);

        void showPrescriptionStatus(PrescriptionBean prescriptionBean, int status);

        void refreshOrder();

        void showHint(String message);

        void showWarning(String message);

        void showNotice(String message);

        void showPrescriptionCard(PrescriptionBean prescriptionBean, int status, String orderNo);

        void showEmpty();

        void hideLoading();
    }

    /**
     * Builds only on PrescriptionStatusView, without VisibilityListener.
     */
    interface InterrogationPrescriptionView extends InterrogationCallbacks.PrescriptionStatusView {
        void showPrescriptionInfo(PrescriptionBean prescriptionBean);

        void showPatientRecord(PatientRecord patientRecord);

        void showProgress(String diagnosisInfo);

        void showContent();
    }

    interface InterrogationMenuView extends InterrogationCallbacks.PrescriptionStatusView {
        void showMenuTitle(String name);

        void showMenuPrescription(PrescriptionBean prescriptionBean);

        void hideMenu();
    }

    interface InterrogationNavigation {
        void navigateToPay();

        void navigateBack();

        void navigateToCart();
    }

    /**
     * isCouponAvailable is the only method in this file with a boolean result, which an
     * implementer must answer rather than display.
     */
    interface CouponView {
        /**
         * Takes a String info followed by a boolean named response.
         */
        void updateCoupon(String info, boolean response);

        boolean isCouponAvailable();

        void applyCoupon(CalculateCouponBean response);

        void clearCoupon();
    }

    /**
     * Declared after the views that extend it; Java allows forward references between nested
     * member types.
     */
    interface PrescriptionStatusView extends PatientCheckUtils.PrescriptionCheckListener {
        void showOrderStatus(PrescriptionBean prescriptionBean, OrderStatusBean orderStatusBean);
    }

    interface PrescriptionSubmitView extends Presenter {
        void showPrescription(PrescriptionBean prescriptionBean);

        /**
         * isPreReview comes after the request content and the drug list.
         */
        void submitDrugList(String requestContent, List<DrugInfoDeliver> datas, boolean isPreReview);

        void showPayResult(String url, String message, boolean result, String info);

        void showPrescriptionDetail(PrescriptionBean prescriptionBean, int sourceCode);

        void showTip(String message);

        void showMessage(String message);
    }

    interface PrescriptionOrderView extends Presenter {
        /**
         * Has the same parameter list, in the same order, as
         * PrescriptionActionView.onActionSuccess.
         */
        void showOrderSuccess(PrescriptionBean prescriptionBean, PatientRecord patientRecord, String response, int status);

        void showOrderFailure(PrescriptionBean prescriptionBean, String message);
    }

    interface PrescriptionActionView extends Presenter {
        void onActionSuccess(PrescriptionBean prescriptionBean, PatientRecord patientRecord, String response, int status);

        void onActionFailure(PrescriptionBean prescriptionBean, String message);

        /**
         * Only the action view has a cancel callback; the order view offers just success and
         * failure.
         */
        void onActionCancel();
    }
}

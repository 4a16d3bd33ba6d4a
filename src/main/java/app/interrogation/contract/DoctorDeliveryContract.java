/*
 * Declares the screen for sending a doctor a thank-you payment. The presenter loads the doctor's
 * details and submits the tip. The view receives the doctor, an allowed money range and the
 * submitted tip, or a failure message.
 */
package app.interrogation.contract;

import app.base.presenter.Presenter;
import app.base.ui.listener.VisibilityListener;

import com.ralvonia.medicalinterrogation.entity.MindMoneyRange;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.GivingTip;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;

/**
 * 医生鼓励金
 */
public interface DoctorDeliveryContract {

    public interface DoctorDeliveryView extends VisibilityListener {
        /**
         * This is the view's only failure callback, and no failure callback is declared for
         * submitGivingTip.
         */
        void onDoctorInfoFailed(String message);

        void showDoctor(DoctorInfo doctor);

        void showMindMoney(MindMoneyRange range);

        void showTip(GivingTip tip);
    }

    public interface DoctorDeliveryPresenter extends Presenter {
        void loadDoctorDetail(String doctorId);

        /**
         * money is in fen; registerTime carries the bizCode and registerType the mind type (1: for
         * the consultation item).
         */
        void submitGivingTip(DoctorDelivery doctorDelivery, InterrogationInfo item, int money, String userRemarks, String registerTime, int registerType);
    }
}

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
        void showError(String message);

        void showDoctor(DoctorInfo doctor);

        void showMindMoney(MindMoneyRange range);

        void showTip(GivingTip tip);
    }

    public interface DoctorDeliveryPresenter extends Presenter {
        void loadDelivery(String orderId);

        /**
         * Two ints and two Strings interleave. Swapping payType and payResult still compiles.
         */
        void submitDelivery(DoctorDelivery delivery, InterrogationInfo interrogation, int position, String payType, String payResult, int fromType);
    }
}

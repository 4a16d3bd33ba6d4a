/*
 * Declares the view and presenter sides of an insurance order screen. The presenter takes doctor,
 * patient, contact and insurance details. The view receives the init order, the created, status,
 * paid and placed-order callbacks, and an error type.
 */
package app.interrogation.contract;

import app.base.presenter.Presenter;
import app.base.ui.listener.VisibilityListener;

import com.ralvonia.medicalinterrogation.net.model.MiMediaInsuranceInitOrderBean;
import com.ralvonia.medicalinterrogation.net.model.MiMisPlaceOrder;
import com.ralvonia.medicalinterrogation.net.model.OrderStatusBean;

public interface InsuranceOrderContract {
    /**
     * Extends VisibilityListener, so an implementation must also provide that interface's
     * callbacks alongside the order ones.
     */
    interface OrderView extends VisibilityListener {
        void showInsuranceOrder(MiMediaInsuranceInitOrderBean initOrder);
        void onOrderCreated();

        void showOrderStatus(OrderStatusBean orderStatus);

        void onPayFinished();

        void showOrderError(String errType);

        void showPlacedOrder(MiMisPlaceOrder placeOrder);
    }

    interface OrderPresenter extends Presenter {
        void submitInsuranceOrder(String doctorId, String patientId, String mobile, String idNumber, int insuranceType);
        void submitPlaceOrder(String doctorId, String patientId, int channel);
    }
}

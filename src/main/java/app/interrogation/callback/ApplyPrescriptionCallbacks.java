/*
 * Declares a listener that takes a PrescriptionBean plus retry, success and failure signals.
 * Beside it sits a Presenter-derived view that gets a message with a boolean named Y, or an
 * ApplyForPrescription form.
 */
package app.interrogation.callback;

import app.base.presenter.Presenter;
import com.ralvonia.medicalinterrogation.net.model.ApplyForPrescription;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionBean;

/**
 * ApplyPrescription模块接口
 */
public interface ApplyPrescriptionCallbacks {

    interface ApplyPrescriptionListener {
        void showApplyPrescription(PrescriptionBean data);

        void onApplyRetry();

        void onApplySuccess();

        void onApplyFailed();
    }

    interface ApplyPrescriptionView extends Presenter {
        void setApplyState(String message, boolean Y);
        void showApplyForm(ApplyForPrescription data);
    }
}

/*
 * The presenter fetches a prescription snapshot by code, with or without a dialog, and applies for
 * a prescription. The view receives the snapshot as a PrescriptionBean or a failure, and a success
 * or failure for the application.
 */
package com.ralvonia.medicalinterrogationshell.ui.contract;

import com.ralvonia.medicalinterrogation.net.model.ApplyForPrescription;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionBean;
import com.ralvonia.mvp.presenter.BasePresenter;

public interface MiPrescriptionApplyContract {
    interface IView {
        void iVewGetSnapshotFailure();

        void iViewGetSnapshotSuccess(PrescriptionBean bean);

        void iViewApplySuccess();

        void iViewApplyFailure();
    }

    interface Presenter extends BasePresenter {
        void getPrescriptionSnapshot(String snapshotCode, boolean showDialog);

        void applyForPrescription(ApplyForPrescription pre);
    }
}

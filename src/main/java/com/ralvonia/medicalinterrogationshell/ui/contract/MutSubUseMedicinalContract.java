/*
 * Defines the MVP contract for packing one record of a doctor into a MutUseMedicinalBean. Success
 * carries the bean and failure carries a message.
 */
package com.ralvonia.medicalinterrogationshell.ui.contract;

import com.ralvonia.medicalinterrogation.net.model.MutUseMedicinalBean;
import com.ralvonia.mvp.presenter.BasePresenter;

public interface MutSubUseMedicinalContract {
    interface Presenter extends BasePresenter {
        void packRecord(String doctorId, String recordId);
    }

    interface IView {
        void viewPackRecordSuccess(MutUseMedicinalBean medicinalBean);

        void viewPackRecordFail(String msg);
    }
}

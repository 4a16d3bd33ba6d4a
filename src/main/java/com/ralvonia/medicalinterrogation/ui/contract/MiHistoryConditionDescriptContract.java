/*
 * Fetches past condition descriptions for a doctor, patient and type. The view gets either the
 * list of MiHistoryConditionDescript entries or a bare failure callback with no message.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.medicalinterrogation.entity.MiHistoryConditionDescript;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.IBaseView;

import java.util.List;

public interface MiHistoryConditionDescriptContract {

    interface Presenter extends BasePresenter {

        void getHistoryDescript(String doctorId, String patientId, String type);
    }


    interface IView extends IBaseView {

        void viewGetHistoryDescriptSuccess(List<MiHistoryConditionDescript> historyConditionDescripts);

        void viewGetHistoryDescriptFailure();
    }
}

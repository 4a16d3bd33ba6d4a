/*
 * The presenter fetches application info by id and submits an ApplyContinueDeliver; the view gets
 * the info on success, and a plain success or error signal for the submit.
 */
package com.ralvonia.medicalinterrogationshell.ui.contract;

import com.ralvonia.medicalinterrogation.entity.MiApplyInfo;
import com.ralvonia.medicalinterrogation.net.model.ApplyContinueDeliver;
import com.ralvonia.mvp.presenter.BasePresenter;

public interface MiApplyContinueContract {
    interface IView {
        void iViewGetApplyInfoSuccess(MiApplyInfo data);
        void iViewSubmitApplySuccess();
        void iViewSubmitApplyError();
    }

    interface Presenter extends BasePresenter {
        void getApplyInfo(String applyId);
        void submitApplyPrescription(ApplyContinueDeliver bean);
    }
}

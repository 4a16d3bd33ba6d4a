/*
 * Declares the view–presenter contract for the pre-consultation submission screen: each presenter
 * request (init, send, getCommitMsg) is answered on the view by a matching success or fail
 * callback.
 */
package com.ralvonia.zallanex.contract;

import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.IBaseView;
import com.ralvonia.zallanex.net.model.SendModel;
import com.ralvonia.zallanex.net.requestparams.SendRequestParams;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * describe：预问诊提交的协议
 */
public interface PreAskSubmitContract {

    String MALE = "male";
    String FEMALE = "female";

    interface IView extends IBaseView {
        void initSuccess(SendModel model);
        void initFail(String msg);
        /**
         * reqAnswers carries back the answers that were sent, so the view gets them together with
         * the server reply.
         */
        void sendSuccess(SendModel model, List<String> reqAnswers);
        void sendFail(String msg);
        void getCommitMsgSuccess(@NotNull String text);
        void getCommitMsgFail(String msg);
    }

    interface Presenter extends BasePresenter {
        void init(@NotNull String sex, long birthday, PatientRecord patientRecord);
        void send(SendRequestParams params);
        void getCommitMsg();
    }
}

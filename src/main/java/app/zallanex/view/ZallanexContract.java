/*
 * MVP contract for the inquiry screen. The presenter starts an inquiry from sex, birth time and an
 * optional patient record, loads the flow text, and sends answers. The view, which also handles
 * loading, receives each result or error message. GENDER_MALE and GENDER_FEMALE are the sex
 * values.
 */
package app.zallanex.view;

import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.zallanex.net.model.SendModel;
import com.ralvonia.zallanex.net.requestparams.SendRequestParams;

import app.base.ui.LoadingView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ZallanexContract {

    String GENDER_MALE = "male";

    String GENDER_FEMALE = "female";

    interface Presenter extends app.base.presenter.Presenter {

        void initInquiry(@NotNull String sex, long birthLong, PatientRecord patientRecord);

        void loadFlow();

        void sendInquiry(SendRequestParams tSendRequestParams);

    }

    interface View extends LoadingView {

        void showFlowText(@NotNull String data);

        void showFlowError(String errorMsg);

        /**
         * This receives the server reply together with the answers taken from the sent request.
         */
        void showSendResult(SendModel data, List<String> immutableList);

        void showSendError(String errorMsg);

        void showInitResult(SendModel data);

        void showInitError(String errorMsg);

    }

}

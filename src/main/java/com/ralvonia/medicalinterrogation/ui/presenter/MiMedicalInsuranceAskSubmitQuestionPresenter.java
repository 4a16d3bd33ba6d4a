/*
 * Reuses AskSubmitQuestionPresenter's submit flow but submits the insurance string given at
 * construction as the text, ignoring the doctor and the order id.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.ui.contract.AskSubmitQuestionContract;

public class MiMedicalInsuranceAskSubmitQuestionPresenter extends AskSubmitQuestionPresenter{

    private String insuranceInfo;//保险信息

    public MiMedicalInsuranceAskSubmitQuestionPresenter(AskSubmitQuestionContract.View view,String insuranceInfo) {
        super(view);
        this.insuranceInfo = insuranceInfo;
    }

    @Override
    protected String resolveSubmitText(DoctorInfo doctorInfo,String orderId) {
        // Returns null if null was passed to the constructor.
        return insuranceInfo;
    }
}

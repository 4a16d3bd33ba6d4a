/*
 * Behaves like AskSubmitQuestionPresenter, except that resolveDoctorTag always returns the text
 * given at construction and ignores both the doctor and the default tag.
 */
package app.interrogation.presenter;

import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.ui.presenter.AskSubmitQuestionPresenter;

import app.interrogation.contract.PatientRecordContract.PatientRecordView;

/**
 * 问诊提交时始终使用外部传入的固定文本
 */
public class FixedTextAskSubmitPresenter extends AskSubmitQuestionPresenter {

    private String fixedText;

    public FixedTextAskSubmitPresenter(PatientRecordView view, String fixedText) {
        super(view);
        this.fixedText = fixedText;
    }

    /**
     * A null fixedText is returned unchanged.
     */
    @Override
    public String resolveDoctorTag(DoctorInfo doctorInfo, String defaultTag) {
        return fixedText;
    }
}

/*
 * Declares the view and presenter for rating a doctor. The presenter loads an existing appraisal,
 * the full star tag list, the doctor's own tags and the doctor's thank-you switch, and it submits
 * a new rating. Results arrive through the view's matching callbacks.
 */
package app.interrogation.contract;

import app.base.presenter.Presenter;
import app.base.ui.listener.VisibilityListener;

import com.ralvonia.medicalinterrogation.net.model.AppraisesInfoList;
import com.ralvonia.medicalinterrogation.net.model.TagsByStarNumInfo;

import java.util.List;

/**
 * 医生评价
 */
public interface DoctorAppraiseContract {

    public interface DoctorAppraiseView extends VisibilityListener {
        void onAppraiseSuccess();

        void showAppraise(AppraisesInfoList.AppraisesInfo appraisesInfo);

        /** Whether the doctor takes thank-you notes (the send-opinion switch). */
        void setMindSwitch(Boolean mindSwitch);

        /** All star tags. */
        void showTags(List<TagsByStarNumInfo> tagsByStarNumInfos);

        /** The tags patients gave this doctor. */
        void showDoctorTags(List<TagsByStarNumInfo> tagsByStarNumInfos);

        /**
         * The doctor tag load is the only one with a failure callback on this view.
         */
        void onDoctorTagsFailed();
    }

    public interface DoctorAppraisePresenter extends Presenter {
        /**
         * starNum and tagCodes are strings, and askBusinessType is the only int argument.
         */
        void submitAsk(String askId, String bizCode, String doctorId, String content, String starNum,
                       String sex, String tagCodes, int askBusinessType);

        void loadAppraisalInfo(String bizCode, int type);

        void loadTags();

        void loadMindSwitch(String doctorId);

        void loadTagsByDoctor(String doctorId);
    }
}

/*
 * Declares a screen that shows a doctor together with a consultation's appraisal and lets the
 * patient rate it. The presenter loads both together, loads the star tags and submits the rating.
 */
package app.interrogation.contract;

import app.base.presenter.Presenter;
import interrogation.view.ToastView;

import com.ralvonia.medicalinterrogation.net.model.AppraiseAndDoctorModel;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.TagsByStarNumInfo;

import java.util.List;

/**
 * 选择医生
 */
public interface DoctorSelectContract {

    public interface DoctorSelectView extends ToastView {

        void showAppraiseAndDoctor(AppraiseAndDoctorModel appraiseAndDoctorModel);

        void onAppraiseAndDoctorFailed();

        void onAppraiseSubmitted();

        void showTags(List<TagsByStarNumInfo> tagsByStarNumInfos);
    }

    public interface DoctorSelectPresenter extends Presenter {
        /**
         * tagCodes comes before sex here, the reverse of DoctorAppraiseContract.submitAsk, so
         * check the order when passing arguments.
         */
        void submitAppraisal(String askId, String doctorId, String content, String starNum, String tagCodes, String sex);

        void loadAppraisalAndDoctor(String askId, String doctorId);

        void loadTags();
    }

}

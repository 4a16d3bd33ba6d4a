package app.interrogation.contract;

import app.base.ui.LoadingView;

import com.ralvonia.medicalinterrogation.net.model.RecommendDoctorList;

/**
 * 再次问诊：推荐医生
 */
public interface RecommendDoctorContract {

    public interface View extends LoadingView {
        void onRecommendDoctorsLoaded(RecommendDoctorList doctorList);

        void onRecommendDoctorsFailed(String msg);
    }

    public interface Presenter extends app.base.presenter.Presenter {
        /**
         * Doctors of the department (code) for the city; both may be empty.
         */
        void loadRecommendDoctors(String parentDepartmentCode, String cityCode);
    }

}

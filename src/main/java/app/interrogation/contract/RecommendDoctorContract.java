package app.interrogation.contract;

import app.base.presenter.Presenter;
import app.base.ui.LoadingView;

import com.ralvonia.medicalinterrogation.net.model.RecommendDoctorList;

public interface RecommendDoctorContract {

    public interface RecommendDoctorView extends LoadingView {
        void showDoctor(String doctorIcon);

        void showRecommend(RecommendDoctorList doctorList);
    }

    public interface RecommendDoctorPresenter extends Presenter {
        /**
         * Takes doctorType and interrogationId in the same order as
         * InterrogationPresenter.loadRecommend.
         */
        void loadDoctors(String doctorType, String interrogationId);
    }

}

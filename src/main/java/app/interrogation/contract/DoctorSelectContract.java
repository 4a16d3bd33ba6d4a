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

    /**
     * Extends ToastView, so implementers must also provide its members.
     */
    public interface DoctorSelectView extends ToastView {

        void showLoading();

        void hideLoading();

        void showDoctorInfo(DoctorInfo doctorInfo);

        void showAppraiseAndDoctor(AppraiseAndDoctorModel appraiseAndDoctorModel);

        void showTags(List<TagsByStarNumInfo> tagsByStarNumInfos);
    }

    public interface DoctorSelectPresenter extends Presenter {
        void loadData();

        void confirmDoctor(String doctorId, String doctorName);

        /**
         * All six parameters are Strings, so a swapped argument still compiles; price and
         * isContinueAsk are passed as text.
         */
        void selectDoctor(String interrogationId, String doctorId, String doctorName, String price, String isContinueAsk, String page);
    }

}

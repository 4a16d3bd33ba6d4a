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
        void showLoading();

        void hideLoading();

        void showAppraise(AppraisesInfoList.AppraisesInfo appraisesInfo);

        /**
         * Takes Boolean, not boolean, so null can be passed; unboxing a null Boolean throws
         * NullPointerException.
         */
        void showAnonymous(Boolean isAnonymous);

        void showGoodTags(List<TagsByStarNumInfo> tagsByStarNumInfos);

        void showBadTags(List<TagsByStarNumInfo> tagsByStarNumInfos);
    }

    public interface DoctorAppraisePresenter extends Presenter {
        void loadAppraiseList(String doctorId);

        void loadTags(String tagDate, int starNum);

        /**
         * Seven String parameters in a row, so swapped arguments still compile; keep this order.
         * score is text while starNum is an int.
         */
        void submitAppraise(String interrogationId, String doctorId, String updateDate, String score, String content, String isPublic, String doctorName, int starNum);

        void loadDoctor(String doctorId);

        void loadData();
    }
}

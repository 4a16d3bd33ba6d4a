/*
 * Declares two appraisal contracts: a Presenter-derived tag view that takes error or success text,
 * and a list view that joins VisibilityListener with DoctorAskCallbacks.DoctorAskInfoView.
 */
package app.interrogation.callback;

import app.base.presenter.Presenter;
import app.base.ui.listener.VisibilityListener;
import com.ralvonia.medicalinterrogation.net.model.AppraisesInfoList;
import com.ralvonia.medicalinterrogation.net.model.TagNumByDoctorIdInfo;

import java.util.List;

/**
 * 问诊评价相关回调
 */
public interface AppraisalCallbacks {

    interface AppraisalTagView extends Presenter {
        void showTagError(String message);

        void showTagSuccess(String message);
    }

    /**
     * Because it extends DoctorAskInfoView, an implementer must also supply showAskInfo,
     * showAskSchedule and showAskError besides the four methods here.
     */
    interface AppraisalListView extends VisibilityListener, DoctorAskCallbacks.DoctorAskInfoView {
        void showAppraisalVisible(boolean visible);

        void showTagCounts(List<TagNumByDoctorIdInfo> list);

        void showAppraiseList(AppraisesInfoList response);

        void showAppraises(AppraisesInfoList data);
    }
}

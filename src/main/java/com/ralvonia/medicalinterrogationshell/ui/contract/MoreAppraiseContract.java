/*
 * Defines the MVP contract for a paged list of a doctor's appraisals filtered by tag code,
 * together with per-tag counts.
 */
package com.ralvonia.medicalinterrogationshell.ui.contract;

import com.ralvonia.medicalinterrogation.net.model.AppraisesInfoList;
import com.ralvonia.medicalinterrogation.net.model.TagNumByDoctorIdInfo;
import com.ralvonia.mvp.presenter.BasePresenter;

import java.util.List;

public interface MoreAppraiseContract {
    interface Presenter extends BasePresenter {
        /**
         * getTagNumByDoctorIdSuccess also takes a tagType, so one view can tell apart results for
         * different tag types.
         */
        void getTagNumByDoctorId(String doctorId, int tagType, String tagCode);

        void getAppraisesInfo(String doctorId, String tagCode, int pageIndex, boolean isLoadMore);
    }

    interface IView {
        void getAppraisesInfoSuccess(AppraisesInfoList appraisesInfoList);

        void getTagNumByDoctorIdSuccess(List<TagNumByDoctorIdInfo> tagNumByDoctorIdlist, int tagType);

        void finishRefreshAndLoadMore();

        /**
         * Receives the pageIndex of the failed request instead of an error message.
         */
        void getAppraisesInfoFail(int pageIndex);
    }
}

/*
 * Pairs the appraisal screen's view callbacks with the presenter operations that trigger them: tag
 * loads for one star rating or for all ratings, detail loading and submission. The view also
 * extends IProgressBarControl, which the presenter uses to show and hide progress around
 * submission.
 */
package com.ralvonia.bralenia.ui.contract;

import com.ralvonia.bralenia.network.module.BraleNiaAppraisesInfoList;
import com.ralvonia.bralenia.network.module.BraleNiaTagsByStarNumInfo;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.baseview.IProgressBarControl;

import java.util.List;

public interface BraleNiaAppraiseContract {

    interface IView extends IProgressBarControl {
        void getTagsByStarNumSuccess(List<BraleNiaTagsByStarNumInfo> result);

        void getTagsByStarNumFail();

        void getAllStarNumTagSuccess(List<BraleNiaTagsByStarNumInfo> result);

        void displayAppraiseInfo(BraleNiaAppraisesInfoList.AppraisesInfo result);

        void appraiseSuccess();
    }

    interface Presenter extends BasePresenter {
        void getTagsByStarNum(String starNum);

        void getAllStarNumTag();

        void submitAppraise(String askId, String bizCode, String doctorId, String content,
                            String starNum, String sex, String tagCodes, int bizType);

        /**
         * The implementation names these parameters bizCode and bizType and branches on bizType
         * being 2.
         */
        void loadAppraiseDetail(String askId, int status);
    }
}

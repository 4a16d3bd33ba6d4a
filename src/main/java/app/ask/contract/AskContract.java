/*
 * Declares the ask screen's contract: a view that receives submit results, tag lists, an appraisal
 * and a switch value, and a presenter that starts the matching loads and the question submit.
 */
package app.ask.contract;

import com.ralvonia.bralenia.network.module.BraleNiaAppraisesInfoList;
import com.ralvonia.bralenia.network.module.BraleNiaTagsByStarNumInfo;


import app.base.ui.listener.VisibilityListener;

import java.util.List;

public interface AskContract {
    /**
     * onVisibilityChanged from VisibilityListener is how the presenter shows and hides progress
     * around a submit.
     */
    interface View extends VisibilityListener {

        void onSubmitSuccess();

        void onTagsLoadError();

        void showMindSwitch(Boolean isMindOpen);

        void showTagsByStarNum(List<BraleNiaTagsByStarNumInfo> t);

        void showTags(List<BraleNiaTagsByStarNumInfo> t);

        void showAppraisal(BraleNiaAppraisesInfoList.AppraisesInfo info);

    }

    interface Presenter extends app.base.presenter.Presenter {

        void submitQuestion(String askId, String bizCode, String doctorId, String content, String starNum, String sex, String tagCodes, int bizType);

        void loadAppraisal(String code, int appraiseType);

        void loadTags();

        void loadMindSwitch(String id);

        void loadTagsByStarNum(String starNum);

    }
}

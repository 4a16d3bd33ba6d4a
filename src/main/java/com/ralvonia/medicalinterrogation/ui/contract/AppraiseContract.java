/*
 * MVP contract for rating an order. The presenter loads all tags or the tags for one star level,
 * loads an existing appraisal and submits a new one. Each result reaches the view through its own
 * callback.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.medicalinterrogation.net.model.AppraisesInfoList;
import com.ralvonia.medicalinterrogation.net.model.TagsByStarNumInfo;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.baseview.IProgressBarControl;

import java.util.List;

public interface AppraiseContract {

  interface IView extends IProgressBarControl {
    void getAllStarNumTagSuccess(List<TagsByStarNumInfo> starNumTags);

    void getTagsByStarNumSuccess(List<TagsByStarNumInfo> starNumTags);

    /**
     * Only the tags-by-star request has a failure callback here.
     */
    void getTagsByStarNumFail();

    void displayAppraiseInfo(AppraisesInfoList.AppraisesInfo appraisesInfo);

    void appraiseSuccess();
  }

  interface Presenter extends BasePresenter {
    /**
     * 获取全部标签
     */
    void getAllStarNumTag();

    /**
     * 通过星级获取标签
     */
    void getTagsByStarNum(String starNum);

    /**
     * orderSource is passed together with orderNum both when loading and when submitting.
     */
    void loadAppraiseDetail(String orderNum, int orderSource);

    /**
     * Selected tag ids and tag texts are each passed as a single string, not as lists.
     */
    void submitAppraise(String orderNum, String userId, String starNum, String selectedTagIds,
                        String selectedTagStr, String otherText, String remark, int orderSource);
  }
}

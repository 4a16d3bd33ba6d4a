/*
 * MVP contract for rating a doctor after a consultation. The presenter loads the appraisal
 * together with doctor details by askId and doctorId, loads all star tags and submits a rating.
 * Results come back through the view's callbacks.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.medicalinterrogation.net.model.AppraiseAndDoctorModel;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.TagsByStarNumInfo;
import com.ralvonia.medicalinterrogation.ui.iview.IMainBaseView;
import com.ralvonia.mvp.presenter.BasePresenter;

import java.util.List;

public interface AppraiseDoctorContract {

  interface IView extends IMainBaseView {


    void viewCompleteDoctor(DoctorInfo doctor);

    void getAppraiseAndDoctorDetail(AppraiseAndDoctorModel appraiseAndDoctorModel);

    void submitAppraiseSuccess();

    /**
     * The combined detail load is the only request here with a failure callback.
     */
    void getAppraiseAndDoctorDetailFail();

    /**
     * 获取全部标签成功
     */
    void getAllStarNumTagSuccess(List<TagsByStarNumInfo> starNumTags);

  }

  interface Presenter extends BasePresenter {

    void getAppraiseAndDoctorDetail(String askId, String doctorId);

    /**
     * The anonymous option is passed as a String, not a boolean.
     */
    void submitAppraise(String selectedTagIds, String askId, String starNum, String anonymous, String
            remark, String doctorId);

    void getAllStarNumTag();
  }
}

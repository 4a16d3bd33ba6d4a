/*
 * Contract for an internet hospital page that combines three loads. getInternetHosAllData takes a
 * hospital id, recommend and top flags as ints, a date string and isRefresh; its view callbacks
 * deliver categories, departments and hospital detail. GetYjTcDocList and getAllDoctorList are
 * paged doctor lists, each answered by its own success and error callbacks, with success carrying
 * a DocListModel.
 */
package com.ralvonia.medicalinterrogationshell.ui.contract;

import com.ralvonia.medicalinterrogation.entity.DocListModel;
import com.ralvonia.medicalinterrogation.entity.MiCategroyInfo;
import com.ralvonia.medicalinterrogation.entity.MiDepartmentInfo;
import com.ralvonia.medicalinterrogation.entity.MiHospitalDetail;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.baseview.IProgressBarControl;

import java.util.List;

public interface MiInternetHospitalContract {
    interface IView extends IProgressBarControl {
        void viewGetYjTcDoctorSuccess(DocListModel data);

        void viewGetYjTcDoctorError();

        void viewGetCategroyListSuccess(List<MiCategroyInfo> data);

        void viewGetDepartmentSuccess(List<MiDepartmentInfo> data);

        void viewGetHospitalDetailSuccess(MiHospitalDetail data);

        void viewGetAllDoctorSuccess(DocListModel data);

        void viewGetAllDoctorError();
    }

    interface Presenter extends BasePresenter {
        void GetYjTcDocList(int isRecommended, int pageIndex, int pageSize, boolean isRefresh);

        void getInternetHosAllData(String hospitalId, int isRecommended, int isTop, String date, boolean isRefresh);

        void getAllDoctorList(String hospitalId, int pageIndex, int pageSize, boolean isRefresh);
    }
}

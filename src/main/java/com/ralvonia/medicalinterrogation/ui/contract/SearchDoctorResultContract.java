/*
 * Searches doctors with a SearchDoctorParams and a load-more flag, and loads department and sorted
 * city data. The view gets the doctor list or an error message, builds and shows a window from
 * each data set, and has separate load error and filter view callbacks.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.medicalinterrogation.entity.NewCity;
import com.ralvonia.medicalinterrogation.net.model.DoctorList;
import com.ralvonia.medicalinterrogation.net.model.FirstDepartment;
import com.ralvonia.medicalinterrogation.net.model.SearchDoctorParams;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.IBaseView;

import java.util.List;

public interface SearchDoctorResultContract {

    interface IPresenter extends BasePresenter {

        void doctorListAll(boolean isLoadMore, SearchDoctorParams searchDoctorParams);

        void getDepartmentData();

        void getSortCityData();
    }

    interface IView extends IBaseView {

        void viewDoctorListAllSuccess(DoctorList doctorList);

        void viewDoctorListAllFailure(String msg);

        void initAndShowDepartmentWindow(List<FirstDepartment> response);

        void initAndShowSortCityWindow(List<NewCity> response);

        void loadError();

        void setFilterView();
    }
}

/*
 * MVP contract for choosing a hospital. The presenter searches hospitals page by page, exits a
 * hospital and locates the user. Each request has success and failure callbacks on the view,
 * except exit, which only reports success.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.medicalinterrogation.entity.Hospital;
import com.ralvonia.medicalinterrogation.entity.NewCity;
import com.ralvonia.mvp.presenter.BasePresenter;

import java.util.List;

public interface ChooseHospitalContract {
  interface Presenter extends BasePresenter {
    /**
     * isRefresh travels with pageIndex and pageSize, while the success callback gets only the list
     * itself.
     */
    void getHospitals(String name, String qhccsid, String keyword, int pageIndex, int pageSize, boolean isRefresh);

    void exitHospital(String hospitalId);

    /**
     * 定位当前位置
     */
    void location();
  }

  interface IView {
    void iViewGetHospitalsSuccess(List<Hospital> hospitalLists);

    void iViewGetHospitalsFailure();

    /**
     * Returns the hospital together with the qhccsid it belongs to.
     */
    void iViewexitHospitalSuccess(Hospital hospitales, String
            qhccsid);

    /**
     * A location result is delivered as a NewCity.
     */
    void iViewLocationSuccess(NewCity newCity);

    void iViewLocationFailure();
  }
}

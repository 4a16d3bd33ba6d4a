/*
 * Pairs a view that shows a list of disease-course tips with a presenter that requests those tips
 * by drug name and spec name.
 */
package com.ralvonia.doctor.ui.contract;

import com.ralvonia.domain.DiseaseCourseTips;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.jk.mall.ui.base.IBaseView;

import java.util.List;

public interface DiseaseCourseMedicineTipsContract {

    interface IView extends IBaseView {
        void showTips(List<DiseaseCourseTips> tips);
    }

    interface Presenter extends BasePresenter {
        void getDrugTips(String drugName, String specName);
    }
}

/*
 * MVP contract for choosing a city: the presenter loads every region and the view gets either the
 * city list or a failure.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.medicalinterrogation.entity.NewCity;
import com.ralvonia.mvp.presenter.BasePresenter;

import java.util.List;

public interface ChooseCityContract {
    interface Presenter extends BasePresenter {

        /**
        * @description 获取全国所有城市
        */
        void getAllAreaRegion();

    }
    /**
     * Unlike most views in these contracts, this one extends no base view interface.
     */
    interface IView {

        /** 
        * @description 获取全国所有城市成功
        * @param cityLists
        */ 
        void iViewGetAllAreaRegionSuccess(List<NewCity> cityLists);
        /**
        * @description 获取全国所有城市失败
        */
        void iViewGetAllAreaRegionFailure();

    }
}

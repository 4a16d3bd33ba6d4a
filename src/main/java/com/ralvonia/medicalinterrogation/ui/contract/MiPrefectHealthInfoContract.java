/*
 * Passes an int save status to the presenter; the view only declares a success callback.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.mvp.presenter.BasePresenter;

public interface MiPrefectHealthInfoContract {

    interface Presenter extends BasePresenter {

        void saveFinish(int saveStatus);
    }

    interface IView {

        void saveFinishSuccess();
    }
}

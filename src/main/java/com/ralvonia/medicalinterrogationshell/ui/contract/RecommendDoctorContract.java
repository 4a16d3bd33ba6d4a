/*
 * Declares an empty presenter and view pair, in which the presenter has only what it inherits from
 * BasePresenter.
 */
package com.ralvonia.medicalinterrogationshell.ui.contract;

import com.ralvonia.mvp.presenter.BasePresenter;

public interface RecommendDoctorContract {
    interface Presenter extends BasePresenter {

    }

    interface IView {
    }
}

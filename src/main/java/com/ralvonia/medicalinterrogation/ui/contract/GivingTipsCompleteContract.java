/*
 * Both interfaces are empty; the presenter offers only what BasePresenter declares.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.mvp.presenter.BasePresenter;

public interface GivingTipsCompleteContract {

  interface IView {

  }

  interface Presenter extends BasePresenter {

  }
}

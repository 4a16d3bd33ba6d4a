/*
 * The presenter loads handbook content by manual id. The view, which also controls a progress bar,
 * receives a MiHandBook on success or an error callback without details.
 */
package com.ralvonia.medicalinterrogationshell.ui.contract;

import com.ralvonia.medicalinterrogation.entity.MiHandBook;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.baseview.IProgressBarControl;

public interface MiHandBookContentContract {
    interface IView extends IProgressBarControl {
        void getHandBookContentSuccess(MiHandBook data);

        void getHandBookContentError();
    }

    interface Presenter extends BasePresenter {
        void getHandBookContent(String manualId);
    }
}

/*
 * A paged doctor list with no filter beyond page index, page size and an isRefresh flag; the view
 * gets a DocListModel or an error without details.
 */
package com.ralvonia.medicalinterrogationshell.ui.contract;

import com.ralvonia.medicalinterrogation.entity.DocListModel;
import com.ralvonia.mvp.presenter.BasePresenter;

public interface MiMedicalInsuranceReviewContract {
    interface IView {
        void viewGetDocListSuccess(DocListModel docListModel);

        void viewGetDocListError();
    }

    interface Presenter extends BasePresenter {
        void getDocList(int pageIndex, int pageSize, boolean isRefresh);
    }
}

/*
 * A paged doctor list for a hospital code and department id, requested with an isRefresh flag; the
 * view gets a DocListModel or an error without details.
 */
package com.ralvonia.medicalinterrogationshell.ui.contract;

import com.ralvonia.medicalinterrogation.entity.DocListModel;
import com.ralvonia.mvp.presenter.BasePresenter;

public interface MiInternetHosDocListContract {
    interface IView {
        void viewGetDocListSuccess(DocListModel docListModel);

        void viewGetDocListError();
    }

    interface Presenter extends BasePresenter {
        void getDocList(String hosCode, String deptId, int pageIndex, int pageSize, boolean isRefresh);
    }
}

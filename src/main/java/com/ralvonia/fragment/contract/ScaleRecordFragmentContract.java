/*
 * MVP contract for a paged list of scale records. The presenter requests one page by index, size,
 * scale type and name, and the view gets the list or a failure callback with no detail.
 */
package com.ralvonia.fragment.contract;

import com.ralvonia.domain.ScaleRecordInfo;
import com.ralvonia.mvp.presenter.BasePresenter;

import java.util.List;

public interface ScaleRecordFragmentContract {
    interface IView {

        void viewGetRecordListSuccess(List<ScaleRecordInfo> list);

        void viewGetRecordListFailure();
    }

    interface Presenter extends BasePresenter {

        void getRecordList(int pageIndex, int pageSize, int scaleType, String scaleName, boolean isCleared);
    }
}

/*
 * Defines paged drug search with refresh and load-more, each with its own success and failure
 * callbacks. The view extends IProgressView.
 */
package com.jk.mall.ui.contract;

import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.progressbar.interfaces.IProgressView;
import com.jk.mall.model.MallMedicine;

import java.util.List;

public interface MallSearchDrugContract {

    interface IView extends IProgressView {

        void refreshSuccess(List<MallMedicine> medicines, int total);

        void refreshFailure();

        void loadMoreSuccess(List<MallMedicine> medicines, int total);

        void loadMoreFailure();
    }

    interface IPresenter extends BasePresenter {
        void refresh(final String content, String type, boolean loading);

        void loadMore(final String content, String page);

        /**
         * Takes the loaded list and the total count, so the presenter can decide whether load-more
         * stays enabled.
         */
        boolean enableLoadMore(List<MallMedicine> medicines, int total);
    }
}

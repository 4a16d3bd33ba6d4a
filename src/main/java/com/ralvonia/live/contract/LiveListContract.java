/*
 * Pairs the live list view and presenter. The isRefresh flag given to loadData also appears in
 * vLoadDataSuccess and vLoadEmpty, vEnableLoadMore toggles paging, and IView also takes the
 * IProgressView states.
 */
package com.ralvonia.live.contract;

import com.ralvonia.live.model.LiveModel;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.progressbar.interfaces.IProgressView;

import java.util.List;

public interface LiveListContract {

    interface IView extends IProgressView {

        void vLoadDataSuccess(List<LiveModel> listData, boolean isRefresh);

        void vLoadEmpty(boolean isRefresh);

        void vEnableLoadMore(boolean enable);

    }

    interface Presenter extends BasePresenter {

        void loadData(boolean isRefresh);

    }

}

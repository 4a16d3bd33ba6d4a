/*
 * Contract for the doctor's scale-record list; its view callbacks carry no list, they only signal
 * that a refresh or load-more has finished and whether more can be loaded.
 */
package com.ralvonia.doctor.activity.contracts;

import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.baseview.IProgressBarControl;
import com.ralvonia.mvp.ui.baseview.IProgressBarViewControl;

/**
 * desc:医生量表记录
 */

public interface ScaleRecordContract {
    interface IView extends IProgressBarControl, IProgressBarViewControl {
        void displayRecord();

        void enableLoadMore(boolean isEnable);

        void loadMoreFinished();
    }

    interface Presenter extends BasePresenter {
        void refreshRecord();//刷新获取列表数据信息

        void loadMoreRecord();//加载更多获取列表数据
    }
}

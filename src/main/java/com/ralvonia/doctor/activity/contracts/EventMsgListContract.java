/*
 * Contract for a paged list of EventMsgBean messages: the presenter refreshes or loads more for a
 * given bizType string, and the view receives replaced results through displayGetMsgList, appended
 * ones through loadMoreFinished and the paging switch through enableLoadMore.
 */
package com.ralvonia.doctor.activity.contracts;

import com.ralvonia.domain.EventMsgBean;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.baseview.IProgressBarControl;
import com.ralvonia.mvp.ui.baseview.IProgressBarViewControl;

import java.util.List;

/**
 * desc:动向B端消息
 */

public interface EventMsgListContract {
    interface IView extends IProgressBarControl, IProgressBarViewControl {
        void displayGetMsgList(List<EventMsgBean> mData);

        void enableLoadMore(boolean isEnable);

        void loadMoreFinished(List<EventMsgBean> mList);
    }

    interface Presenter extends BasePresenter {
        void refreshGetMsgList(String bizType);//刷新获取列表数据信息

        void loadMoreGetMsgList(String bizType);//加载更多获取列表数据
    }
}

/*
 * Pairs the advice-message list screen with its presenter: the presenter fetches messages and
 * reports back through the view, with displayGetMsgList for refreshed results, loadMoreFinished
 * for an added page, and enableLoadMore switching paging on or off.
 */
package com.ralvonia.doctor.activity.contracts;

import com.ralvonia.domain.AdviceMsgBean;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.baseview.IProgressBarControl;
import com.ralvonia.mvp.ui.baseview.IProgressBarViewControl;

import java.util.List;

public interface AdviceListContract
{
    interface IView extends IProgressBarControl, IProgressBarViewControl
    {
        void displayGetMsgList(List<AdviceMsgBean> mData);

        void enableLoadMore(boolean isEnable);

        void loadMoreFinished(List<AdviceMsgBean> mList);
    }

    interface Presenter extends BasePresenter
    {
        void getRemindMsgList();//提醒通知的信息列表

        void refreshGetMsgList();//刷新获取列表数据信息

        void loadMoreGetMsgList();//加载更多获取列表数据

        void setAllMessageRead(String type);//设置消息已读
    }
}

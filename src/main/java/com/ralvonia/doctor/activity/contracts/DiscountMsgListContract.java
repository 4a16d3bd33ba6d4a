/*
 * Same shape as ContinueMsgListContract for a discount message list: refresh and load-more take a
 * parameter map, and the view gets refreshed items through displayGetMsgList, added items through
 * loadMoreFinished, and the paging state through enableLoadMore.
 */
package com.ralvonia.doctor.activity.contracts;

import com.ralvonia.domain.MsgInfoListBean;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.baseview.IProgressBarControl;
import com.ralvonia.mvp.ui.baseview.IProgressBarViewControl;

import java.util.HashMap;
import java.util.List;

public interface DiscountMsgListContract {
    interface IView extends IProgressBarControl, IProgressBarViewControl {
        void displayGetMsgList(List<MsgInfoListBean.ListBean> mData);

        void enableLoadMore(boolean isEnable);

        void loadMoreFinished(List<MsgInfoListBean.ListBean> mList);
    }

    interface Presenter extends BasePresenter {
        void getRemindMsgList();//提醒通知的信息列表

        void refreshGetMsgList(HashMap<String, Object> param);//刷新获取列表数据信息

        void loadMoreGetMsgList(HashMap<String, Object> param);//加载更多获取列表数据
    }
}

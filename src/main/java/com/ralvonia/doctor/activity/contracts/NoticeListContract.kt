/*
 * Pairs a paged message-list view with its presenter: the presenter refreshes, loads more or marks
 * all read for a group code, and the view gets pages, end-of-load signals, errors or an empty
 * state.
 */
package com.ralvonia.doctor.activity.contracts

import com.ralvonia.domain.PushMsgBean
import com.ralvonia.mvp.presenter.BasePresenter
import com.ralvonia.mvp.ui.IBaseView

/**
 * 消息列表接口
 */
interface NoticeListContract {

    interface IView : IBaseView {
        fun onDataLoadError(msg: String)
        fun onDataRefreshSuccess(data: List<PushMsgBean>)
        fun onDataLoadMoreSuccess(data: List<PushMsgBean>)

        fun finishRefresh()
        fun finishLoadMore()

        fun showEmptyView()
    }

    interface IPresenter : BasePresenter {
        fun refresh(groupCode: String?, showLoading: Boolean)
        fun loadMore(groupCode: String?)

        fun setAllMessageRead(groupCode: String?)
    }
}

/*
 * Pairs a message-group center view with its presenter: the presenter loads groups or deletes old
 * data, and the view shows the groups, an empty state or an error.
 */
package com.ralvonia.doctor.activity.contracts

import com.ralvonia.domain.MessageGroup
import com.ralvonia.mvp.presenter.BasePresenter
import com.ralvonia.mvp.ui.IBaseView

/**
 * 消息中心新接口
 */
interface NoticeCenterNewContract {

    interface IView : IBaseView {
        fun onLoadDataError(msg: String)
        fun showGroupData(data: List<MessageGroup>)
        fun showEmptyView()
    }

    interface IPresenter : BasePresenter {
        fun loadData()
        fun deleteOutOfHalfYearData()
    }
}

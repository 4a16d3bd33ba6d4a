/*
 * Pairs a presenter that pages through one group's push messages, refreshing, loading more and
 * marking the group read, with a view that shows each batch and ends its refresh or load-more
 * state.
 */
package app.doctor.contract

import app.base.presenter.Presenter
import app.base.ui.LoadingView
import com.ralvonia.domain.PushMsgBean

interface PushListContract {

    interface PushListPresenter : Presenter {

        fun refreshMessages(groupCode: String?, showLoading: Boolean)

        fun markGroupRead(groupCode: String?)

        fun loadMoreMessages(groupCode: String?)
    }

    interface PushListView : LoadingView {

        fun finishRefresh()

        fun finishLoadMore()

        fun showRefreshedMessages(data: List<PushMsgBean>)

        fun showLoadedMessages(data: List<PushMsgBean>)

        fun showError(msg: String)

        fun showEmpty()
    }
}

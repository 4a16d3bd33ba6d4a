/*
 * Pairs a presenter that loads message groups and marks them all read with a view that shows the
 * groups, an error or an empty state.
 */
package app.doctor.contract

import app.base.presenter.Presenter
import app.base.ui.LoadingView
import com.ralvonia.domain.MessageGroup

interface GroupListContract {

    interface GroupListPresenter : Presenter {

        fun loadGroups()

        fun markAllRead()

    }

    interface GroupListView : LoadingView {

        fun showGroups(data: List<MessageGroup>)

        fun showError(msg: String)

        fun showEmpty()

    }
}

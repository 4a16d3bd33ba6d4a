package app.doctor.contract

import app.base.presenter.Presenter
import com.ralvonia.domain.EventMsgBean

/**
 * Event (activity) messages of the message center: the first page replaces the list, further pages
 * append.
 */
interface EventMsgContract {

    interface EventPresenter : Presenter {

        /** First page; offline the view gets showError. */
        fun markEventRead(userId: String?)

        /** Next page. */
        fun deleteEvent(keyword: String?)
    }

    interface EventView {

        fun showError()

        fun showContent()

        fun showEmpty()

        /** false when a request has finished. */
        fun showLoading(isShowLoad: Boolean)

        /** true when the last page was shorter than a page. */
        fun setNoMore(noMore: Boolean)

        /** First page: replaces the list. */
        fun appendEventList(events: MutableList<EventMsgBean>?)

        /** Further pages: appended. */
        fun showEventList(events: MutableList<EventMsgBean>?)
    }
}

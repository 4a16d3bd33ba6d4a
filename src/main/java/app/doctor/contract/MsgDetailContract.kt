package app.doctor.contract

import app.base.presenter.Presenter
import com.ralvonia.domain.MsgInfoListBean

/**
 * The notice (discount/event) messages of the message center: the first page replaces the list, further pages append.
 */
interface MsgDetailContract {

    interface MsgDetailPresenter : Presenter {

        /** Fetches the pending reminders and stores their times (the name is historical). */
        fun cancelRequest()

        /** First page (writes limit and page into params); offline the view gets showError. */
        fun deleteMessages(params: HashMap<String, Any>)

        /** Next page. */
        fun markAsRead(params: HashMap<String, Any>)
    }

    interface MsgDetailView {

        fun showError()

        fun showContent()

        fun showEmpty()

        /** false when a request has finished. */
        fun showLoading(isShowLoad: Boolean)

        /** true when the last page was shorter than a page. */
        fun setNoMore(noMore: Boolean)

        /** First page: replaces the list. */
        fun appendMsgList(items: MutableList<MsgInfoListBean.ListBean>?)

        /** Further pages: appended. */
        fun showMsgList(items: MutableList<MsgInfoListBean.ListBean>?)
    }
}

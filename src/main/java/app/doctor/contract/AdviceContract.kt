package app.doctor.contract

import app.base.presenter.Presenter
import com.ralvonia.domain.AdviceMsgBean

/**
 * Doctor's advice list (message center): the first page replaces the list, further pages append.
 */
interface AdviceContract {

    interface AdvicePresenter : Presenter {

        /** First page; offline the view gets showError. */
        fun loadAdvice()

        /** Next page. */
        fun refreshAdvice()

        fun sendAdvice(advice: String?)

        /** Fetches the pending reminders and stores their times (the name is historical). */
        fun cancelRequest()
    }

    interface AdviceView {

        /** Offline or failed. */
        fun showError()

        fun showContent()

        fun showEmpty()

        /** false when a request has finished (stops the refresh / load-more indicators). */
        fun showLoading(isShowLoad: Boolean)

        /** true when the last page was shorter than a page: no more to load. */
        fun setNoMore(noMore: Boolean)

        /** First page: replaces the list. */
        fun appendAdviceList(advices: MutableList<AdviceMsgBean>?)

        /** Further pages: appended. */
        fun showAdviceList(advices: MutableList<AdviceMsgBean>?)
    }
}

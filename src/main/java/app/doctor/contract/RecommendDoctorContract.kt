package app.doctor.contract

import app.base.presenter.Presenter
import com.ralvonia.domain.RecommendDoctor

/**
 * Recommended doctors (home "more"): the first page replaces the list, further pages append.
 */
interface RecommendDoctorContract {

    interface RecommendPresenter : Presenter {

        /** First page; offline the view gets showError. */
        fun loadRecommendDoctors()

        /** Next page. */
        fun loadMoreDoctors()
    }

    interface RecommendView {

        fun showError()

        fun showContent()

        /** false when a request has finished. */
        fun showLoading(isShowLoad: Boolean)

        fun setHasMore(hasMore: Boolean)

        /** First page: replaces the list. */
        fun showRecommendDoctors(doctors: MutableList<RecommendDoctor>?)

        /** Further pages: appended. */
        fun appendRecommendDoctors(doctors: MutableList<RecommendDoctor>?)
    }
}

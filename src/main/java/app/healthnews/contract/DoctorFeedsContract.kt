/*
 * Contract shared by feed screens: the presenter loads doctor info and paged feeds and handles
 * praise, share and follow for a role type, and the view shows loading, refresh, empty, failure
 * and feed states, opens doctor pages and shows shares. The banner and health news contracts
 * extend both interfaces.
 */
package app.healthnews.contract

import app.base.presenter.Presenter
import app.healthnews.pager.DoctorFeedAdapter
import app.loading.api.StateView
import com.ralvonia.healthnews.model.DoctorFeedsBean

interface DoctorFeedsContract {

    interface DoctorFeedsView : StateView {

        fun showLoading()
        fun hideLoading()
        fun showRefreshing()
        fun setRefreshing(isRefresh: Boolean)
        fun showEmpty()

        fun getFeedTab(): DoctorFeedAdapter.ItemActionListener

        fun onLoadMore()

        fun onDoctorSelected(doctorId: String?)

        /**
         * doctorId:医生id
         */
        fun showDoctorStatus(doctorId:String?)

        fun onRetry()

        fun onLoadFailed(msg:String?,isRefresh:Boolean)

        fun onLoadFinished()

        fun showFeeds(list: List<DoctorFeedsBean?>, isRefresh: Boolean)

        /**
         * openUserType is nullable, while doctorId is not.
         */
        fun openDoctorHome(openUserType: Int?,doctorId:String)

        fun showShare(shareUrl:String?,doctorFeedsBean: DoctorFeedsBean)

        fun onFollowDoctor(doctorId:String,doctorName:String)
    }


    interface DoctorFeedsPresenter : Presenter {
        fun loadDoctorInfo(roleType: Int, doctorId: String?)
        /**
         * doctorId and labelCode default to null, so callers may pass only the role type and the
         * two flags.
         */
        fun getHealthNewsData(roleType: Int, isRefresh: Boolean, isNeedLoading: Boolean,doctorId:String?=null,labelCode: String?=null)
        fun praise(roleType: Int, originId: String, type: Int)
        fun cancelPraise(roleType: Int, originId: String, type: Int)
        fun shareFeed(roleType: Int, doctorFeedsBean: DoctorFeedsBean)
        fun followIdol(roleType: Int, idolId: String?,idolName:String?)
    }

}

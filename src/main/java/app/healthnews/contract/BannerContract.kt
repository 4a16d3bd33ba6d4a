/*
 * Contract for a banner screen: its view and presenter extend the doctor feeds ones, so an
 * implementer must also supply every feed, loading and follow method.
 */
package app.healthnews.contract

import com.ralvonia.healthnews.model.CombinationBannerBean
import com.ralvonia.healthnews.model.DoctorFeedsBean
import app.ui.banner.PageClickListener

interface BannerContract {

    interface BannerView: DoctorFeedsContract.DoctorFeedsView {

        fun getBannerAdapter(): PageClickListener<*>?

        fun showBanners(bannerList: List<CombinationBannerBean.BannerListBean?>?)

        /**
         * Unlike showBanners, this takes a non-null list of non-null beans.
         */
        fun showBannerFeeds(list: List<DoctorFeedsBean>)
    }

    interface BannerPresenter : DoctorFeedsContract.DoctorFeedsPresenter {
        fun loadBanner(roleType: Int, isNeedLoading: Boolean)
        fun loadFeedsByRole(roleType: Int)
    }

}

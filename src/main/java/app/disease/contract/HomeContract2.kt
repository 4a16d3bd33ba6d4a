/*
 * Contract pairing a home-screen presenter, which handles loading, progress and refresh
 * completion, with a view that shows unread status, config data and banners and ends refreshes.
 */
package app.disease.contract

import app.base.presenter.Presenter
import app.base.ui.listener.VisibilityListener
import com.ralvonia.domain.HomeBannerBean

interface HomeContract2 {

    interface HomePresenter : Presenter {
        fun showLoading()
        fun hideLoading()
        fun showProgress(isShowProgress: Boolean)
        fun refreshComplete()
    }


    interface HomeView : VisibilityListener{
        fun showUnreadMessage(isUnReadMessage: Boolean)
        fun showConfigData(t: Map<String?, Any?>?)
        fun showBanners(banners: List<HomeBannerBean.BannerListBean>?)
        fun finishRefresh()
    }

}

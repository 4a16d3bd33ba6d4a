/*
 * Shows the recommended feed with a banner carousel above it. loadFeeds starts the base load, asks
 * the presenter for role-1 feeds and requests banners with the login flag. The presenter answers
 * through showBanners and showBannerFeeds. showBanners builds the carousel items, records their
 * number in bannerCount, and shows or hides the looper. showBannerFeeds puts one random banner
 * feed at the top of the list. Banner clicks open the banner URL and are tracked.
 * RecommendPageListener reads bannerCount when the carousel reaches page 0.
 */
package app.doctor.search

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.account.AccountService
import app.analytics.AnalyticsEvents
import app.health.column.presenter.RecommendFeedsPresenter
import app.healthnews.contract.BannerContract.BannerPresenter
import app.healthnews.contract.BannerContract.BannerView
import app.health.stats.SensorsTracker
import app.interrogation.nav.ChatNavigator
import app.ui.banner.BannerItem
import app.ui.banner.PageClickListener
import com.ralvonia.healthnews.R
import com.ralvonia.healthnews.model.CombinationBannerBean.BannerListBean
import com.ralvonia.healthnews.model.DoctorFeedsBean
import com.ralvonia.ui.widget.seniorbanner.SeniorViewPager

class RecommendFragment : DoctorFeedsBaseFragment<BannerPresenter>(), BannerView {
    /**
     * Set to the size of the last non-empty banner list. An empty or null list leaves the old
     * value in place.
     */
    private var bannerCount = 0
    /**
     * Wraps each bean in its own BannerItem, keeping the order. Null entries are wrapped as well.
     */
    private fun buildBannerItems(bannerList: List<BannerListBean?>): List<BannerItem> {
        val bannerItems: MutableList<BannerItem> = ArrayList()
        for (bannerListBean in bannerList) {
            val bannerItem = BannerItem()
            bannerItem.data = bannerListBean
            bannerItems.add(bannerItem)
        }
        return bannerItems
    }

    override fun showBanners(bannerList: List<BannerListBean?>?) {
        // A null or empty list only hides the looper and does not reset bannerCount.
        if (bannerList == null || bannerList.isEmpty()) {
            adsLooper?.visibility = View.GONE
        } else {
            val bannerItems = buildBannerItems(bannerList)
            bannerCount = bannerItems.size
            adsLooper?.setDatas(bannerItems)
            adsLooper?.visibility = View.VISIBLE
        }
    }

    override fun showBannerFeeds(feedsBeans: List<DoctorFeedsBean>) {
        // The whole list is kept in feeds, but at most one entry is inserted. Nothing is inserted
        // while the adapter has no items, for example before the first page arrives.
        this.feeds = feedsBeans
        val feeds = feeds
        // Put one randomly chosen banner feed at the top of the list
        if (feeds != null && !feeds.isEmpty() && feedAdapter != null && feedAdapter!!.itemCount > 0) {
            // Math.random() is in [0, 1), so with 3 feeds the product is in [0, 3) and toInt gives
            // 0, 1 or 2, always a valid index.
            val random = (Math.random() * feeds.size).toInt()
            feedAdapter?.feeds?.add(0, feeds[random])
            feedAdapter?.notifyDataSetChanged()
        }
    }

    override fun requestData(isRefresh: Boolean, isNeedLoading: Boolean) {
        presenter?.getHealthNewsData(if (AccountService.getInstance2().isLoggedIn && AccountService.getInstance2().getUserInfo() != null) 1 else 0, isRefresh, isNeedLoading)
    }

    override fun getBannerAdapter(): PageClickListener<*>? {
        return object : PageClickListener<Any> {
            override fun onPageClick(model: Any, view: View?) {
                // Expects a BannerItem whose data is a BannerListBean, as buildBannerItems
                // creates. Any other model type makes this cast throw ClassCastException.
                val data = (model as BannerItem).data as BannerListBean
                ChatNavigator.openUrlMap(activity, data.url)
                AnalyticsEvents.trackBannerClick(data.bannerId, data.title)
            }
        }
    }

    override fun isFromDoctorPage(): Boolean {
        return false
    }

    override fun createPresenter(): BannerPresenter {
        return RecommendFeedsPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        source = "app_fzyltjpage_b"
    }

    override fun onResume() {
        super.onResume()
        SensorsTracker.trackHealthDoctorPageField("app_fzyltjpage_b", "方舟医疗推荐页")
    }

    override fun loadFeeds(isNeedLoading: Boolean) {
        super.loadFeeds(isNeedLoading)
        val presenter = presenter
        // The role passed here is fixed at 1. Only the banner request depends on the login state.
        presenter.loadFeedsByRole(1)
        val showRead = AccountService.getInstance2().isLoggedIn && AccountService.getInstance2().getUserInfo() != null
        presenter.loadBanner(if (showRead) 1 else 0, isNeedLoading)
    }

    override fun hideAdsBanner() {
        super.hideAdsBanner()
        val looper = adsLooper
        // Makes the looper visible and attaches the picture loader, the click listener and a page
        // listener. Each call adds one more page-change listener to the pager.
        if (looper != null) {
            looper.visibility = View.VISIBLE
            val viewPager = looper.findViewById<SeniorViewPager>(R.id.ui_banner_vp)
            looper.setAdsLooperPicLoadListener(adsPicLoader)
            looper.setSeniorAdsItemClickListener(getBannerAdapter())
            if (viewPager != null) {
                viewPager.addOnPageChangeListener(RecommendPageListener(viewPager, this))
            }
        }
    }

    /**
     * Holds the fragment so that it can read bannerCount when a page is selected.
     */
    internal class RecommendPageListener(
        private val pager: SeniorViewPager,
        private val fragment: RecommendFragment
    ) : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            // On the first page, handle the selection again with the banner count as position
            if (pager.adapter != null && position == 0) {
                try {
                    // Exceptions thrown by the nested call are caught and ignored.
                    onPageSelected(fragment.bannerCount)
                } catch (e: Exception) {
                }
            }
        }

        /**
         * Scroll callbacks do nothing. Only page selection is handled.
         */
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageScrollStateChanged(state: Int) {}
    }

    companion object {
        @JvmStatic
        fun newInstance(): RecommendFragment {
            return RecommendFragment()
        }
    }
}

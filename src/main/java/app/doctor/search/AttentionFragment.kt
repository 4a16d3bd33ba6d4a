/*
 * Shows the feed for followed doctors and, when that feed is empty, a list of recommended doctors.
 * Requests go through the presenter with a login flag: 1 when an account is logged in and has user
 * info, otherwise 0. A successful or failed refresh passes the current feeds to the presenter and
 * then decides whether to load or hide the recommendations. The shared isLoaded flag controls
 * whether onVisibleLoad fetches again. Login changes, new-follow events and follow updates clear
 * isLoaded so that the next visible visit reloads. Logging out clears the list and shows the empty
 * state.
 */
package app.doctor.search

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.account.AccountService
import app.analytics.AnalyticsEvents
import app.health.column.presenter.RecommendPresenter
import app.healthnews.contract.HealthNewsContract.HealthNewsPresenter
import app.healthnews.contract.HealthNewsContract.HealthNewsView
import app.health.stats.SensorsTracker
import app.util.ToastUtils
import com.ralvonia.healthnews.model.AttentionStateBean
import com.ralvonia.healthnews.model.DoctorFeedsBean
import com.ralvonia.healthnews.model.HnHasNewFollowBean
import com.ralvonia.healthnews.model.HnRedPointBean
import com.ralvonia.healthnews.model.LoginStateBean
import com.ralvonia.healthnews.model.RecommendDoctorInfo
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AttentionFragment : DoctorFeedsBaseFragment<HealthNewsPresenter>(), HealthNewsView {
    /**
     * Runs the delayed visibility checks from onHiddenChanged on the main thread. onDestroy clears
     * its queue.
     */
    private var mainHandler: Handler = Handler(Looper.getMainLooper())
    private var noMore = false
    private fun refreshFollowState() {
        val feedsBeans = feedAdapter?.feeds
        // A null adapter and an empty feed list are treated the same, so both lead to a
        // recommendation request. Any non-empty list hides the recommendations instead.
        if (feedsBeans == null || feedsBeans.size <= 0) {
            presenter.loadRecommend(if (AccountService.getInstance2().isLoggedIn && AccountService.getInstance2().getUserInfo() != null) 1 else 0)
        } else {
            hideRecommendDoctors("")
        }
    }

    override var isFollowEnabled: Boolean
        get() = noMore
        set(followEnabled) {
            noMore = followEnabled
        }

    override fun setRefreshing(isRefresh: Boolean) {
        // The base refresh runs first, so the feeds handed to the presenter are the ones the
        // adapter holds after it.
        super.setRefreshing(isRefresh)
        if (isRefresh) {
            val feedsBeans = feedAdapter?.feeds
            presenter.showPatientFeeds(feedsBeans)
            refreshFollowState()
        }
    }

    override fun onVisibleLoad() {
        // All three conditions must hold. While isLoaded is set, repeated resumes and show events
        // do not fetch again until something clears it.
        if (userVisibleHint && isViewReady && !isLoaded) {
            if (AccountService.getInstance2().isLoggedIn && AccountService.getInstance2().getUserInfo() != null) {
                loadDataIfVisible()
            } else {
                if (AccountService.getInstance2().isLoggedIn && AccountService.getInstance2().getUserInfo() != null) {
                    return
                }
                hideRecommend()
            }
        }
    }

    override fun requestData(isRefresh: Boolean, isNeedLoading: Boolean) {
        presenter?.getHealthNewsData(if (AccountService.getInstance2().isLoggedIn && AccountService.getInstance2().getUserInfo() != null) 1 else 0, isRefresh, isNeedLoading)
    }

    override fun updateFollowState(attentionStateBean: AttentionStateBean) {
        super.updateFollowState(attentionStateBean)
        // isLoaded is cleared even when no request is made here, so the next onVisibleLoad
        // reloads. This guard checks only isLoggedIn, not user info.
        isLoaded = false
        if (isVisibleToUser && isResumed && AccountService.getInstance2().isLoggedIn) {
            requestData(true, false)
        }
    }

    override fun onLoginStateChanged(loginStateBean: LoginStateBean) {
        if (loginStateBean.isLogin) {
            val adapter = feedAdapter
            if (adapter != null) {
                // The old account's feeds are cleared before loading, so they do not stay on
                // screen while new data arrives.
                adapter.feeds.clear()
                adapter.notifyDataSetChanged()
            }
            isLoaded = false
            loadDataIfVisible()
        } else {
            handleLoggedOut()
        }
    }

    override fun createPresenter(): HealthNewsPresenter {
        return RecommendPresenter(this)
    }

    override fun isFromDoctorPage(): Boolean {
        return false
    }

    override fun onLoadError(msg: String?) {
        hideRecommendDoctors(msg)
    }

    override fun onRecommendDoctorsLoaded(doctors: List<RecommendDoctorInfo>?) {
        showRecommendDoctors(doctors)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        source = "app_fzylgzpage_b"
    }

    override fun onDestroy() {
        // Removes pending delayed checks so the posted lambda cannot call onVisibleLoad after the
        // fragment is destroyed.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun handleLoggedOut() {
        val adapter = feedAdapter
        if (adapter != null) {
            adapter.feeds.clear()
            adapter.notifyDataSetChanged()
        }
        // Hides the recommended doctors with the logged-out message, then shows the empty state.
        onLoadError("用户未登录")
        showEmptyState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(hasNewFollowBean: HnHasNewFollowBean) {
        // Only marks the data stale and fetches nothing itself. The reload happens on the next
        // onVisibleLoad that passes its checks.
        if (hasNewFollowBean.hasNew) {
            isLoaded = false
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Posted on both hide and show. The check is skipped while the fragment is hidden, and
        // onVisibleLoad still returns unless the visibility hint, view readiness and isLoaded allow a load.
        mainHandler.postDelayed({ if (!isHidden) onVisibleLoad() }, 500)
    }

    override fun onResume() {
        super.onResume()
        if (isVisibleToUser) {
            onVisibleLoad()
        }
        // Tracks the page on every resume, whether or not the fragment is visible to the user.
        SensorsTracker.trackHealthDoctorPageField("app_fzylgzpage_b", "方舟医疗关注页")
    }

    override fun onLoadFailed(msg: String?, isRefresh: Boolean) {
        super.onLoadFailed(msg, isRefresh)
        // A failed refresh still re-evaluates the recommendations, so an empty list leads to a
        // recommendation request.
        if (isRefresh) {
            refreshFollowState()
        }
    }

    override fun hideRecommend() {
        // Stops both the refresh and the load-more indicators before the list is cleared and the
        // toast is shown.
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadmore()
        handleLoggedOut()
        ToastUtils.showToast(context, "请登录后查看精彩内容")
    }

    override fun bindRecommendDoctorClicks() {
        super.bindRecommendDoctorClicks()
        refreshDoctorsLayout?.setOnClickListener { view ->
            AnalyticsEvents.trackHeadlineTypeSelect("换一换")
            val loadType = if (AccountService.getInstance2().isLoggedIn
                    && AccountService.getInstance2().getUserInfo() != null) 1 else 0
            presenter.loadRecommend(loadType)
            // A click reloads the recommendations and refreshes the feed without a loading
            // indicator.
            requestData(true, false)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun showFeeds(feedsBeans: List<DoctorFeedsBean?>, isRefresh: Boolean) {
        super.showFeeds(feedsBeans, isRefresh)
        if (isRefresh) {
            val feedCache = feedAdapter?.feeds
            // Each successful refresh posts HnRedPointBean(false) to EventBus subscribers.
            EventBus.getDefault().post(HnRedPointBean(false))
            presenter.showPatientFeeds(feedCache)
            refreshFollowState()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): AttentionFragment {
            return AttentionFragment()
        }
    }
}

/*
 * Shows a doctor's content feed (live sessions, articles and short videos) in a list whose loading
 * and paging come from the base list fragment and whose data calls go to a DoctorFeedsPresenter.
 * newInstance packs the doctor id and role into arguments, and initFeedView unpacks them before
 * the base setup runs. requestData then passes them to the presenter. Item taps reach the adapter
 * listener from getFeedTab, which sends each action to a handler that branches on contentType (1
 * live, 2 article, 3 video). Those handlers report analytics and then open a screen, call the
 * presenter, or show a share popup.
 */
package app.doctor.search

import android.os.Bundle
import android.text.TextUtils
import com.ralvonia.healthnews.model.DoctorFeedsBean
import com.ralvonia.live.model.LiveShareConfig
import com.ralvonia.medicalinterrogation.entity.ShareInfo
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery
import com.ralvonia.medicalinterrogationshell.ui.dialog.SharePopWindow
import app.account.AccountService
import app.activity.ActivityTracker
import app.analytics.AnalyticsEvents
import app.health.column.presenter.DoctorFeedsPresenter
import app.healthnews.contract.DoctorFeedsContract
import app.healthnews.pager.DoctorFeedAdapter
import app.interrogation.nav.ChatNavigator
import app.live.LiveLauncher
import app.live.api.LiveShareApi
import app.network.remote.RemoteConstantFactory
import app.util.MoneyUtils
import health.news.list.HealthNewsListFragment

class HotZoneFeedsFragment : HealthNewsListFragment<DoctorFeedsContract.DoctorFeedsPresenter>() {

    private var doctorId: String? = null
    /**
     * Starts at 1 and can be lowered to 0 by requestData; after that the check there never raises
     * it again, even if the user logs in later.
     */
    private var roleId = 1
    /**
     * Shared by onLoadMoreCallback and the isFollowEnabled property, so writing either one changes
     * what the other reads.
     */
    private var canLoadMore = false
    private var sharePopWindow: SharePopWindow? = null

    override fun createPresenter(): DoctorFeedsContract.DoctorFeedsPresenter = DoctorFeedsPresenter(this)

    override fun initFeedView() {
        // Arguments are read before super.initFeedView() so that any request the base class makes
        // during setup already sees doctorId and roleId.
        arguments?.let {
            doctorId = it.getString("EXTRA_DOCTOR_ID")
            roleId = it.getInt(ROLE_ID_KEY, 1)
        }
        super.initFeedView()
    }

    override fun setListeners() {
        super.setListeners()
        // Pull-to-refresh is turned off, so refreshData is the only refresh entry point here.
        refreshLayout?.setEnableRefresh(false)
    }

    override fun getFeedTab(): DoctorFeedAdapter.ItemActionListener {
        return object : DoctorFeedAdapter.ItemActionListener {
            override fun onItemClick(position: Int, heathNews: DoctorFeedsBean) {
                onContentClick(heathNews)
            }

            override fun onFollowClick(position: Int, heathNews: DoctorFeedsBean) {
                onFollowClick(heathNews)
            }

            override fun onDoctorInfoClick(position: Int, heathNews: DoctorFeedsBean) {
                openDoctorDetail(heathNews)
            }

            override fun onLikeChanged(position: Int, heathNews: DoctorFeedsBean) {
                onLikeClick(heathNews)
            }

            override fun onShareClick(position: Int, heathNews: DoctorFeedsBean) {
                onShareClick(heathNews)
            }
        }
    }

    fun refreshData() {
        // Asks for a refresh without a loading indicator.
        requestData(true, false)
    }

    fun onLoadMoreCallback(canLoadMore: Boolean) {
        this.canLoadMore = canLoadMore
    }

    override fun showShare(shareUrl: String?, doctorFeedsBean: DoctorFeedsBean) {
        // The query is appended to the given URL as it stands; for contentId 42 the result ends in
        // ?id=42&source=android&app=patient.
        val url = shareUrl + "?id=" + doctorFeedsBean.contentId + "&source=android&app=patient"
        val content = "示例小课堂\n" + MoneyUtils.nullToEmpty(doctorFeedsBean.doctorName) + "医生为您带来的科普小课堂，快来围观吧~"
        showShareDialog(doctorFeedsBean.head, content, url)
    }

    override fun requestData(isRefresh: Boolean, isNeedLoading: Boolean) {
        // Guests and users without loaded user info fall back to role 0
        if (roleId == 1 && (!AccountService.getInstance2().isLoggedIn || AccountService.getInstance2().userInfo == null)) {
            roleId = 0
        }
        // Passes the role as possibly lowered above, so a guest's first request already goes out
        // with role 0.
        presenter?.getHealthNewsData(roleId, isRefresh, isNeedLoading, doctorId)
    }

    private fun onFollowClick(heathNews: DoctorFeedsBean) {
        // Only items that are not yet followed are handled; this handler has no unfollow path.
        if (heathNews.isFollow != 1) { //1、已关注
            reportClickEvent(heathNews, "关注")
            presenter?.followIdol(roleId, heathNews.doctorId.toString(), heathNews.doctorName)
        }
    }

    override fun onFollowDoctor(doctorId: String, doctorName: String) {
    }

    private fun onContentClick(heathNews: DoctorFeedsBean?) {
        heathNews ?: return
        // Content types other than 1, 2 and 3 are ignored.
        when (heathNews.contentType) {
            1 -> {
                // Live items with status 2 are not opened, and nothing is tracked for them.
                if (heathNews.status == 2) {
                    return
                }
                if (activity == null) {
                    return
                }
                AnalyticsEvents.trackDoctorLiveDetailRouted(
                    heathNews.doctorId.toString(),
                    heathNews.head,
                    heathNews.contentCode,
                    "视频热区",
                    isHotZonePage()
                )
                // The launch uses the activity from ActivityTracker, not this fragment's activity;
                // the null check above only guards that the fragment is attached.
                LiveLauncher.startWithDataWarning(
                    ActivityTracker.getCurrentActivity(),
                    heathNews.contentCode.toString(),
                    null,
                    ""
                )
            }

            2 -> {
                if (TextUtils.isEmpty(heathNews.contentCode)) {
                    return
                }
                // Unlike the live and video cases, the article screen opens before the analytics
                // call.
                ChatNavigator.openHealthLine(
                    heathNews.id,
                    heathNews.articleType,
                    heathNews.contentCode,
                    heathNews.doctorId
                )
                AnalyticsEvents.trackArticleClickRouted(
                    heathNews.doctorId.toString(),
                    heathNews.head,
                    heathNews.contentCode,
                    "文章热区",
                    isHotZonePage()
                )
            }

            3 -> {
                // A contentId of 0 counts as having no video, so the tap opens nothing.
                var id = 0
                try {
                    id = heathNews.contentId
                } catch (e: Exception) {
                }
                if (id == 0) {
                    return
                }

                AnalyticsEvents.trackVideoRouted(
                    heathNews.doctorId.toString(),
                    heathNews.head,
                    heathNews.contentId.toString(),
                    "视频热区",
                    isHotZonePage()
                )
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/shortvideo/SVShortVideoDetailActivity")
                    .withInt("sv_extra_video_id", id)
                    .withInt("sv_extra_page_type", id)
                    .navigation()
            }
        }
    }

    private fun onLikeClick(heathNews: DoctorFeedsBean) {
        // Likes toggle: a liked item (isLike 1) is unliked without an analytics event, and any
        // other value reports a like and then calls praise.
        if (heathNews.isLike == 1) {
            presenter?.cancelPraise(roleId, heathNews.contentId.toString(), heathNews.contentType)
        } else {
            reportClickEvent(heathNews, "点赞")
            presenter?.praise(roleId, heathNews.contentId.toString(), heathNews.contentType)
        }
    }

    private fun onShareClick(heathNews: DoctorFeedsBean) {
        reportClickEvent(heathNews, "分享")
        val content: String
        when (heathNews.contentType) {
            1 -> {
                // The live share link comes from a remote share config fetched at click time; if
                // it has no shareUrl, no dialog is shown.
                val liveShareConfig: LiveShareConfig = RemoteConstantFactory.getInstance()
                    .createServiceProxy(LiveShareApi::class.java).shareConfig
                if (TextUtils.isEmpty(liveShareConfig.shareUrl)) {
                    return
                }
                val shareTitle = "示例大咖直播《" + MoneyUtils.nullToEmpty(heathNews.head) + "》"
                content = "${MoneyUtils.nullToEmpty(heathNews.departmentName)}${MoneyUtils.nullToEmpty(heathNews.titleName)}${MoneyUtils.nullToEmpty(heathNews.doctorName)}医生带来健康科普"
                // For example, contentCode R7 gives the config URL followed by
                // ?source=android&app=doctor&roomId=R7.
                val shareUrl = "${MoneyUtils.nullToEmpty(liveShareConfig.shareUrl)}?source=android&app=doctor&roomId=${MoneyUtils.nullToEmpty(heathNews.contentCode)}"
                showShareDialog(shareTitle, content, shareUrl)
            }

            2 -> {
                // An empty URL built here is dropped by showShareDialog, which then shows nothing.
                val shareUrl = ChatNavigator.buildHealthLineUrl(
                    heathNews.articleType,
                    heathNews.contentCode,
                    heathNews.doctorId
                )
                content = "样例问诊\n" + MoneyUtils.nullToEmpty(heathNews.introduction)
                showShareDialog(heathNews.head, content, shareUrl)
            }

            3 -> {
                // No dialog is built here for videos; sharing is handed to the presenter.
                presenter?.shareFeed(1, heathNews)
            }
        }
    }

    private fun reportClickEvent(heathNews: DoctorFeedsBean, type: String) {
        // Sends one analytics call per content type, with the action label in place of a screen
        // name; types outside 1 to 3 are not reported.
        when (heathNews.contentType) {
            1 -> {
                //直播
                AnalyticsEvents.trackDoctorLiveDetailRouted(
                    heathNews.doctorId.toString(),
                    heathNews.head,
                    heathNews.contentCode.toString(),
                    type,
                    isHotZonePage()
                )
            }

            2 -> {
                //文章
                AnalyticsEvents.trackArticleClickRouted(
                    heathNews.doctorId.toString(),
                    heathNews.head,
                    heathNews.contentCode,
                    type,
                    isHotZonePage()
                )
            }

            3 -> {
                //视频
                AnalyticsEvents.trackVideoRouted(
                    heathNews.doctorId.toString(),
                    heathNews.head,
                    heathNews.contentId.toString(),
                    type,
                    isHotZonePage()
                )
            }
        }
    }

    /**
     * Returns without a popup when url is null or empty.
     */
    private fun showShareDialog(title: String, content: String, url: String?) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        val shareInfo = ShareInfo()
        shareInfo.title = title
        shareInfo.shareUrl = url
        shareInfo.headImg = ""
        shareInfo.content = content
        // Each call makes a new popup and replaces the stored reference to the previous one.
        sharePopWindow = SharePopWindow(activity, shareInfo)
        // The popup is anchored to the list's refresh layout.
        sharePopWindow?.show(refreshLayout)
    }

    private fun openDoctorDetail(heathNews: DoctorFeedsBean) {
        // The avatar tap is reported before the page check, so it is counted even when no
        // navigation follows.
        reportClickEvent(heathNews, "头像热区")
        // Navigation to the doctor detail screen runs only when isHotZonePage() is false.
        if (isHotZonePage()) {
            return
        }
        val doctorDelivery = DoctorDelivery.newBuilder().doctorId(heathNews.doctorId.toString()).build()
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/medicalinterrogationshell/DoctorDetail")
            .withParcelable("DOCTOR_DELIVERY", doctorDelivery).navigation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reads and writes the same flag as onLoadMoreCallback.
     */
    override var isFollowEnabled: Boolean
        get() = canLoadMore
        set(value) {
            canLoadMore = value
        }

    override fun openDoctorHome(openUserType: Int?, doctorId: String) {}

    fun isHotZonePage() = true

    companion object {

        /**
         * Shared by newInstance and initFeedView so the role is written and read under the same
         * key.
         */
        const val ROLE_ID_KEY = "EXTRA_ROLE_ID"

        @JvmStatic
        fun newInstance(doctorId: String?, roleId: Int): HotZoneFeedsFragment {
            return HotZoneFeedsFragment().apply {
                arguments = Bundle().apply {
                    putString("EXTRA_DOCTOR_ID", doctorId)
                    putInt(ROLE_ID_KEY, roleId)
                }
            }
        }

    }

}

/*
 * A base list fragment that turns the taps on doctor feed items into navigation, analytics, like,
 * follow and share actions. getFeedTab hands the adapter a listener. Each of its five callbacks
 * goes to a private handler, and the handlers branch on contentType: 1 is live, 2 is an article, 3
 * is a short video, and any other value uses jumpUrl. Tracking goes through reportClick, which
 * picks the event by the same contentType. Sharing for types 1 and 2 is built here. Type 3 goes to
 * presenter.shareFeed, and showShare turns a URL it receives into the same popup. Subclasses
 * supply isFromDoctorPage.
 */
package app.doctor.search

import android.text.TextUtils
import app.account.AccountService
import app.account2.LoginCallback
import app.activity.ActivityTracker
import app.analytics.AnalyticsEvents
import app.healthnews.contract.DoctorFeedsContract
import app.healthnews.pager.DoctorFeedAdapter
import app.interrogation.callback.DoctorAskCallbacks
import app.interrogation.nav.ChatNavigator
import app.live.LiveLauncher
import com.ralvonia.live.api.LiveConstantApi
import app.loginflow.LoginHelper
import app.network.remote.RemoteConstantFactory
import app.util.MoneyUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.ralvonia.core.account.entity.UserInfo
import com.ralvonia.healthnews.model.DoctorFeedsBean
import com.ralvonia.healthnews.model.HnShareInfo
import com.ralvonia.healthnews.widget.HnSharePopWindow
import com.ralvonia.medicalinterrogation.entity.AskPeriod
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery
import health.news.list.HealthNewsListFragment

abstract class DoctorFeedsBaseFragment<T: DoctorFeedsContract.DoctorFeedsPresenter> : HealthNewsListFragment<T>(), DoctorAskCallbacks.DoctorAskBaseView {
    /**
     * Holds the most recently created popup; each call to showShareDialog replaces it.
     */
    private var sharePopWindow: HnSharePopWindow? = null
    /**
     * Passed as the origin to ChatNavigator.openHealthLine for article items; stays null unless a
     * caller sets it.
     */
    var source: String? = null

    /**
     * When true, avatar taps are only tracked and don't open the doctor page; the flag is also
     * forwarded to every analytics call.
     */
    abstract fun isFromDoctorPage():Boolean

    override fun onVisibilityChanged(isShow: Boolean) {
    }

    /**
     * 头像点击,统计数据
     */
    private fun handleAvatarClick(heathNews: DoctorFeedsBean) {
        // Tracking comes before the early return, so the tap is reported even when no navigation
        // follows.
        reportClick(heathNews, "头像热区")
        if (this.isFromDoctorPage()) {
            return
        }
        openDoctorHome(heathNews.openUserType, heathNews.doctorId.toString())
    }

    /**
     * 关注点击,统计数据
     */
    private fun handleFollowClick(heathNews: DoctorFeedsBean) {
        // A value of 1 means already followed, and nothing happens; any other value, including 0
        // or null, tracks the tap and starts a follow. There is no unfollow path here.
        if (heathNews.isFollow != 1) {
            // 1.已关注,不需要埋
            // 2.未关注,需要埋点
            reportClick(heathNews, "关注")
            // The follow request is sent only after onFollowDoctor has gone through the login
            // check.
            onFollowDoctor(heathNews.doctorId.toString(), heathNews.doctorName)
        } // else 已关注
    }

    /**
     * 内容点击
     */
    private fun handleContentClick(heathNews: DoctorFeedsBean) {
        // Each branch returns without tracking when its content key is missing, except the
        // fallback branch, which never tracks.
        when (heathNews.contentType) {
            1 -> {
                // status 为 2 时不跳转
                if (heathNews.status == 2) {
                    return
                }
                if (activity == null) {
                    return;
                }
                // For live items, tracking happens before the launch; contentCode is passed as the
                // room id.
                AnalyticsEvents.trackDoctorLiveDetailRouted(heathNews.doctorId.toString(), heathNews.head, heathNews.contentCode, "视频热区", isFromDoctorPage())
                LiveLauncher.startWithDataWarning(ActivityTracker.getCurrentActivity(), heathNews.contentCode.toString(), null, "");
            }
            2 -> {
                if (TextUtils.isEmpty(heathNews.contentCode)) {
                    return
                }
                // For articles, navigation runs before tracking.
                ChatNavigator.openHealthLine(source, heathNews.articleType, heathNews.contentCode, heathNews.doctorId)
                AnalyticsEvents.trackArticleClickRouted(heathNews.doctorId.toString(), heathNews.head, heathNews.contentCode, "文章热区", isFromDoctorPage())
            }
            3 -> {
                // contentId serves as the video id; a value of 0 means there is no video, so
                // nothing is tracked or opened.
                val videoId = try {
                    heathNews.contentId
                } catch (e: Exception) {
                    0
                }
                if (videoId == 0) {
                    return
                }
                AnalyticsEvents.trackVideoRouted(heathNews.doctorId.toString(), heathNews.head, heathNews.contentId.toString(), "视频热区", isFromDoctorPage())
                // The video id travels as an int extra under "sv_extra_video_id".
                val result = ARouter.getInstance().build("/shortvideo/SVShortVideoDetailActivity")
                    .withInt("sv_extra_video_id", videoId)
                result.navigation()
            }
            else -> {
                // Nothing opens if the fragment has no activity.
                activity?.apply {
                    ChatNavigator.openUrlMap(this, heathNews.jumpUrl)
                }
            }
        }
    }

    /**
     * 点赞点击
     */
    private fun handleLikeClick(heathNews: DoctorFeedsBean) {
        // isLike 1 cancels the like. Only adding a like is tracked, and both calls pass the same
        // leading 1.
        if (heathNews.isLike == 1) {
            presenter.cancelPraise(1, heathNews.contentId.toString(), heathNews.contentType)
        } else {
            reportClick(heathNews, "点赞")
            presenter.praise(1, heathNews.contentId.toString(), heathNews.contentType)
        }
    }

    /**
     * 分享点击
     */
    private fun handleShareClick(heathNews: DoctorFeedsBean) {
        // The share is tracked for every content type, even when no dialog appears afterwards.
        reportClick(heathNews, "分享")
        when (heathNews.contentType) {
            1 -> {
                // The live share base URL comes from remote config; if it is empty, no dialog is
                // shown.
                val shareConfig =
                    RemoteConstantFactory.getInstance().createServiceProxy(LiveConstantApi::class.java).shareConfig
                if (!TextUtils.isEmpty(shareConfig.shareUrl) ) {
                    val title =
                        "康源大咖直播《" + MoneyUtils.nullToEmpty(heathNews.head) + "》"
                    val smsContent =
                        MoneyUtils.nullToEmpty(heathNews.departmentName) + MoneyUtils.nullToEmpty(heathNews.titleName) + MoneyUtils.nullToEmpty(heathNews.doctorName) + "医生带来健康科普"
                    // For example, base B and contentCode 88 give
                    // B?source=android&app=doctor&roomId=88.
                    val url =
                        MoneyUtils.nullToEmpty(shareConfig.shareUrl) + "?source=android&app=doctor" + "&roomId=" + MoneyUtils.nullToEmpty(
                            heathNews.contentCode
                        )
                    showShareDialog(title, smsContent, url)
                }
            }
            2 -> {
                // If this URL is empty, showShareDialog shows nothing.
                val url = ChatNavigator.buildHealthLineUrl(heathNews.articleType, heathNews.contentCode, heathNews.doctorId)
                val title = heathNews.head
                val smsContent = "安和问诊\n" + MoneyUtils.nullToEmpty(
                    heathNews.introduction
                )
                showShareDialog(title, smsContent, url)
            }
            3 -> {
                // roleType is 1 only when the user is logged in and userInfo is present, otherwise
                // 0. The presenter builds the video share.
                var roleType = 0
                if (AccountService.getInstance2().isLoggedIn()) {
                    roleType = if (AccountService.getInstance2().userInfo == null) {
                        0
                    } else {
                        1
                    }
                }
                presenter.shareFeed(roleType, heathNews)
            }
        }
    }

    /**
     * Content types other than 1 to 3 report nothing.
     */
    private fun reportClick(bean: DoctorFeedsBean, type: String) {
        when (bean.contentType) {
            1 -> AnalyticsEvents.trackDoctorLiveDetailRouted(bean.doctorId.toString(), bean.head, bean.contentCode.toString(), type, isFromDoctorPage())
            2 -> AnalyticsEvents.trackArticleClickRouted(bean.doctorId.toString(), bean.head, bean.contentCode, type, isFromDoctorPage())
            3 -> AnalyticsEvents.trackVideoRouted(bean.doctorId.toString(), bean.head, bean.contentId.toString(), type, isFromDoctorPage())
        }
    }




    /**
     * An empty URL suppresses the popup. The head image is always empty, roleType is always 1, and
     * the popup is anchored at the bottom of refreshLayout.
     */
    private fun showShareDialog(title: String, smsContent: String, shareUrl: String) {
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        val hnShareInfo = HnShareInfo().apply {
            setTitle(title)
            setShareUrl(shareUrl)
            setHeadImg("")
            setContent(smsContent)
            roleType = 1
        }
        sharePopWindow = HnSharePopWindow(activity, hnShareInfo)
        sharePopWindow?.showAtBottom(refreshLayout)
    }

    override fun showShare(shareUrl: String?, doctorFeedsBean: DoctorFeedsBean) {
        // An empty shareUrl leaves url empty, so no dialog appears. For example, shareUrl S and
        // contentId 42 give S?id=42&source=android&app=patient.
        val url = if (TextUtils.isEmpty(shareUrl)) "" else "$shareUrl?id=${doctorFeedsBean.contentId}&source=android&app=patient"
        val smsContent = "康源小课堂\n" + MoneyUtils.nullToEmpty(doctorFeedsBean.doctorName).toString() + "医生为您带来的科普小课堂，快来围观吧~"
        val title = doctorFeedsBean.head
        showShareDialog(title, smsContent, url)
    }

    /**
     * Builds a new listener on each call; the position argument is ignored by every callback.
     */
    override fun getFeedTab(): DoctorFeedAdapter.ItemActionListener {
        return object : DoctorFeedAdapter.ItemActionListener {
            override fun onItemClick(position: Int, heathNews: DoctorFeedsBean) {
                handleContentClick(heathNews)
            }

            override fun onFollowClick(position: Int, heathNews: DoctorFeedsBean) {
                handleFollowClick(heathNews)
            }

            override fun onDoctorInfoClick(position: Int, heathNews: DoctorFeedsBean) {
                handleAvatarClick(heathNews)
            }

            override fun onLikeChanged(position: Int, heathNews: DoctorFeedsBean) {
                handleLikeClick(heathNews)
            }

            override fun onShareClick(position: Int, heathNews: DoctorFeedsBean) {
                handleShareClick(heathNews)
            }
        }
    }

    override fun onFollowDoctor(doctorId: String, doctorName: String) {
        // followIdol runs only inside loginSuccess.
        LoginHelper.loginOrRun(object : LoginCallback {
            override fun loginSuccess(info: UserInfo?) {
                presenter.followIdol(1, doctorId, doctorName)
            }
        })
    }

    override fun showAskSchedule(doctorInfo: DoctorInfo?, askPeriod: AskPeriod?) {

    }

    override fun showAskError(doctorId: String?) {
        // On an ask error, the feeds are reloaded with false as the argument.
        loadFeeds(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * openUserType 1 selects the ThirdDoctorDetail route; null or any other value uses
     * DoctorDetail. In both cases the doctorId travels inside a DoctorDelivery under
     * "DOCTOR_DELIVERY".
     */
    override fun openDoctorHome(openUserType:Int?,doctorId: String) {
        val delivery: DoctorDelivery = DoctorDelivery.newBuilder().doctorId(doctorId).build()
        var path = "/medicalinterrogationshell/DoctorDetail"
        openUserType?.let {
            if (it == 1) {
                path = "/medicalinterrogationshell/ThirdDoctorDetail"
            }
        }
        ARouter.getInstance().build(path).withParcelable("DOCTOR_DELIVERY", delivery).navigation()
    }
}

/*
 * Hosts a vertically swiped short-video feed. It starts from a list handed over through
 * VideoListCache, or asks VideoListPresenterImpl for the first page, and shows it with
 * ShortVideoAdapter inside a LoopPageHelper that wraps the ViewPager2. More pages are requested
 * whenever the helper calls onLoopNeeded. Each page selection waits until the item view tagged
 * VIEW_PAGE_TAG_HEAD plus its position exists, then shows the cover, starts playback through the
 * player presenter and redraws the follow badge. Like, share and follow taps from the adapter go
 * to the presenter, and the results come back through contract callbacks that patch the shared
 * datas list and the tagged item view in place. Follow state lives in followStateMap, which is
 * also handed to the adapter and kept in step through EventBus AttentionStateBean posts.
 */
package com.ralvonia.shortvideo.ui.activity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ralvonia.api.thirdplatform.model.ShareImage
import com.ralvonia.api.thirdplatform.model.ShareUrl
import com.ralvonia.core.account.entity.UserInfo
import com.ralvonia.healthnews.model.AttentionStateBean
import com.ralvonia.mvp.ui.JkApiBaseActivity
import com.ralvonia.shortvideo.R
import com.ralvonia.shortvideo.bean.VideoListBean
import com.ralvonia.shortvideo.bean.VideoRecordBean
import com.ralvonia.shortvideo.ui.presenter.ShortVideoPresenter
import com.opensource.svgaplayer.SVGAImageView

import com.jaeger.library.StatusBarUtil

import app.account2.LoginCallback
import app.loginflow.LoginHelper
import app.account.AccountService
import com.ralvonia.playerbase.event.OnPlayerEventListener
import app.shortvideo.config.ShortVideoConfig
import app.shortvideo.pager.LoopPageHelper
import app.shortvideo.pager.SharePopupWindow
import shortvideo.adapter.ShortVideoAdapter
import video.list.contract.VideoContract
import video.list.contract.VideoListContract
import com.app.video.list.data.VideoListCache
import video.list.presenter.VideoListPresenterImpl
import app.shortvideo.guide.AnalyticsTracker
import app.shortvideo.guide.GuideConfig
import thirdparty.share.Platform
import thirdparty.share.ThirdPartyManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * desc   :视频播放器页面
 */
@Route(path = "/shortvideo/SVShortVideoActivity")
class SVShortVideoActivity : JkApiBaseActivity<VideoContract.VideoPlayerView>(), VideoContract.VideoActionView,
        VideoListContract.VideoListView, ShortVideoAdapter.ActionListener, OnPlayerEventListener {
    /**
     * Created on the first share tap and then reused; its listener is replaced on every tap so the
     * callbacks capture that tap's item.
     */
    private var sharePopup: SharePopupWindow? = null
    /**
     * Built together with svAdapter on the first setupViewPager call and null before that, which
     * is why most methods below guard on both.
     */
    private var loopViewPager: LoopPageHelper<VideoRecordBean>? = null
    private var svAdapter: ShortVideoAdapter? = null
    private var dataLoader: VideoListPresenterImpl? = null
    /**
     * Loaded records in feed order; a pager position is turned into an index here with
     * svAdapter.getDataPosition. Pages are appended to it, and it is cleared on a refresh.
     */
    private var datas: ArrayList<VideoRecordBean>? = null
    /**
     * Makes reportDetailOnce send the page-view event only for the first video played in this
     * activity.
     */
    private var detailReported = false
    /**
     * Timer handle returned by AnalyticsTracker.startTimer on event -99015. The pause, resume and
     * end calls all use it, and it stays null until that first event.
     */
    private var pageName: String? = null
    /**
     * Stays true until the first page selection that is not skipped; PageChangeListener uses it
     * with position to ignore the initial position-0 callback.
     */
    private var scrollEnabled = true
    /**
     * 关注状态
     */
    private var followStateMap: ArrayMap<String, Boolean>? = ArrayMap()
    /**
     * Read from EXTRA_DOCTORID in loadInitialData.
     */
    private var doctorId: String? = null
    /**
     * Data index from EXTRA_POSITION; seekToCurrentItem converts it to a pager position and jumps
     * there on the first load.
     */
    private var position = 0
    /**
     * Size of every page request; getPageCount also divides by it to find the next page number.
     */
    private val pageSize = 10
    /**
     * Main-thread handler for the delayed page-selection retry; all of its callbacks are dropped
     * before each retry and in onDestroy.
     */
    private var handler = Handler(Looper.getMainLooper())

    /**
     * 上次播放视频Id
     */
    private var lastVideoId = ""

    /**
     * 首屏页码
     */
    private var startPage = 1
    /**
     * One instance kept in a field so onDestroy can remove the same callback object it added.
     */
    private val pageChangeListener = PageChangeListener()

    override fun getLayout(): Int {
        return R.layout.sv_activity_short_video
    }

    /**
     * loadInitialData must run first so that position and datas are filled from the intent and
     * cache before anything reads them.
     */
    override fun initData() {
        super.initData()
        loadInitialData()
        fetchVideoList(true)
    }

    /**
     * setupViewPager(true, 0, 0) builds the pager on its first call; if datas is still empty,
     * seekToCurrentItem returns, and the later onVideoListLoaded call inserts the items and seeks.
     */
    override fun initViews() {
        presenter.initPlayer(this, this)
        EventBus.getDefault().register(this)
        initGuide()
        initBackButton()
        setupStatusBar()
        setupViewPager(true, 0, 0)
    }

    /**
     * Also builds dataLoader as a side effect, so list loading needs this call to have happened
     * first.
     */
    override fun getPresenter(): VideoContract.VideoPlayerView {
        dataLoader = VideoListPresenterImpl(this)
        return ShortVideoPresenter(this)
    }

    /**
     * Mirrors the setup: EventBus is unregistered, the page callback removed, a pending delayed
     * retry dropped so onPageSelectedInternal cannot run after teardown, and the player released.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        removePageChangeListener()
        handler.removeCallbacksAndMessages(null)
        stopPresenter()
    }

    /**
     * Follow changes posted by any subscriber, this activity's own onFollowSuccess included,
     * arrive here on the main thread. Logged-out users and a null doctorId are ignored; otherwise
     * the current item's badge is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(attentionStateBean: AttentionStateBean) {
        if (!AccountService.getInstance2().isLoggedIn) {
            return
        }
        updateFollowState(attentionStateBean.doctorId ?: return, attentionStateBean.isAttention)
        updateFollowTag(loopViewPager!!.currentItem)
    }

    override fun onPause() {
        super.onPause()
        presenter?.pauseVideo()
    }

    /**
     * Maps player event codes to UI and analytics actions; codes not listed are ignored.
     */
    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            -99019 -> {
                // Reads int_arg1 as an Int; a positive value reveals the current item's video
                // container, which onPageSelectedInternal hid.
                val duration = bundle?.get("int_arg1") as Int
                if (duration > 0) {
                    setVideoLayerVisible(loopViewPager!!.currentItem, true)
                }
            }
            -99016 -> findViewById<ViewPager2>(R.id.svShortVideoViewPager).post {
                if (svAdapter == null) {
                    return@post
                }
                // With looping on, the pager wraps around: with 5 items at position 4 it moves to
                // (4 + 1) % 5 = 0. Without looping, the last item stays put.
                if (svAdapter!!.isLoopEnabled()) {
                    findViewById<ViewPager2>(R.id.svShortVideoViewPager).setCurrentItem(
                            (findViewById<ViewPager2>(R.id.svShortVideoViewPager).currentItem + 1) % svAdapter!!.getItemCount(),
                            true
                    )
                } else if (findViewById<ViewPager2>(R.id.svShortVideoViewPager).currentItem + 1 <
                        svAdapter!!.getItemCount()
                ) {
                    findViewById<ViewPager2>(R.id.svShortVideoViewPager).setCurrentItem(
                            findViewById<ViewPager2>(R.id.svShortVideoViewPager).currentItem + 1,
                            true
                    )
                }
                // Closes the viewing timer for the video that just moved away, tagged with
                // lastVideoId.
                if (!TextUtils.isEmpty(pageName)) {
                    val params = HashMap<String, String>()
                    params["videotype"] = "小视频"
                    params["videosource"] = "星桥问诊"
                    params["videoid"] =
                            lastVideoId
                    AnalyticsTracker.trackTimerEnd(pageName, params)
                }
            }
            -99015 -> {
                // Ends the previous timer only when both a timer and a video id are known.
                if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(lastVideoId)) {
                    val params = HashMap<String, String>()
                    params["videotype"] = "小视频"
                    params["videosource"] = "星桥问诊"
                    params["videoid"] = lastVideoId
                    if (!TextUtils.isEmpty(pageName)) {
                        AnalyticsTracker.trackTimerEnd(pageName, params)
                    }
                }
                // A new timer starts before the null checks below, so it restarts even when no
                // record can be resolved. Its name depends on ShortVideoConfig.isAliPlayer().
                pageName = AnalyticsTracker.startTimer(
                        if (ShortVideoConfig.isAliPlayer()) "app_doctor_watchvideo" else "health_doctor_watchvideo"
                )
                var tem: VideoRecordBean? = null
                if (loopViewPager == null || datas == null) {
                    return
                }
                val currentItem = loopViewPager!!.currentItem
                if (datas != null) {
                    // Stores the id of the record now showing as lastVideoId, so the next end call
                    // is tagged with it.
                    tem = datas!![svAdapter!!.getDataPosition(currentItem)]
                }
                if (tem != null) {
                    lastVideoId = tem.id.toString()
                }
            }
            -99006 -> AnalyticsTracker.resumeTimer(pageName)
            -99005 -> AnalyticsTracker.pauseTimer(pageName)
            else -> {
            }
        }
    }


    /**
     * Runs on every resume, including the first.
     */
    override fun onResume() {
        super.onResume()
        presenter?.showEmptyView()
    }

    /**
     * Returns quietly when there is no user info; otherwise passes the role from getUserRole, the
     * record and its position to the presenter.
     */
    override fun onFollowClick(position: Int, videoRecordBean: VideoRecordBean) {
        if (AccountService.getInstance2() == null
                || AccountService.getInstance2().userInfo == null
        ) {
            return
        }
        presenter.playVideoItem(getUserRole(), videoRecordBean, position)
    }

    /**
     * Lowers the share count of the record at position by one, the opposite of the +1 applied in
     * the share listeners.
     */
    override fun onActionError(error: String, position: Int) {
        if (datas != null && svAdapter != null) {
            val current = datas!![svAdapter!!.getDataPosition(position)]
            updateShareState(false, position, current)
        }
    }

    /**
     * Logged-out users see the follow map cleared and a login prompt; after login, follow states
     * are requested again for datas. Logged-in users have the current item passed to onLikeClick
     * with enableUnlike false, so an unliked item becomes liked and a liked one stays as it is.
     */
    override fun onRefreshDone() {
        if (AccountService.getInstance2() == null || !AccountService.getInstance2()
                        .isLoggedIn
        ) {
            followStateMap!!.clear()
            LoginHelper.loginOrRun(object : LoginCallback {
                override fun loginSuccess(userInfo: UserInfo) {
                    onDataRefreshed(datas)
                }
            })
            return
        }
        if (loopViewPager == null) {
            return
        }
        val currentItem = loopViewPager!!.currentItem
        if (svAdapter != null && datas != null) {
            val dataPosition = svAdapter!!.getDataPosition(currentItem)
            if (dataPosition >= 0 && dataPosition < datas!!.size) {
                val current = datas!![dataPosition]
                onLikeClick(currentItem, current, false)
            }
        }
    }

    /**
     * The share link appends the record id and a source flag to shareUrl. For player type 1 and id
     * 42 it is shareUrl?id=42&source=android&app=doctor; any other type gives app=patient. The
     * logo resource follows the same rule.
     */
    override fun onShareResult(
            shareUrl: String,
            position: Int,
            channel: Platform.ShareScene
    ) {
        if (datas == null || svAdapter == null) {
            return
        }
        val current = datas!![svAdapter!!.getDataPosition(position)]
        val source = if (ShortVideoConfig.getPlayerType() == 1) "doctor" else "patient"
        val sharePic = if (ShortVideoConfig.getPlayerType() == 1) R.mipmap.sv_logo_doctor else R.mipmap.sv_icon_launcher
        ThirdPartyManager.shareUrlToWeChat(
                channel,
                ShareUrl(
                        current.title,
                        """
                        康源小课堂
                        ${current.doctorName}医生为您带来的科普小课堂，快来围观吧~
                        """.trimIndent(),
                        "$shareUrl?id=${current.id}&source=android&app=$source",
                        ShareImage(sharePic)
                )
        )
        // The popup closes once the share request has been handed to ThirdPartyManager.
        sharePopup?.dismiss()
    }

    /**
     * The local count and icon change first, then the presenter is called. A liked item is only
     * unliked when enableUnlike is true; otherwise the call does nothing.
     */
    override fun onLikeClick(
            position: Int,
            videoRecordBean: VideoRecordBean,
            enableUnlike: Boolean
    ) {
        if (!videoRecordBean.isLiked) {
            updateLikeState(true, position)
            presenter.playVideoAt(videoRecordBean.id.toString(), position)
        } else {
            if (enableUnlike) {
                updateLikeState(false, position)
                presenter.showVideoAt(videoRecordBean.id.toString(), position)
            }
        }
    }

    /**
     * The record is read from datas by the mapped position, not from the videoRecordBean argument.
     */
    override fun onShareClick(position: Int, videoRecordBean: VideoRecordBean) {
        val current = datas!![svAdapter!!.getDataPosition(position)]
        if (sharePopup == null) {
            sharePopup = SharePopupWindow.create(this)
        }
        sharePopup!!.setShareListener(object : SharePopupWindow.ShareListener {
            override fun onShareWeChat() {
                presenter.shareVideo(getUserRole(), current.id.toString(), position, Platform.ShareScene.WE_CHAT)
                // The share count goes up by one as soon as a channel is picked; onActionError is
                // where it goes back down.
                updateShareState(true, position, current)
            }

            override fun onShareMoment() {
                presenter.shareVideo(
                        getUserRole(),
                        current.id.toString(),
                        position,
                        Platform.ShareScene.WE_CHAT_CIRCLE
                )
                updateShareState(true, position, current)
            }

            override fun onCancel() {
            }
        })
        sharePopup?.show(findViewById<FrameLayout>(R.id.svContainerFL))
    }

    /**
     * updateLikeState sets the flag and also moves likedNum by one in the matching direction.
     */
    override fun onLikeResult(isLike: Boolean, position: Int) {
        updateLikeState(isLike, position)
    }

    /**
     * Only a true result is handled. It plays the star animation on the tagged item view, stores
     * the state and broadcasts it on EventBus, so other screens and this activity's onMessageEvent
     * redraw their badges.
     */
    override fun onFollowSuccess(isFollow: Boolean, position: Int) {
        if (isFollow) {
            val currentView: View? = loopViewPager?.findViewByTag(VIEW_PAGE_TAG_HEAD + position)
            currentView?.findViewById<SVGAImageView>(R.id.svAnimStarSVGA)?.startAnimation()
            if (datas != null && svAdapter != null) {
                val bean = datas!![svAdapter!!.getDataPosition(position)]
                val doctorId = bean.doctorId.toString()
                updateFollowState(doctorId, isFollow)
                EventBus.getDefault().post(AttentionStateBean(doctorId, isFollow))
            }
        }
    }

    override fun onFollowFail(isFollow: Boolean, position: Int) {}

    override fun onLikeChanged(isLike: Boolean, position: Int) {}

    override fun onVideoUpdated(videoRecordBean: VideoRecordBean) {}

    /**
     * A refresh clears datas and the follow map before the new records are appended. The inserted
     * range starts at datas.size minus the new count. For example, 10 old plus 10 new gives start
     * 10 and count 10, and isFirstPage is false. isFirstPage is true only when datas holds nothing
     * but this page, which makes setupViewPager seek to position.
     */
    override fun onVideoListLoaded(
            videos: VideoListBean?,
            isRefresh: Boolean,
            page: Int
    ) {
        val hasMore =
                if (videos != null && null != videos.records && !videos.records.isEmpty()) {
                    if (isRefresh) {
                        datas?.clear()
                        followStateMap!!.clear()
                    }
                    loadDoctorFollowStates(videos.records)
                    datas?.addAll(videos.records)
                    val isFirstPage = datas != null && datas!!.size == videos.records.size
                    setupViewPager(
                            isFirstPage,
                            datas!!.size - videos.records.size,
                            videos.records.size
                    )
                    videos.records.size > 0
                } else {
                    false
                }
        // Looping on the helper stays on only after a non-empty page; a null or empty result turns
        // it off.
        loopViewPager?.setLoopEnabled(hasMore)
    }

    /**
     * Leaves looping on, the same helper state as after a non-empty page.
     */
    override fun onVideoListError(localizedMessage: String, page: Int) {
        loopViewPager?.setLoopEnabled(true)
    }

    /**
     * For player type 2, the route depends on openUserType (1 selects the third-party detail
     * page), and the id is passed under two keys. For player type 1, navigation happens only when
     * the user is logged in and is not the doctor: it always goes to the third-party page with
     * role id 2 and an EXTRA_ISTHIRD flag. Any other player type does nothing.
     */
    override fun onDoctorAvatarClick(openUserType: Int?, doctorID: Int) {
        var routePath: String
        // 点击头像进入医生详情
        if (ShortVideoConfig.getPlayerType() == 2) {
            //第三方医生节点
            if (openUserType != null && openUserType == 1) {
                routePath = "/medicalinterrogationshell/ThirdDoctorDetail"
            } else {
                routePath = "/medicalinterrogationshell/DoctorDetail"
            }
            ARouter.getInstance()
                    .build(routePath)
                    .withString(
                            "doctorId",
                            doctorID.toString()
                    )
                    .withString(
                            "EXTRA_DOCTOR_ID",
                            doctorID.toString()
                    )
                    .navigation()
        } else if (ShortVideoConfig.getPlayerType() == 1) {
            // 已登录且不是医生本人时才跳转
            if (AccountService.getInstance2()
                            .isLoggedIn && AccountService.getInstance2().userInfo != null && AccountService.getInstance2().userInfo.userid != doctorID.toString()
            ) {
                routePath = "/medicalinterrogationshell/ThirdDoctorDetail"
                ARouter.getInstance()
                        .build(routePath)
                        .withString(
                                "doctorId",
                                doctorID.toString()
                        )
                        .withString(
                                "EXTRA_DOCTOR_ID",
                                doctorID.toString()
                        )
                        .withInt(
                                "EXTRA_ROLE_ID",
                                2
                        )
                        .withBoolean(
                                "EXTRA_ISTHIRD",
                                openUserType != null && openUserType == 1
                        )
                        .navigation()
            }
        }
    }

    /**
     * Turns helper looping off, like a null or empty page in onVideoListLoaded.
     */
    override fun onVideoListEmpty(isRefresh: Boolean, page: Int) {
        loopViewPager?.setLoopEnabled(false)
    }

    /**
     * Null entries are dropped before follow states are requested.
     */
    override fun onDataRefreshed(dataBeans: List<VideoRecordBean?>?) {
        loadDoctorFollowStates(dataBeans?.filterNotNull())
    }

    /**
     * Map keys are doctor ids; each one is stored under the user-prefixed key by updateFollowState
     * before the current item's badge is redrawn.
     */
    override fun onFollowStatusLoaded(map: Map<String, Boolean>) {
        for ((key, value) in map) {
            updateFollowState(key, value)
        }
        updateFollowTag(loopViewPager!!.currentItem)
    }

    /**
     * Keys combine user and doctor, so user u7 and doctor 15 give "u7-15"; states therefore never
     * leak between accounts. States that arrive while logged out, or before the pager and data
     * exist, are dropped.
     */
    private fun updateFollowState(
            doctorId: String,
            isFollow: Boolean
    ) {
        if (!AccountService.getInstance2().isLoggedIn ||
                AccountService.getInstance2().userInfo == null ||
                datas == null ||
                svAdapter == null
        ) {
            return
        }
        val userInfo = AccountService.getInstance2().userInfo
        val key = userInfo.userid + "-" + doctorId
        followStateMap!![key] = isFollow
    }

    /**
     * Changes the data first and then the visible view if it is bound. A count of 0 or less shows
     * the placeholder label instead of a number, and the icon follows isLiked.
     */
    private fun updateLikeState(isLike: Boolean, position: Int) {
        if (datas == null || svAdapter == null) {
            return
        }
        val bean = datas!![svAdapter!!.getDataPosition(position)]
        bean.isLiked = isLike
        if (isLike) {
            bean.likedNum = bean.likedNum + 1
        } else {
            bean.likedNum = bean.likedNum - 1
        }
        val currentView: View? = loopViewPager?.findViewByTag(VIEW_PAGE_TAG_HEAD + position)
        if (currentView != null) {
            val likeNum = currentView.findViewById<TextView>(R.id.svLikeNumTV)
            likeNum?.text = if (bean.likedNum > 0) bean.likedNum.toString() else "点赞"
        }
        val likeResId =
                if (bean.isLiked) R.mipmap.sv_btn_like_selected else R.mipmap.sv_btn_like_normal
        currentView?.findViewById<ImageView>(R.id.svLikeNumIV)?.setImageResource(likeResId)
    }

    /**
     * The record is re-read from datas by the mapped position. Its count moves by one, and the
     * label falls back to the placeholder text when the count is 0 or less.
     */
    private fun updateShareState(isShare: Boolean, position: Int, bean: VideoRecordBean) {
        if (datas == null || svAdapter == null) {
            return
        }
        val current = datas!![svAdapter!!.getDataPosition(position)]
        if (isShare) {
            current.sharedNum = current.sharedNum + 1
        } else {
            current.sharedNum = current.sharedNum - 1
        }
        val currentView: View? = loopViewPager?.findViewByTag(VIEW_PAGE_TAG_HEAD + position)
        if (currentView != null) {
            val shareNum = currentView.findViewById<TextView>(R.id.svShareNumTV)
            shareNum?.text = if (current.sharedNum > 0) current.sharedNum.toString() else "分享"
        }
    }

    /**
     * Guarded by detailReported, so only the first played video is reported.
     */
    private fun reportDetailOnce(videoRecordBean: VideoRecordBean) {
        if (detailReported) {
            return
        }
        detailReported = true
        AnalyticsTracker.trackPageView(
                this,
                R.string.app_video_b,
                "短视频详情页",
                videoRecordBean.id
        )
    }

    /**
     * Returns 0 when logged out or without user info, 1 for player type 2, and 2 for any other
     * type.
     */
    private fun getUserRole(): Int {
        return if (!AccountService.getInstance2().isLoggedIn ||
                null == AccountService.getInstance2().userInfo
        ) {
            0
        } else {
            if (ShortVideoConfig.getPlayerType() == 2) {
                1
            } else {
                2
            }
        }
    }

    /**
     * Next page number to request. 10 records give (10 + 9) / 10 + 1 = 2, 15 give 24 / 10 + 1 = 3
     * and 0 give 1; startPage is used only while datas is null.
     */
    private fun getPageCount(): Int {
        return if (datas != null) (datas!!.size + pageSize - 1) / pageSize + 1 else startPage
    }

    /**
     * The only callback skipped is position 0 while scrollEnabled is still true and the start
     * position is not 0, which is the first callback that comes before the seek. Any other
     * selection clears scrollEnabled for good.
     */
    private inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            if (!(scrollEnabled && this@SVShortVideoActivity.position != 0 && position == 0)) {
                // 首次加载且起始位置不为0时，跳过第0页的回调
                scrollEnabled = false
                val itemView: View? = loopViewPager?.findViewByTag(VIEW_PAGE_TAG_HEAD + position)
                if (itemView != null) {
                    // viewPager加载完成
                    onPageSelectedInternal(position)
                } else {
                    // viewPager加载未完成
                    handler.removeCallbacksAndMessages(null)
                    // If the item view is not bound yet, a single retry runs 300 ms later and
                    // replaces any earlier pending one; the retry runs onPageSelectedInternal
                    // whether or not the view exists by then.
                    handler.postDelayed({
                        onPageSelectedInternal(
                                position)
                    }, 300)
                }
            }
        }
    }

    /**
     * Doctor ids are collected in a HashSet, so each doctor is requested once and the list order
     * is not kept. The request is sent even when the list is empty, but only when user info
     * exists.
     */
    private fun loadDoctorFollowStates(dataBeans: List<VideoRecordBean>?) {
        if (AccountService.getInstance2() != null && AccountService.getInstance2().userInfo != null) {
            val doctorIds =
                    HashSet<String>()
            if (dataBeans != null) {
                for (bean in dataBeans) {
                    doctorIds.add(bean.doctorId.toString())
                }
            }
            val doctorIdList =
                    ArrayList(doctorIds)
            presenter.fetchDoctorInfo(getUserRole(), doctorIdList)
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name.
     */
    private fun getStatusBarHeight(context: Context): Int {
        val resourceId =
                context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return context.resources.getDimensionPixelSize(resourceId)
    }

    /**
     * The back button is moved down by the status bar height because setupStatusBar makes the bar
     * transparent over the content; tapping it finishes the activity.
     */
    private fun initBackButton() {
        val layoutParams =
                findViewById<ImageView>(R.id.svBtnBack).layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin = getStatusBarHeight(this)
        findViewById<ImageView>(R.id.svBtnBack).layoutParams = layoutParams
        findViewById<ImageView>(R.id.svBtnBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    /**
     * Only forwards the flag to the presenter's seekIfNeeded.
     */
    private fun fetchVideoList(fromPosition: Boolean) {
        presenter?.seekIfNeeded(fromPosition)
    }

    /**
     * The guide overlay shows only on the first launch. The shown flag is saved as soon as it
     * appears, so it stays hidden later even if it was never tapped away; a tap hides it.
     */
    private fun initGuide() {
        findViewById<ImageView>(R.id.svGuideIV).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                findViewById<View>(R.id.svGuideIV).visibility = View.GONE
            }
        })
        if (GuideConfig.getInstance().isGuideShown) {
            findViewById<View>(R.id.svGuideIV).visibility = View.GONE
        } else {
            findViewById<View>(R.id.svGuideIV).visibility = View.VISIBLE
            GuideConfig.getInstance().isGuideShown = true
        }
    }

    /**
     * Copies the cached list into a new ArrayList. When the copy is missing or empty, datas
     * becomes an empty list and the first page (startPage) is requested. Follow states are
     * requested only when cached items existed.
     */
    private fun loadInitialData() {
        position = intent.getIntExtra(EXTRA_POSITION, 0)
        doctorId = intent.getStringExtra(EXTRA_DOCTORID)
        // Takes the list handed over through VideoListCache. It is cleared right after so a later
        // launch does not reuse it.
        datas = VideoListCache.getInstance().videoList?.let { ArrayList(it) }
        if (datas == null || datas!!.size == 0) {
            datas = ArrayList()
            dataLoader?.loadVideoList(true, startPage, pageSize)
        }
        VideoListCache.getInstance().videoList = null
        if (datas != null && !datas!!.isEmpty()) {
            loadDoctorFollowStates(datas)
        }
    }

    /**
     * Dark status bar icons over a transparent bar, which initBackButton offsets for.
     */
    private fun setupStatusBar() {
        StatusBarUtil.setDarkMode(this)
        StatusBarUtil.setColor(this, 0, 0)
    }

    /**
     * The first call builds the helper and adapter and seeks; later calls only announce the
     * inserted range and seek again, and that seek does nothing unless isFirstLoad is true.
     */
    private fun setupViewPager(
            isFirstLoad: Boolean,
            itemPositionStart: Int,
            itemCount: Int
    ) {
        if (svAdapter == null) {
            loopViewPager = LoopPageHelper<VideoRecordBean>(findViewById<ViewPager2>(R.id.svShortVideoViewPager))
            svAdapter = ShortVideoAdapter(this, loopViewPager!!)
            svAdapter!!.listener = this
            // The adapter starts with looping off, while the helper's looping is switched on
            // below, after the adapter is attached.
            svAdapter!!.setLoopEnabled(false)
            svAdapter!!.likedCache = followStateMap
            svAdapter!!.setItems(datas)
            loopViewPager!!.setOrientation(ViewPager2.ORIENTATION_VERTICAL)
            loopViewPager!!.addOnPageChangeCallback(pageChangeListener)
            loopViewPager!!.setAdapter(svAdapter!!)
            // Keeps two pages on each side of the current one bound.
            loopViewPager!!.setOffscreenPageLimit(2)
            // 先设置自定义Adapter,再设置LoopEnabled
            loopViewPager!!.setLoopEnabled(true)
            loopViewPager!!.setListener(object : LoopPageHelper.OnLoopListener {
                // Asks for the page number from getPageCount as a non-refresh load; the result
                // arrives in onVideoListLoaded.
                override fun onLoopNeeded() {
                    // 列表数据
                    dataLoader?.loadVideoList(
                            false,
                            getPageCount(),
                            pageSize
                    )
                }
            })
            seekToCurrentItem(isFirstLoad)
        } else {
            svAdapter!!.notifyItemRangeInserted(itemPositionStart, itemCount)
            seekToCurrentItem(isFirstLoad)
        }
    }

    /**
     * When adapter looping is on, the first and last pager positions are skipped and nothing plays
     * there. The record comes from the adapter's datasource; its URL goes into the item's
     * svItemVideoView container, and the id is passed on and reported once.
     */
    private fun playCurrentVideo(position: Int) {
        if (svAdapter == null) {
            return
        }
        if (svAdapter!!.isLoopEnabled()) {
            if (position == 0) {
                return
            } else if (position == svAdapter!!.getItemCount() - 1) {
                return
            }
        }
        val currentView: View? = loopViewPager?.findViewByTag(VIEW_PAGE_TAG_HEAD + position)
        if (currentView != null && svAdapter != null) {
            val list = svAdapter!!.datasource
            if (list != null) {
                val bean = list[svAdapter!!.getDataPosition(position)]
                val videoPath: String = bean.videoUrl
                val videoId: Int = bean.id
                val playerContainer = currentView.findViewById<FrameLayout>(R.id.svItemVideoView)
                presenter?.showPlayerView(playerContainer, videoPath)
                presenter?.showVideo(videoId.toString())
                reportDetailOnce(bean)
            }
        }
    }

    private fun stopPresenter() {
        presenter?.releasePlayer()
    }

    private fun removePageChangeListener() {
        loopViewPager?.removeOnPageChangeCallback(pageChangeListener)
    }

    /**
     * Posted so it runs after the pager has laid out the new items. position is a data index,
     * checked against the item count and then converted with toDisplayPosition; the jump is not
     * animated.
     */
    private fun seekToCurrentItem(fromPosition: Boolean) {
        if (svAdapter == null || svAdapter!!.getItemCount() <= 0) {
            return
        }
        loopViewPager?.post(Runnable {
            if (!fromPosition) {
                return@Runnable
            }
            if (position < 0 || position >= svAdapter!!.getItemCount()) {
                return@Runnable
            }
            loopViewPager?.setCurrentItem(
                    svAdapter!!.toDisplayPosition(position),
                    false
            )
        })
    }

    /**
     * Visibility is set before the data check. Showing the cover with no coverImg clears the
     * image; otherwise the bitmap is set in a posted CoverImageSetter.
     */
    private fun setCoverVisible(position: Int, isVisible: Boolean) {
        val currentView: View? = loopViewPager?.findViewByTag(VIEW_PAGE_TAG_HEAD + position)
        currentView?.findViewById<ImageView>(R.id.svItemCoverImage)?.visibility = if (isVisible) View.VISIBLE else View.GONE
        if (datas == null || svAdapter == null) {
            return
        }
        val bean = datas!![svAdapter!!.getDataPosition(position)]
        if (isVisible) {
            if (bean.coverImg == null) {
                currentView?.findViewById<ImageView>(R.id.svItemCoverImage)?.setImageBitmap(null)
            } else if (currentView != null) {
                currentView.findViewById<ImageView>(R.id.svItemCoverImage)?.post(CoverImageSetter(currentView, bean))
            }
        }
    }

    /**
     * Applies setCoverVisible to the pager's current item.
     */
    private fun refreshCover(isVisible: Boolean) {
        if (loopViewPager != null) {
            setCoverVisible(loopViewPager!!.currentItem, isVisible)
        }
    }

    /**
     * Three cases. For player type 1, when the user is the video's doctor, both the tag and the
     * star are hidden. For player type 2 while logged out, only the star shows. Otherwise the
     * stored state decides: followed shows the tag and hides the star, not followed does the
     * reverse, and an unknown state shows the star.
     */
    private fun updateFollowTag(position: Int) {
        val currentView: View? = loopViewPager?.findViewByTag(VIEW_PAGE_TAG_HEAD + position)
        if (ShortVideoConfig.getPlayerType() == 1
                && AccountService.getInstance2()
                        .isLoggedIn && AccountService
                        .getInstance().userInfo != null && AccountService.getInstance2().userInfo.userid == datas!![svAdapter!!.getDataPosition(
                        position)].doctorId.toString()
        ) {
            // 当前用户就是视频所属医生，不显示关注入口
            currentView?.findViewById<TextView>(R.id.svItemTvFollowTag)?.visibility = View.GONE
            currentView?.findViewById<SVGAImageView>(R.id.svAnimStarSVGA)?.visibility = View.GONE
            currentView?.findViewById<FrameLayout>(R.id.svAnimStarSVGALayout)?.visibility = View.GONE
            return
        }
        // 未登录时显示关注入口
        if (ShortVideoConfig.getPlayerType() == 2
                && !AccountService.getInstance2().isLoggedIn
        ) {
            currentView?.findViewById<TextView>(R.id.svItemTvFollowTag)?.visibility = View.GONE
            currentView?.findViewById<SVGAImageView>(R.id.svAnimStarSVGA)?.visibility = View.VISIBLE
            currentView?.findViewById<FrameLayout>(R.id.svAnimStarSVGALayout)?.visibility = View.VISIBLE
            return
        }
        // Without user info there is no key to look up, so the badge is left as it is.
        val userInfo = AccountService.getInstance2().userInfo ?: return
        val key = userInfo.userid + "-" + datas!![svAdapter!!.getDataPosition(
                position)].doctorId
        val isFollow =
                if (followStateMap == null) null else followStateMap!![key]
        if (isFollow != null) {
            val followTagVisible = if (isFollow) View.VISIBLE else View.GONE
            val followStatVisible = if (isFollow) View.GONE else View.VISIBLE
            currentView?.findViewById<TextView>(R.id.svItemTvFollowTag)?.visibility = followTagVisible
            currentView?.findViewById<SVGAImageView>(R.id.svAnimStarSVGA)?.visibility = followStatVisible
            currentView?.findViewById<FrameLayout>(R.id.svAnimStarSVGALayout)?.visibility = followStatVisible
        } else if (followStateMap != null) {
            currentView?.findViewById<TextView>(R.id.svItemTvFollowTag)?.visibility = View.GONE
            currentView?.findViewById<SVGAImageView>(R.id.svAnimStarSVGA)?.visibility = View.VISIBLE
            currentView?.findViewById<FrameLayout>(R.id.svAnimStarSVGALayout)?.visibility = View.VISIBLE
        }
    }

    /**
     * The cover is shown and the video container hidden before playback. The container reappears
     * on player event -99019 with a positive int_arg1.
     */
    private fun onPageSelectedInternal(position: Int) {
        if (svAdapter == null) {
            return
        }
        setCoverVisible(position, true)
        playCurrentVideo(position)
        updateFollowTag(position)
        setVideoLayerVisible(position, false)
    }

    private fun setVideoLayerVisible(position: Int, isVisible: Boolean) {
        val currentView: View? = loopViewPager?.findViewByTag(VIEW_PAGE_TAG_HEAD + position)
        if (currentView != null) {
            val container = currentView.findViewById<FrameLayout>(R.id.svItemVideoView)
            container?.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Item views are found by VIEW_PAGE_TAG_HEAD followed by the pager position, e.g.
     * "sv_item_view_page:3".
     */
    companion object {
        const val EXTRA_POSITION = "sv_extra_position"
        const val EXTRA_DOCTORID = "sv_extra_doctor_id"
        const val VIEW_PAGE_TAG_HEAD = "sv_item_view_page:"
    }

    /**
     * Reads bean.coverImg when it runs, not when it is posted, and sets it on the cover image of
     * the given view.
     */
    private inner class CoverImageSetter internal constructor(
            private val view: View,
            private val bean: VideoRecordBean
    ) : Runnable {
        override fun run() {
            view.findViewById<ImageView>(R.id.svItemCoverImage)?.setImageBitmap(bean.coverImg)
        }
    }
}

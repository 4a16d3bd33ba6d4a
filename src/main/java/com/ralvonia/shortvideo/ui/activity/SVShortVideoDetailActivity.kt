/*
 * Shows a vertically paged feed of short videos, plays the video on the current page, and keeps
 * the like, share and follow displays in step with a presenter. Videos arrive through presenter
 * callbacks into appendVideos, which fills datas, asks for the follow states of the new batch and
 * creates or notifies the adapter. Selecting a page goes through PageChangeListener to
 * onPageReady, which shows the cover, starts playback in that page's container and sets the follow
 * controls; player events then reveal the video view, advance to the next page and drive the
 * watch-time timer. Page views are found by the tag "sv_item_view_page:<position>", and pager
 * positions are mapped with getDataPosition before datas is indexed. EventBus is registered in
 * initViews and unregistered in onDestroy, which also removes the page listener and releases the
 * player.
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
import app.account2.LoginCallback
import app.loginflow.LoginHelper
import app.account.AccountService
import com.ralvonia.playerbase.event.OnPlayerEventListener
import thirdparty.share.Platform
import thirdparty.share.ThirdPartyManager
import app.shortvideo.config.ShortVideoConfig
import app.shortvideo.guide.AnalyticsTracker
import shortvideo.adapter.ShortVideoAdapter
import video.list.contract.VideoContract
import app.shortvideo.pager.LoopPageHelper
import app.shortvideo.pager.SharePopupWindow
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ralvonia.api.thirdplatform.model.ShareImage
import com.ralvonia.api.thirdplatform.model.ShareUrl
import com.ralvonia.core.account.entity.UserInfo
import com.ralvonia.healthnews.model.AttentionStateBean
import com.ralvonia.mvp.ui.JkApiBaseActivity
import com.ralvonia.shortvideo.R
import com.ralvonia.shortvideo.bean.VideoRecordBean
import com.ralvonia.shortvideo.ui.presenter.ShortVideoPresenter
import com.opensource.svgaplayer.SVGAImageView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/shortvideo/SVShortVideoDetailActivity")
class SVShortVideoDetailActivity : JkApiBaseActivity<VideoContract.VideoPlayerView>(),
    VideoContract.VideoActionView, ShortVideoAdapter.ActionListener, OnPlayerEventListener {

    /**
     * Created on the first share click and reused afterwards; onShareResult dismisses it.
     */
    private var sharePopup: SharePopupWindow? = null
    /**
     * Wraps the ViewPager2 and stays null until setupViewPager runs; every lookup of a page view
     * by tag and every read of the current item goes through it.
     */
    private var loopViewPager: LoopPageHelper<VideoRecordBean>? = null
    private var svAdapter: ShortVideoAdapter? = null
    /**
     * Read from the intent extra, defaulting to 0 when the extra is absent.
     */
    private var videoId = 0
    /**
     * Key returned by AnalyticsTracker.startTimer for the running watch timer; it stays null until
     * the first timer starts, and timer-end reports are skipped while it is empty.
     */
    private var pageKey: String? = null
    private var isLoaded = false
    /**
     * Follow state keyed "userId-doctorId", e.g. user "12" and doctor "34" give "12-34". The
     * adapter gets this same map as likedCache, so writes here reach it without a copy.
     */
    private val followStateMap = ArrayMap<String, Boolean>()
    /**
     * Loaded video records; positions coming from the pager are always converted with
     * getDataPosition before they index this list.
     */
    private val datas = ArrayList<VideoRecordBean>()
    /**
     * Runs the delayed onPageReady retry; clearing its queue before posting means only the latest
     * selected page is retried.
     */
    private var mainHandler = Handler(Looper.getMainLooper())
    /**
     * Id of the video whose watch timer is running, so the next timer start can close that timer
     * with the right id.
     */
    private var currentVideoId = ""
    /**
     * A single instance, so that onDestroy can remove the same callback that setupViewPager added.
     */
    private val pageChangeListener = PageChangeListener()

    /**
     * Writes nothing unless a user is logged in with user info and the adapter exists, so follow
     * events that arrive before setup or while logged out are dropped.
     */
    private fun updateFollowState(
        doctorId: String,
        isFollow: Boolean
    ) {
        if (AccountService.getInstance2().isLoggedIn && AccountService.getInstance2().userInfo != null && svAdapter != null) {
            val userId = AccountService.getInstance2().userInfo.userid
            followStateMap["$userId-$doctorId"] = isFollow
        }
    }

    private fun updateLikeState(
        isLike: Boolean,
        position: Int
    ) {
        // Returns without changes if there is no adapter yet.
        val videoRecordBean = datas[svAdapter?.getDataPosition(position) ?: return]
        videoRecordBean.isLiked = isLike
        val likedNum = videoRecordBean.likedNum
        // Optimistic change made before the server answers, e.g. 5 becomes 6 on a like and 4 on an
        // unlike; the value is not clamped at zero.
        videoRecordBean.likedNum = if (isLike) (likedNum + 1) else (likedNum - 1)
        // If the page view is not attached, only the record changes and the null-safe chain skips
        // the view updates; the page shows the new values when it is bound again from the record.
        val tav = loopViewPager?.findViewByTag("sv_item_view_page:$position")
        val svLikeNumTV = tav?.findViewById<TextView>(R.id.svLikeNumTV)
        // A count of zero or less shows the fixed label text instead of a number.
        svLikeNumTV?.text =  if (videoRecordBean.likedNum > 0) videoRecordBean.likedNum.toString() else "点赞"
        val svLikeNumIV = tav?.findViewById<ImageView>(R.id.svLikeNumIV)
        svLikeNumIV?.setImageResource(
            if (videoRecordBean.isLiked) R.mipmap.sv_btn_like_selected else R.mipmap.sv_btn_like_normal
        )
    }


    private fun updateShareCount(
        shareSuccess: Boolean,
        position: Int,
        videoRecordBean: VideoRecordBean
    ) {
        val adapter = svAdapter ?: return
        val record = datas[adapter.getDataPosition(position)]
        // true is applied when a share option is picked and false comes from onActionError, so a
        // failed share takes back the earlier increment.
        if (shareSuccess) {
            record.sharedNum++
        } else {
            record.sharedNum--
        }
        (loopViewPager?.findViewByTag("sv_item_view_page:$position"))
            ?.findViewById<TextView>(R.id.svShareNumTV)?.text = if (record.sharedNum > 0) record.sharedNum.toString() else "分享"
    }

    /**
     * Returns 0 when logged out or without user info; otherwise 1 for player type 2 and 2 for
     * every other type. The value is passed to the presenter's follow, share and doctor-info
     * calls.
     */
    private fun getLoginRole(): Int {
        val loginRole =
            if (AccountService.getInstance2().isLoggedIn && AccountService.getInstance2().userInfo != null) {
                if (ShortVideoConfig.getPlayerType() == 2) 1 else 2
            } else {
                0
            }
        return loginRole
    }

    /**
     * Returns early without user info. Doctor ids are deduplicated in a HashSet, so videos by
     * doctors 7, 7 and 9 send one request for "7" and "9" in no fixed order; a null list sends an
     * empty request.
     */
    private fun queryFollowStates(videoRecordBeans: List<VideoRecordBean>?) {
        if (AccountService.getInstance2() == null || AccountService.getInstance2().userInfo == null
        ) {
            return
        }
        val arraySet = HashSet<String>()
        if (videoRecordBeans != null) {
            for (videoRecordBean in videoRecordBeans) {
                arraySet.add(videoRecordBean.doctorId.toString())
            }
        }
        val arrayList: MutableList<String> = ArrayList()
        for (next in arraySet) {
            arrayList.add(next)
        }
        presenter.fetchDoctorInfo(getLoginRole(), arrayList)
    }


    /**
     * Looks up the platform's status bar height dimension by name and returns its size in pixels.
     */
    private fun getStatusBarHeight(context: Context): Int {
        val identifier =
            context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return context.resources.getDimensionPixelSize(identifier)
    }

    private inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        // Receives the position of the page that became current
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Right after a selection the page view may not be laid out yet, so its presence is
            // checked by tag before the page is handled.
            if ((loopViewPager?.findViewByTag("sv_item_view_page:$position")) != null) {
                this@SVShortVideoDetailActivity.onPageReady(position)
            } else {
                // The page view is not laid out yet, retry shortly
                mainHandler.removeCallbacksAndMessages(null)
                // The retry calls onPageReady without checking again, so after 300 ms it works on
                // whatever views are found then.
                mainHandler.postDelayed(
                    {
                        this@SVShortVideoDetailActivity.onPageReady(position)
                    },
                    300
                )
            }
        }
    }

    private fun setupBackButton() {
        val svBtnBack = findViewById<ImageView>(R.id.svBtnBack)
        val layoutParams = svBtnBack.layoutParams as FrameLayout.LayoutParams
        // Moves the back button below the status bar, because the content is drawn under the
        // status bar after setStatusBarTransparent.
        layoutParams.topMargin = getStatusBarHeight(this)
        svBtnBack.layoutParams = layoutParams
        svBtnBack.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View?) {
                finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
    }

    /**
     * Only passes the flag on to the presenter.
     */
    private fun loadVideos(needSeekToPosition: Boolean) {
        presenter?.seekIfNeeded(needSeekToPosition)
    }

    private fun readVideoIdFromIntent() {
        videoId = intent.getIntExtra("sv_extra_video_id", 0)
        presenter.removeVideo(videoId)
    }

    private fun setStatusBarTransparent() {
        com.jaeger.library.StatusBarUtil.setDarkMode(this)
        com.jaeger.library.StatusBarUtil.setColor(this, 0, 0)
    }

    /**
     * The first call builds the pager helper and adapter and wires them up; each later call only
     * announces an appended range. needSeekToPosition is not read here.
     */
    private fun setupViewPager(
        needSeekToPosition: Boolean,
        startNotifyPosition: Int,
        notifyNum: Int
    ) {
        if (svAdapter == null) {
            val pager = LoopPageHelper<VideoRecordBean>(findViewById<ViewPager2>(R.id.svShortVideoViewPager))
            loopViewPager = pager
            svAdapter = ShortVideoAdapter(this, pager)
            svAdapter!!.listener = this
            // Loop mode starts off on both the adapter and the helper; appendVideos later switches
            // only the helper's flag.
            svAdapter!!.setLoopEnabled(false)
            svAdapter!!.likedCache = followStateMap
            svAdapter!!.setItems(datas)
            loopViewPager?.setOrientation(ViewPager2.ORIENTATION_VERTICAL)
            loopViewPager?.addOnPageChangeCallback(pageChangeListener)
            loopViewPager?.setAdapter(svAdapter)
            // Keeps up to two pages on each side of the current one in ViewPager2.
            loopViewPager?.setOffscreenPageLimit(2)
            loopViewPager?.setLoopEnabled(false)
        } else {
            // Refresh the newly appended range
            svAdapter?.notifyItemRangeInserted(startNotifyPosition, notifyNum)
        }
    }

    /**
     * A null or empty batch only turns loop mode off and leaves the current data. A refresh first
     * clears the list and the follow cache and tells the adapter that the whole set changed.
     */
    private fun appendVideos(videos: List<VideoRecordBean>?, isRefresh: Boolean) {
        if (videos.isNullOrEmpty()) {
            loopViewPager?.setLoopEnabled(false)
            return
        }
        if (isRefresh) {
            datas.clear()
            followStateMap.clear()
            svAdapter?.notifyDataSetChanged()
        }
        // Follow states are requested for the new batch only, not for records already shown.
        queryFollowStates(videos)
        datas.addAll(videos)
        // The start index is the size after adding minus the batch size; after a refresh the list
        // was cleared, so one video gives a start of 0 and a count of 1.
        setupViewPager(
            false,
            datas.size - videos.size,
            videos.size
        )
        // The batch is known to be non-empty here, so this always turns loop mode on for the
        // helper.
        loopViewPager?.setLoopEnabled(videos.size > 0)
    }

    private fun playVideoAt(position: Int) {
        val adapter = svAdapter ?: return
        if (adapter.isLoopEnabled) {
            // The first and last pages are only loop placeholders
            if (position == 0) {
                return
            }
            if (position == adapter.itemCount - 1) {
                return
            }
        }
        val itemView = loopViewPager?.findViewByTag("sv_item_view_page:$position")
        if (itemView != null) {
            // A record with an empty video URL is skipped, so nothing plays on that page.
            val items = adapter.datasource
            if (items != null) {
                val videoRecordBean =
                    items[adapter.getDataPosition(position)]
                val path = videoRecordBean.videoUrl
                val id = videoRecordBean.id
                if (!TextUtils.isEmpty(path)) {
                    val playerContainer =
                        itemView.findViewById<FrameLayout>(R.id.svItemVideoView)
                    // The presenter gets the page's container to host the player, then the video
                    // id.
                    presenter?.showPlayerView(playerContainer, path)
                    presenter?.showVideo(id.toString())
                }
            }
        }
    }

    private fun detachPresenter() {
        presenter?.releasePlayer()
    }

    private fun removePageListener() {
        loopViewPager?.removeOnPageChangeCallback(pageChangeListener)
    }

    /**
     * The cover's visibility is set even when there is no adapter; the bitmap is only loaded when
     * the cover is being shown and the page view exists.
     */
    private fun setCoverVisible(position: Int, visible: Boolean) {
        val findViewByTag = loopViewPager?.findViewByTag("sv_item_view_page:$position")
        findViewByTag?.findViewById<ImageView>(R.id.svItemCoverImage)
            ?.visibility = if (visible) View.VISIBLE else View.GONE
        if (svAdapter == null) {
            return
        }
        val videoRecordBean = datas[svAdapter!!.getDataPosition(position)]
        if (visible && findViewByTag != null) {
            val svItemCoverImage = findViewByTag.findViewById<ImageView>(R.id.svItemCoverImage)
            // A null cover clears any bitmap left from an earlier binding of this recycled view.
            if (videoRecordBean.coverImg == null) {
                svItemCoverImage?.setImageBitmap(null)
            } else {
                // Setting the bitmap is posted to the view's queue, so it happens after the
                // current layout work instead of right away.
                svItemCoverImage?.post {
                    findViewByTag.findViewById<ImageView>(R.id.svItemCoverImage)
                        ?.setImageBitmap(videoRecordBean.coverImg)
                }
            }
        }
    }

    private fun setCurrentCoverVisible(visible: Boolean) {
        loopViewPager?.let {
            setCoverVisible(it.getCurrentItem(), visible)
        }
    }

    /**
     * Decides the follow controls for one page: on player type 1, a logged-in user's own video
     * hides all three; on type 2 while logged out the star shows; otherwise a known state in
     * followStateMap decides, and an unknown state shows the star and hides the tag.
     */
    private fun updateFollowViews(
        position: Int
    ) {
        val findViewByTag = loopViewPager?.findViewByTag("sv_item_view_page:$position")
        if (ShortVideoConfig.getPlayerType() == 1 && AccountService.getInstance2().isLoggedIn && AccountService.getInstance2().userInfo != null) {
            val userId = AccountService.getInstance2().userInfo.userid
            // No follow controls on the user's own videos
            if (userId == datas[svAdapter!!.getDataPosition(position)].doctorId.toString()) {
                findViewByTag?.findViewById<TextView>(R.id.svItemTvFollowTag)?.visibility = View.GONE
                findViewByTag?.findViewById<SVGAImageView>(R.id.svAnimStarSVGA)
                    ?.visibility = View.GONE
                findViewByTag?.findViewById<FrameLayout>(R.id.svAnimStarSVGALayout)
                    ?.visibility = View.GONE
                return
            }
        }
        if (ShortVideoConfig.getPlayerType() == 2 && !AccountService.getInstance2().isLoggedIn) {
            findViewByTag?.findViewById<TextView>(R.id.svItemTvFollowTag)?.visibility = View.GONE
            findViewByTag?.findViewById<SVGAImageView>(R.id.svAnimStarSVGA)
                ?.visibility = View.VISIBLE
            findViewByTag?.findViewById<FrameLayout>(R.id.svAnimStarSVGALayout)
                ?.visibility = View.VISIBLE
            return
        }
        // When logged out this is null, giving the key "null-<doctorId>", which updateFollowState
        // never writes, so that case ends in the default branch.
        val userId = AccountService.getInstance2().userInfo?.userid
        val doctorId = datas[svAdapter!!.getDataPosition(position)].doctorId
        val followed = followStateMap["$userId-$doctorId"]
        if (followed != null) {
            // Followed shows the tag and hides the star, and not followed does the opposite.
            val tagVisibility = if (followed) View.VISIBLE else View.GONE
            val starVisibility = if (followed) View.GONE else View.VISIBLE
            findViewByTag?.findViewById<TextView>(R.id.svItemTvFollowTag)?.visibility = tagVisibility
            findViewByTag?.findViewById<SVGAImageView>(R.id.svAnimStarSVGA)?.visibility = starVisibility
            findViewByTag?.findViewById<FrameLayout>(R.id.svAnimStarSVGALayout)?.visibility = starVisibility
            return
        }
        findViewByTag?.findViewById<TextView>(R.id.svItemTvFollowTag)?.visibility = View.GONE
        findViewByTag?.findViewById<SVGAImageView>(R.id.svAnimStarSVGA)?.visibility = View.VISIBLE
        findViewByTag?.findViewById<FrameLayout>(R.id.svAnimStarSVGALayout)?.visibility = View.VISIBLE
    }

    /**
     * The order matters: the cover is shown and playback starts, then the video view is hidden
     * until the player reports a positive value in onPlayerEvent, so the cover stays on screen
     * until then.
     */
    private fun onPageReady(position: Int) {
        svAdapter ?: return
        setCoverVisible(position, true)
        playVideoAt(position)
        updateFollowViews(position)
        setVideoViewVisible(position, false)
    }

    private fun setVideoViewVisible(position: Int, visible: Boolean) {
        loopViewPager?.findViewByTag("sv_item_view_page:$position")?.findViewById<FrameLayout>(
            R.id.svItemVideoView
        )?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Null entries are dropped before the follow lookup.
     */
    override fun onDataRefreshed(dataBeans: List<VideoRecordBean?>?) {
        queryFollowStates(dataBeans?.filterNotNull())
    }

    /**
     * Only the current page is redrawn; other pages pick up the new states when they are selected
     * through onPageReady.
     */
    override fun onFollowStatusLoaded(map: Map<String, Boolean>) {
        for ((key, value) in map) {
            updateFollowState(key, value)
        }
        updateFollowViews(loopViewPager!!.getCurrentItem())
    }

    /**
     * Builds a new ShortVideoPresenter bound to this activity on every call.
     */
    override fun getPresenter(): VideoContract.VideoPlayerView {
        return ShortVideoPresenter(this)
    }

    /**
     * Only a follow acts here: the star animates, the state is stored and an AttentionStateBean is
     * posted. This activity is registered too, so onMessageEvent receives the post and redraws the
     * current page. A successful unfollow changes nothing here.
     */
    override fun onFollowSuccess(isFollow: Boolean, position: Int) {
        if (isFollow) {
            (loopViewPager?.findViewByTag("sv_item_view_page:$position"))
                ?.findViewById<SVGAImageView>(R.id.svAnimStarSVGA)?.startAnimation()
            val adapter = svAdapter ?: return
            val doctorId =
                datas[adapter.getDataPosition(position)].doctorId.toString()
            updateFollowState(doctorId, isFollow)
            EventBus.getDefault().post(AttentionStateBean(doctorId, isFollow))
        }
    }

    override fun onFollowFail(isFollow: Boolean, position: Int) {}

    /**
     * Replaces the whole list with this one video, because the append is done as a refresh.
     */
    override fun onVideoUpdated(videoRecordBean: VideoRecordBean) {
        appendVideos(arrayListOf(videoRecordBean), true)
    }

    /**
     * Tracking reads the current page's record rather than doctorID, and return@let leaves only
     * that block, so navigation still runs. Player type 2 opens ThirdDoctorDetail when
     * openUserType is 1 and DoctorDetail otherwise; type 1 opens ThirdDoctorDetail with role 2
     * only for a logged-in user who is not that doctor; other types open nothing.
     */
    override fun onDoctorAvatarClick(openUserType: Int?, doctorID: Int) {
        (loopViewPager)?.let {
            val videoRecordBean = datas[svAdapter?.getDataPosition(it.getCurrentItem()) ?: return@let] ?: return@let
            AnalyticsTracker.trackVideoClick(
                "医生头像",
                videoRecordBean.id.toString(),
                videoRecordBean.doctorId.toString()
            )
        }
        if (ShortVideoConfig.getPlayerType() == 2) {
            //医疗问诊壳
            val path = if (openUserType != null && openUserType == 1) {
                "/medicalinterrogationshell/ThirdDoctorDetail"
            } else {
                "/medicalinterrogationshell/DoctorDetail"
            }
            ARouter.getInstance()
                .build(path)
                .withString("doctorId", doctorID.toString())
                .withString("EXTRA_DOCTOR_ID", doctorID.toString())
                .navigation()
        } else if (ShortVideoConfig.getPlayerType() == 1) {
            if (AccountService.getInstance2()
                    .isLoggedIn && AccountService.getInstance2().userInfo != null && AccountService.getInstance2().userInfo.userid != doctorID.toString()
            ) {
                ARouter.getInstance()
                    .build("/medicalinterrogationshell/ThirdDoctorDetail")
                    .withString("doctorId", doctorID.toString())
                    .withString("EXTRA_DOCTOR_ID", doctorID.toString())
                    .withInt("EXTRA_ROLE_ID", 2)
                    .withBoolean(
                        "EXTRA_ISTHIRD", if (openUserType == 1) true else false
                    ).navigation()
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.sv_activity_short_video
    }

    /**
     * The video id is read and handed to the presenter before the first load, which asks for a
     * seek.
     */
    override fun initData() {
        super.initData()
        readVideoIdFromIntent()
        loadVideos(true)
    }

    /**
     * Initializes the player with this activity as view and event listener, then builds the pager
     * with the still-empty list.
     */
    override fun initViews() {
        presenter.initPlayer(this, this)
        EventBus.getDefault().register(this)
        setupBackButton()
        setStatusBarTransparent()
        setupViewPager(true, 0, 0)
    }

    /**
     * Unregisters from EventBus, drops the page callback and then releases the player.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        removePageListener()
        detachPresenter()
    }

    /**
     * Delivered on the main thread. Logged-out users and events without a doctor id are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(attentionStateBean: AttentionStateBean) {
        if (!AccountService.getInstance2().isLoggedIn) {
            return
        }
        updateFollowState(attentionStateBean.doctorId ?: return, attentionStateBean.isAttention)
        updateFollowViews(loopViewPager!!.getCurrentItem())
    }

    override fun onPause() {
        super.onPause()
        presenter?.pauseVideo()
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            -99019 -> {
                // Show the video view once a positive value arrives
                (bundle?.get("int_arg1") as Int).let {
                    if (it > 0) {
                        setVideoViewVisible(loopViewPager!!.getCurrentItem(), true)
                    }
                }
                return
            }
            -99016 -> {
                // Move on to the next page and report the watch time
                findViewById<ViewPager2>(R.id.svShortVideoViewPager).post {
                    val adapter = svAdapter ?: return@post
                    // The finished page is read before the pager moves, so the timer report below
                    // names the video that just ended.
                    val finishedItem = loopViewPager!!.getCurrentItem()
                    if (adapter.isLoopEnabled) {
                        // With loop mode on, the next item wraps by modulo, e.g. item 4 of 5 goes
                        // to 0; without it the pager stays on the last page.
                        findViewById<ViewPager2>(R.id.svShortVideoViewPager).setCurrentItem(
                            (findViewById<ViewPager2>(
                                R.id.svShortVideoViewPager
                            ).currentItem + 1) % adapter.itemCount, true
                        )
                    } else if (findViewById<ViewPager2>(R.id.svShortVideoViewPager).currentItem + 1 < adapter.itemCount) {
                        findViewById<ViewPager2>(R.id.svShortVideoViewPager).setCurrentItem(
                            findViewById<ViewPager2>(R.id.svShortVideoViewPager).currentItem + 1,
                            true
                        )
                    }
                    // Skipped while no timer has been started.
                    if (!TextUtils.isEmpty(pageKey)) {
                        val map = HashMap<String, String>()
                        map["videotype"] = "小视频"
                        map["videosource"] = "云杉健康"
                        val videoRecordBean = datas[adapter.getDataPosition(finishedItem)]
                        map["videoid"] = videoRecordBean.id.toString()
                        AnalyticsTracker.trackTimerEnd(pageKey, map)
                    }
                }
            }
            -99015 -> {
                // Close the timer of the previous video and start one for the current video
                if (!TextUtils.isEmpty(pageKey) && !TextUtils.isEmpty(
                        currentVideoId
                    ) && !TextUtils.isEmpty(pageKey)
                ) {
                    val map = HashMap<String, String>()
                    map["videotype"] = "小视频"
                    map["videosource"] = "云杉健康"
                    map["videoid"] = currentVideoId
                    AnalyticsTracker.trackTimerEnd(pageKey, map)
                }
                // The event name depends on ShortVideoConfig.isAliPlayer(), and the new key
                // replaces the old one, whose timer was closed just above.
                pageKey = AnalyticsTracker.startTimer(if (ShortVideoConfig.isAliPlayer()) "app_doctor_watchvideo" else "health_doctor_watchvideo")
                loopViewPager?.let {
                    // If there is no adapter, currentVideoId keeps the earlier id.
                    val currentRecord =
                        datas[svAdapter?.getDataPosition(it.getCurrentItem()) ?: return@let] ?: return@let
                    currentVideoId = currentRecord.id.toString()
                }
            }
            -99006 -> {
                // Resumes and pauses both act on the latest key, so they always refer to the most
                // recently started timer.
                AnalyticsTracker.resumeTimer(pageKey)
            }
            -99005 -> {
                AnalyticsTracker.pauseTimer(pageKey)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        presenter?.showEmptyView()
    }

    /**
     * The presenter is called only when user info exists, but the click is tracked in every case,
     * always for the current page.
     */
    override fun onFollowClick(
        position: Int,
        videoRecordBean: VideoRecordBean
    ) {
        if (AccountService.getInstance2() != null && AccountService.getInstance2().userInfo != null) {
            presenter.playVideoItem(getLoginRole(), videoRecordBean, position)
        }
        (loopViewPager)?.let {
            datas[svAdapter?.getDataPosition(it.getCurrentItem()) ?: return@let]?.let { currentRecord ->
                AnalyticsTracker.trackVideoClick(
                    "关注",
                    currentRecord.id.toString(),
                    currentRecord.doctorId.toString()
                )
            }
        }
    }

    /**
     * Any error on a page takes one share back from that page's count, whatever the error text.
     */
    override fun onActionError(error: String, position: Int) {
        val adapter = svAdapter ?: return
        updateShareCount(
            false,
            position,
            datas[adapter.getDataPosition(position)]
        )
    }

    /**
     * When logged in, the current video is run through onLikeClick with unliking off, so an
     * unliked video becomes liked and a liked one stays liked. When logged out, the follow cache
     * is cleared and, after a successful login, follow states are asked for again for all loaded
     * videos.
     */
    override fun onRefreshDone() {
        if (AccountService.getInstance2() != null && AccountService.getInstance2().isLoggedIn) {
            val currentItem = loopViewPager?.getCurrentItem() ?: return
            val adapter = svAdapter ?: return
            val toRealPosition = adapter.getDataPosition(currentItem)
            // The range check keeps a stale pager position from indexing past the list.
            if (toRealPosition in 0 until datas.size) {
                onLikeClick(currentItem, datas[toRealPosition], false)
            }
        } else {
            followStateMap.clear()
            LoginHelper.loginOrRun(object : LoginCallback {
                override fun loginSuccess(userInfo: UserInfo?) {
                    onDataRefreshed(datas)
                }
            })
        }
    }

    /**
     * The shared link adds the id, source and app name to shareUrl, e.g. video 42 under player
     * type 1 gives "<shareUrl>?id=42&source=android&app=doctor"; the icon follows the same
     * player-type choice.
     */
    override fun onShareResult(shareUrl: String, position: Int, platform: Platform.ShareScene) {
        val adapter = svAdapter ?: return
        val videoRecordBean: VideoRecordBean = datas[adapter.getDataPosition(position)]
        val app: String
        val icon: Int
        if (ShortVideoConfig.getPlayerType() == 1) {
            app = "doctor"
            icon = R.mipmap.sv_logo_doctor
        } else {
            app = "patient"
            icon = R.mipmap.sv_icon_launcher
        }
        ThirdPartyManager.shareUrlToWeChat(
            platform,
            ShareUrl(
                videoRecordBean.title,
                "云杉讲堂\n" + videoRecordBean.doctorName + "医生为您带来的科普小课堂，快来围观吧~",
                "$shareUrl?id=${videoRecordBean.id}&source=android&app=${app}",
                ShareImage(icon)
            )
        )
        // The popup is closed only after the share request has been handed over.
        sharePopup?.dismiss()
    }

    override fun onLikeChanged(isLike: Boolean, position: Int) {

    }

    override fun onLikeResult(isLike: Boolean, position: Int) {
        updateLikeState(isLike, position)
    }

    /**
     * The UI is changed before the presenter call, and onLikeResult applies the answer afterwards.
     * A liked video with enableUnlike false changes nothing, and only the click is tracked.
     */
    override fun onLikeClick(
        position: Int,
        videoRecordBean: VideoRecordBean,
        enableUnlike: Boolean
    ) {
        if (!videoRecordBean.isLiked) {
            updateLikeState(true, position)
            presenter.playVideoAt(videoRecordBean.id.toString(), position)
        } else if (enableUnlike) {
            updateLikeState(false, position)
            presenter.showVideoAt(videoRecordBean.id.toString(), position)
        }
        (loopViewPager)?.let {
            datas[svAdapter?.getDataPosition(it.getCurrentItem()) ?: return@let]?.let { currentRecord ->
                AnalyticsTracker.trackVideoClick(
                    "点赞",
                    currentRecord.id.toString(),
                    currentRecord.doctorId.toString()
                )
            }
        }
    }

    /**
     * The popup is reused, but its listener is replaced on each click so that it captures this
     * record and position. Each option asks the presenter to share and adds one to the count at
     * once; onActionError takes it back if the share fails.
     */
    override fun onShareClick(position: Int, videoRecordBean: VideoRecordBean) {
        val record =
            datas[svAdapter!!.getDataPosition(position)]
        if (sharePopup == null) {
            sharePopup = SharePopupWindow.create(this)
        }
        sharePopup!!.setShareListener(object : SharePopupWindow.ShareListener {
            override fun onShareWeChat() {
                presenter.shareVideo(
                    getLoginRole(),
                    record.id.toString(),
                    position,
                    Platform.ShareScene.WE_CHAT
                )
                updateShareCount(true, position, record)
            }

            override fun onShareMoment() {
                presenter.shareVideo(
                    getLoginRole(),
                    record.id.toString(),
                    position,
                    Platform.ShareScene.WE_CHAT_CIRCLE
                )
                updateShareCount(true, position, record)
            }

            override fun onCancel() {}
        })
        // Shown anchored to the activity's root container.
        sharePopup?.show(findViewById<FrameLayout>(R.id.svContainerFL))
        AnalyticsTracker.trackVideoClick(
            "分享",
            record.id.toString(),
            record.doctorId.toString()
        )
    }
}

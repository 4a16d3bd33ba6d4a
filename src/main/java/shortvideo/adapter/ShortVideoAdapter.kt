/*
 * Binds VideoRecordBean items to the pages of a looping short-video pager. onBindViewHolder maps
 * the pager position to a list index with toRealPosition and resets the per-page views. bindData
 * then fills text, the like icon, avatar and cover, prepares the star animation, attaches click
 * handlers and finally decides follow visibility. Clicks pass through ClickDebouncer and go to the
 * ActionListener; follow and like first need a logged-in account, and otherwise start the login
 * flow. The follow display depends on ShortVideoConfig's player type, the current user and
 * likedCache, which the login path clears.
 */
package shortvideo.adapter

import android.content.Context
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.account.AccountService
import app.account2.LoginCallback
import app.loginflow.LoginHelper
import app.shortvideo.config.ShortVideoConfig
import app.shortvideo.guide.AnalyticsTracker
import app.shortvideo.guide.ClickDebouncer
import app.shortvideo.pager.LoopPageHelper
import app.shortvideo.pager.PagerHelper
import app.util.MoneyUtils

import com.ralvonia.core.account.entity.UserInfo
import com.ralvonia.shortvideo.R
import com.ralvonia.shortvideo.bean.VideoRecordBean
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import g.w.imageloader.ImageRequest

// 适配器实现
class ShortVideoAdapter(
    val context: Context,
    looperViewPager: LoopPageHelper<VideoRecordBean>?
) : PagerHelper.LoopAdapter<ShortVideoAdapter.ViewHolder, VideoRecordBean>() {

    /**
     * Receives every click action and the refresh request after login; while it is null, clicks
     * only produce analytics events.
     */
    var listener: ActionListener? = null

    var pager: LoopPageHelper<VideoRecordBean>? = looperViewPager

    /**
     * One parser per adapter, reused on every bind to decode the star asset.
     */
    var svgaParser: SVGAParser = SVGAParser(context)

    /**
     * Keys have the form "userid-doctorId", for example "42-7". A true value shows the follow tag
     * and hides the star, and false shows the star. While the map is null, updateFollowVisibility
     * keeps the hidden state set in onBindViewHolder.
     */
    var likedCache: ArrayMap<String, Boolean>? = null

    // 视图持有者
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder and reused across rebinds.
         */
        var coverImage: ImageView = itemView.findViewById(R.id.svItemCoverImage)
        var doctorHead: ImageView = itemView.findViewById(R.id.svDoctorHeadImg)
        var doctorName: TextView = itemView.findViewById(R.id.svItemTvDoctorName)
        var doctorTitle: TextView = itemView.findViewById(R.id.svItemTvDoctorTitle)
        var hospitalName: TextView = itemView.findViewById(R.id.svItemTvHospitalName)
        var description: TextView = itemView.findViewById(R.id.svItemTvVideoDescription)
        var followTag: TextView = itemView.findViewById(R.id.svItemTvFollowTag)
        var doctorPage: RelativeLayout = itemView.findViewById(R.id.svDoctorPageRL)

        var starAnim: SVGAImageView = itemView.findViewById(R.id.svAnimStarSVGA)

        /**
         * The star layout is the clickable follow target and is always shown or hidden together
         * with starAnim.
         */
        var starLayout: FrameLayout = itemView.findViewById(R.id.svAnimStarSVGALayout)

        var likeButton: LinearLayout = itemView.findViewById(R.id.svBtnLike)
        var likeIcon: ImageView = itemView.findViewById(R.id.svLikeNumIV)
        var likeNum: TextView = itemView.findViewById(R.id.svLikeNumTV)

        var shareButton: ImageView = itemView.findViewById(R.id.svShareBtn)
        var shareNum: TextView = itemView.findViewById(R.id.svShareNumTV)

        var videoContainer: FrameLayout = itemView.findViewById(R.id.svItemVideoView)
    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val view: View = inflater.inflate(R.layout.sv_item_short_video, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The tag uses the pager position, not the real list index, so two loop copies of one item
        // get different tags.
        holder.itemView.tag = "sv_item_view_page:${position}"
        // Holders are recycled, so every state a previous item may have changed is reset before
        // binding; later steps re-show what applies.
        holder.coverImage.visibility = View.VISIBLE
        holder.followTag.visibility = View.GONE
        holder.starLayout.visibility = View.GONE
        holder.starAnim.visibility = View.GONE
        holder.videoContainer.visibility = View.GONE
        // With a null list nothing is bound and the page keeps only the reset visibility.
        items?.let {
            val data = it[toRealPosition(position)]
            bindData(position, holder, data)
        }
    }

    private fun bindData(
        position: Int,
        holder: ViewHolder,
        data: VideoRecordBean
    ) {
        val realName = data.doctorName
        // The name passes through MoneyUtils.format and gets an "@" prefix.
        holder.doctorName.text = "@${MoneyUtils.format(realName)}"
        // Type 0 shows the title and the hospital; any other type puts the introduction in the
        // title slot and hides the hospital. Both branches set hospitalName visibility so a
        // recycled holder never keeps the other case's state.
        if (data.openUserType == 0) {
            holder.doctorTitle.text = data.doctorTitle
            holder.hospitalName.text = data.hospitalName
            holder.hospitalName.visibility = View.VISIBLE
        } else {
            holder.doctorTitle.text = data.doctorIntroduce
            holder.hospitalName.visibility = View.GONE
        }
        holder.description.text = data.title
        // Counts of zero or less show a label instead of a number: likedNum 0 gives "点赞", while 12
        // gives "12".
        holder.likeNum.text = if (data.likedNum > 0) data.likedNum.toString() else "点赞"
        holder.shareNum.text = if (data.sharedNum > 0) data.sharedNum.toString() else "分享"

        //点赞状态图标
        val likeIconRes = if (data.isLiked) {
            R.mipmap.sv_btn_like_selected
        } else {
            R.mipmap.sv_btn_like_normal
        }
        holder.likeIcon.setImageResource(likeIconRes)

        //医生头像
        ImageRequest.with(context)
            .url(data.doctorImage)
            .placeholderResId(R.mipmap.sv_doctor_icon)
            .errorResId(R.mipmap.sv_doctor_icon)
            .into(holder.doctorHead)

        // updateFollowVisibility runs last so it overrides any visibility the earlier steps leave.
        loadCover(data, holder)
        playStarAnimation(holder.starAnim, holder.starLayout, holder.followTag)

        // 设置点击事件
        bindClickListeners(holder, position, data)

        //关注状态显示
        updateFollowVisibility(holder, data)
    }

    private fun loadCover(data: VideoRecordBean, holder: ViewHolder) {
        // The bean is stored on the view so that the posted runnable can tell whether the holder
        // was rebound to another item before it ran; the check uses identity (===).
        holder.coverImage.setTag(R.id.svItemCoverImage, data)
        // A null cover is cleared right away so the previous item's bitmap does not remain
        // visible.
        if (data.coverImg == null) {
            holder.coverImage.setImageBitmap(null)
        } else {
            holder.coverImage.post {
                if (holder.coverImage.getTag(R.id.svItemCoverImage) === data) {
                    holder.coverImage.setImageBitmap(data.coverImg)
                }
            }
        }
    }

    /**
     * 绑定点击事件（防抖处理）
     */
    private fun bindClickListeners(
        holder: ViewHolder,
        position: Int,
        data: VideoRecordBean
    ) {
        val account = AccountService.getInstance2()

        account.userInfo

        // Each listener captures this bind's position and data, and rebinding replaces it. During
        // a rapid click only the auto-track call runs, and both the listener callback and
        // AnalyticsTracker are skipped.
        holder.doctorPage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!ClickDebouncer.isRapidClick()) {
                    listener?.onDoctorAvatarClick(data.openUserType, data.doctorId)
                    AnalyticsTracker.trackVideoClick(
                        "医生头像",
                        data.id.toString(),
                        data.doctorId.toString()
                    )
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                } else {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }
        })

        // Tapping the name fires the same callback as the avatar but sends no AnalyticsTracker
        // event.
        holder.doctorName.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!ClickDebouncer.isRapidClick()) {
                    listener?.onDoctorAvatarClick(data.openUserType, data.doctorId)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                } else {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }
        })

        // A logged-in user triggers onFollowClick; otherwise the login flow starts. The analytics
        // event is sent in both cases.
        holder.starLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!ClickDebouncer.isRapidClick()) {
                    if (AccountService.getInstance2() != null && AccountService.getInstance2().isLoggedIn()) {
                        listener?.onFollowClick(position, data)
                    } else {
                        resetAndObserveLogin()
                    }
                    AnalyticsTracker.trackVideoClick(
                        "关注",
                        data.id.toString(),
                        data.doctorId.toString()
                    )
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                } else {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }
        })

        // The like callback always passes enableUnlike = true.
        holder.likeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!ClickDebouncer.isRapidClick()) {
                    if (AccountService.getInstance2() != null && AccountService.getInstance2().isLoggedIn()) {
                        listener?.onLikeClick(position, data, true)
                    } else {
                        resetAndObserveLogin()
                    }
                    AnalyticsTracker.trackVideoClick(
                        "点赞",
                        data.id.toString(),
                        data.doctorId.toString()
                    )
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                } else {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }
        })

        // Sharing needs no login check.
        holder.shareButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!ClickDebouncer.isRapidClick()) {
                    listener?.onShareClick(position, data)
                    AnalyticsTracker.trackVideoClick(
                        "分享",
                        data.id.toString(),
                        data.doctorId.toString()
                    )
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                } else {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }
        })
    }

    /**
     * 播放星星动画
     */
    private fun playStarAnimation(
        svAnimStarSVGA: SVGAImageView,
        svAnimStarSVGALayout: FrameLayout,
        svItemTvFollowTag: View
    ) {
        // The asset is decoded on every bind. On completion the drawable is set and parked at 5%
        // without playing. An error leaves the view unchanged.
        svgaParser.decodeFromAssets("sv_anim_star.svg", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem)
                svAnimStarSVGA?.setImageDrawable(drawable)
                // 定位到指定位置
                svAnimStarSVGA?.stepToPercentage(0.05, false)
            }

            override fun onError() {
            }
        })
        // When playback ends, the page switches to the followed look: the tag becomes visible, the
        // star and its layout are hidden, and the frame returns to 5% for the next play. This
        // adapter never starts playback itself.
        svAnimStarSVGA?.setCallback(object : SVGACallback {
            override fun onFinished() {
                svItemTvFollowTag?.setVisibility(View.VISIBLE)
                svAnimStarSVGA.visibility = View.GONE
                svAnimStarSVGALayout.visibility = View.GONE
                // 继续暂停在指定位置
                svAnimStarSVGA?.stepToPercentage(0.05, false)
            }

            override fun onPause() {}
            override fun onStep(frame: Int, percentage: Double) {}
            override fun onRepeat() {}
        })
    }

    /**
     * In player type 1, a logged-in user viewing their own video has all follow UI hidden. In type
     * 2, a logged-out user sees the star without the tag. Every other case reads likedCache: a
     * true entry shows the tag, while false or a missing key shows the star.
     */
    private fun updateFollowVisibility(
        holder: ViewHolder?,
        data: VideoRecordBean
    ) {
        if (ShortVideoConfig.getPlayerType() == 1) {
            if (AccountService.getInstance2().isLoggedIn) {
                var userInfo: UserInfo? = null
                userInfo = AccountService.getInstance2().userInfo
                if (userInfo != null) {
                    if (userInfo.userid == data.doctorId.toString()) {
                        holder?.followTag?.visibility = View.GONE
                        holder?.starAnim?.visibility = View.GONE
                        holder?.starLayout?.visibility = View.GONE
                        return
                    }
                }
            }
        }
        if (ShortVideoConfig.getPlayerType() == 2) {
            if (!AccountService.getInstance2().isLoggedIn) {
                holder!!.followTag.visibility = View.GONE
                holder?.starAnim?.visibility = View.VISIBLE
                holder?.starLayout?.visibility = View.VISIBLE
                return
            }
        }


        // The cache key combines the user id and the doctor id; for example, userid "42" and
        // doctorId 7 give "42-7".
        val userInfo = AccountService.getInstance2().userInfo
        val userid = userInfo.userid
        val doctorId = data.doctorId
        // 没有关注缓存时不改变显示
        val cache = likedCache ?: return
        val toastVisibilities = cache.get("$userid-${doctorId}")
        //0 表示可见，8表示不可见
        toastVisibilities?.let {
            val gifVisibility = if (it) View.GONE else View.VISIBLE
            val tagVisibility = if (it) View.VISIBLE else View.GONE
            holder?.followTag?.visibility = tagVisibility
            holder?.starAnim?.visibility = gifVisibility
            holder?.starLayout?.visibility = gifVisibility
        } ?: run {
            holder?.followTag?.visibility = View.GONE
            holder?.starAnim?.visibility = View.VISIBLE
            holder?.starLayout?.visibility = View.VISIBLE
        }
    }

    // 启动登录（带结果回调）
    private fun resetAndObserveLogin() {
        // Clearing the cache discards follow states recorded for the previous account. After a
        // successful login the listener is asked to refresh with the current items.
        likedCache?.clear()
        // 启动登录流程并获取结果
        LoginHelper.loginOrRun(object : LoginCallback {
            override fun loginSuccess(userInfo: UserInfo?) {
                listener?.onDataRefreshed(items) // 数据刷新
            }
        })
    }

    /**
     * Implemented by the hosting screen; the adapter only forwards user actions and never changes
     * item data itself.
     */
    interface ActionListener {
        fun onFollowClick(
            position: Int,
            data: VideoRecordBean
        )

        fun onLikeClick(
            position: Int,
            data: VideoRecordBean,
            enableUnlike: Boolean
        )

        fun onShareClick(position: Int, data: VideoRecordBean)

        /**
         * openUserType is nullable here, although bindData always passes the bean's value.
         */
        fun onDoctorAvatarClick(openUserType: Int?, doctorID: Int)
        fun onDataRefreshed(dataBeans: List<VideoRecordBean?>?)
    }

}

/*
 * Binds each page of a looping short-video pager to a VideoRecordBean, showing doctor details,
 * like and share counts, a cover bitmap, and a follow control that is either a text tag or an SVGA
 * star animation. onBindViewHolder first resets recycled views, fills in text, and then calls
 * bindCoverImage, initSVGAImageView, bindClickListeners and updateFollowVisibility in that order.
 * The last of these reads relationInfoMap. Taps are throttled by ClickFilter and passed to
 * OnPagerClickListener. Follow, like and share need a logged-in user; otherwise relationInfoMap is
 * cleared and a login flow starts.
 */
package com.ralvonia.shortvideo.ui.adapter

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

import com.bumptech.glide.Glide
import com.ralvonia.core.account.AccountService
import com.ralvonia.core.account.entity.UserInfo
import com.ralvonia.core.listener.KernelLoginListener
import com.ralvonia.core.utils.KernelLoginUtils
import com.ralvonia.shortvideo.R
import com.ralvonia.shortvideo.bean.VideoRecordBean
import com.ralvonia.shortvideo.manager.SVVideoManager
import com.ralvonia.shortvideo.utils.ClickFilter
import com.ralvonia.shortvideo.widget.LoadMoreLooperViewPager
import com.ralvonia.shortvideo.widget.LooperViewPager
import com.ralvonia.ui.widget.CircleImageView
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * Positions are converted with getDataPosition before datasource is indexed, so an adapter
 * position and a data index can differ.
 */
class SVShortVideoAdapter(
    val context: Context,
    var looperViewPager: LoadMoreLooperViewPager<VideoRecordBean>?
) : LooperViewPager.LooperAdapter<SVShortVideoAdapter.ViewHolder, VideoRecordBean>() {
    /**
     * Optional receiver for page actions; every click handler and the post-login callback check it
     * for null and do nothing when it is unset.
     */
    var onPagerClickListener: OnPagerClickListener? = null
    /**
     * One parser is shared by all holders, and every bind decodes the same asset through it again.
     */
    var svgParser: SVGAParser

    /**
     * Follow state keyed as "userid-doctorId", so user u7 following doctor 12 is key "u7-12". When
     * the map is null, updateFollowVisibility returns early for logged-in role-2 users and all
     * follow views stay hidden.
     */
    var relationInfoMap: ArrayMap<String, Boolean>? = null

    init {
        svgParser = SVGAParser(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.sv_item_short_video, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The tag carries the adapter position, so position 3 gives "sv_item_view_page:3".
        holder.itemView.tag = "sv_item_view_page:$position"

        // Holders are recycled, so the cover is shown and the follow views and video container are
        // hidden before data is applied; with a null datasource the page stays in this reset
        // state.
        holder.svItemCoverImage.visibility = View.VISIBLE

        holder.svItemTvFollowTag.visibility = View.GONE
        holder.svAnimStarSVGALayout.visibility = View.GONE
        holder.svAnimStarSVGA.visibility = View.GONE

        holder.svItemVideoView.visibility = View.GONE

        datasource?.let {
            val bean = it[getDataPosition(position)]

            // 填充视频信息
            holder.svItemTvDoctorName.text = "@" + bean.getDoctorName()
            holder.svItemTvDoctorTitle.text = bean.getDoctorTitle()
            holder.svItemTvHospitalName.text = bean.getHospitalName()
            holder.svItemTvVideoDescription.text = bean.getTitle()

            // A count of zero or less shows a label instead of a number, so 0 likes shows "点赞" and
            // 15 shows "15".
            holder.svLikeNumTV.text = if (bean.getLikedNum() > 0) bean.getLikedNum().toString() else "点赞"
            holder.svShareNumTV.text = if (bean.getSharedNum() > 0) bean.getSharedNum().toString() else "分享"

            holder.svLikeNumIV.setImageResource(if (bean.isLiked) R.mipmap.sv_btn_like_selected else R.mipmap.sv_btn_like_normal)
            Glide.with(context)
                .load(bean.getDoctorImage())
                .placeholder(R.mipmap.sv_doctor_icon)
                .error(R.mipmap.sv_doctor_icon)
                .into(holder.svDoctorHeadImg)

            bindCoverImage(bean, holder)

            // The callback is replaced on each bind so that it refers to this holder's views.
            initSVGAImageView(holder.svAnimStarSVGA, holder.svAnimStarSVGALayout, holder.svItemTvFollowTag)

            // Listeners capture this bind's position and bean, so they are set again on every bind
            // and a recycled page never acts on its previous item.
            bindClickListeners(holder, position, bean)

            // 设置关注状态
            updateFollowVisibility(holder, bean)
        }
    }

    private fun bindCoverImage(
        bean: VideoRecordBean,
        holder: ViewHolder
    ) {
        // The bean is stored as a tag so the posted runnable can check that the holder still shows
        // the same bean.
        holder.svItemCoverImage.setTag(R.id.svItemCoverImage, bean)
        if (bean.coverImg == null) {
            // A null cover clears any bitmap left from the previous item.
            holder.svItemCoverImage.setImageBitmap(null)
        } else {
            // Setting the bitmap is deferred to a later pass of the UI thread; the identity check
            // drops it if the holder has meanwhile been rebound to another bean.
            holder.svItemCoverImage.post(java.lang.Runnable {
                if (holder.svItemCoverImage.getTag(R.id.svItemCoverImage) === bean) {
                    holder.svItemCoverImage.setImageBitmap(
                        bean.coverImg
                    )
                }
            })
        }
    }

    private fun initSVGAImageView(
        svgaImageView: SVGAImageView,
        svgaImageViewLayout: FrameLayout,
        svItemTvFollowTag: View
    ) {
        // Decoding is asynchronous. On success the drawable is set and held at 5% as a still
        // frame; on error the view keeps whatever it had.
        svgParser.decodeFromAssets("sv_anim_star.svg", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable =
                    SVGADrawable(videoItem)
                svgaImageView.setImageDrawable(drawable)
                svgaImageView.stepToPercentage(0.05, false)
            }

            override fun onError() {
            }
        })
        // When a play of the star finishes, the follow tag replaces the star and the star is
        // parked at 5% again for later use.
        svgaImageView.callback = object : SVGACallback {
            override fun onPause() {
            }

            override fun onFinished() {
                svItemTvFollowTag.visibility = View.VISIBLE
                svgaImageView.visibility = View.GONE
                svgaImageViewLayout.visibility = View.GONE
                svgaImageView.stepToPercentage(0.05, false)
            }

            override fun onRepeat() {
            }

            override fun onStep(frame: Int, percentage: Double) {
            }
        }
    }

    private fun bindClickListeners(holder: ViewHolder, pos: Int, bean: VideoRecordBean) {
        holder.svDoctorPageRL.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Rapid repeated taps are dropped before any other check.
                if (ClickFilter.isFastDoubleClick()) {
                    return
                }
                if (onPagerClickListener != null) {
                    onPagerClickListener!!.onDoctorClick(bean.getDoctorId())
                }
            }
        })
        holder.svItemTvDoctorName.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickFilter.isFastDoubleClick()) {
                    return
                }
                if (onPagerClickListener != null) {
                    onPagerClickListener!!.onDoctorClick(bean.getDoctorId())
                }
            }
        })
        holder.svAnimStarSVGALayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickFilter.isFastDoubleClick()) {
                    return
                }
                // Follow, like and share share this guard: with no account service or no logged-in
                // user, the tap starts login instead of reaching the listener.
                if (AccountService.getInstance() == null || !AccountService.getInstance().isLogin()) {
                    resetRelationAndLogin()
                    return
                }
                if (onPagerClickListener != null) {
                    onPagerClickListener!!.onFollowClick(pos, bean)
                }
            }
        })
        holder.svBtnLike.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickFilter.isFastDoubleClick()) {
                    return
                }
                if (AccountService.getInstance() == null || !AccountService.getInstance().isLogin()) {
                    resetRelationAndLogin()
                    return
                }
                if (onPagerClickListener != null) {
                    // This button always passes true for enableUnlike.
                    onPagerClickListener!!.onLikeClick(pos, bean, true)
                }
            }
        })
        holder.svShareBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickFilter.isFastDoubleClick()) {
                    return
                }
                if (AccountService.getInstance() == null || !AccountService.getInstance().isLogin()) {
                    resetRelationAndLogin()
                    return
                }
                if (onPagerClickListener != null) {
                    onPagerClickListener!!.onShareClick(pos, bean)
                }
            }
        })
    }

    private fun updateFollowVisibility(holder: ViewHolder?, bean: VideoRecordBean) {
        // Role 1 hides all follow UI. Role 2 shows the star when logged out and consults
        // relationInfoMap when logged in. Any other role keeps the reset state, with everything
        // hidden.
        if (SVVideoManager.getRole() == 1) {
            holder?.svItemTvFollowTag?.visibility = View.GONE
            holder?.svAnimStarSVGA?.visibility = View.GONE
            holder?.svAnimStarSVGALayout?.visibility = View.GONE
        } else if ((SVVideoManager.getRole() == 2) && !AccountService.getInstance().isLogin()) {
            holder?.svItemTvFollowTag!!.visibility = View.GONE
            holder?.svAnimStarSVGA?.visibility = View.VISIBLE
            holder?.svAnimStarSVGALayout?.visibility = View.VISIBLE
        } else if ((SVVideoManager.getRole() == 2) && AccountService.getInstance().isLogin()) {
            val userid: String? = AccountService.getInstance().getUserInfo().getUserid()
            val doctorId: Int = bean.getDoctorId()
            val followMap = relationInfoMap ?: return
            // Built in the same format as the map keys; a null userid produces a key such as
            // "null-12".
            val aBoolean: Boolean? = followMap["$userid-$doctorId"]
            // A missing key means no known relation, which the else branch treats like not
            // following.
            if (aBoolean != null) {
                val isFollow = aBoolean

                // Following shows the tag and hides the star; not following shows the star so the
                // user can tap to follow.
                holder!!.svItemTvFollowTag.visibility = if (isFollow) View.VISIBLE else View.GONE
                holder.svAnimStarSVGA.visibility = if (isFollow) View.GONE else View.VISIBLE
                holder.svAnimStarSVGALayout.visibility = if (isFollow) View.GONE else View.VISIBLE
            } else {
                // 尚无关注关系时显示关注动画
                holder?.svItemTvFollowTag?.visibility = View.GONE
                holder?.svAnimStarSVGA?.visibility = View.VISIBLE
                holder?.svAnimStarSVGALayout?.visibility = View.VISIBLE
            }
        }
    }

    private fun resetRelationAndLogin() {
        // Drops entries keyed by the previous user id before a possibly different account logs in.
        relationInfoMap?.clear()
        // On successful login the listener is asked to reload the bind list for the whole
        // datasource; no views are refreshed here.
        KernelLoginUtils.startLoginForResult(object : KernelLoginListener {
            override fun loginSuccess(userInfo: UserInfo?) {
                if (onPagerClickListener != null) {
                    onPagerClickListener!!.onGetPatientBindList(datasource)
                }
            }
        })
    }

    /**
     * Looks up every child view once when the holder is created; the head image is found as a
     * CircleImageView but stored as an ImageView.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var svItemCoverImage: ImageView
        var svDoctorHeadImg: ImageView
        var svItemTvDoctorName: TextView
        var svItemTvDoctorTitle: TextView
        var svItemTvHospitalName: TextView
        var svItemTvVideoDescription: TextView
        var svItemTvFollowTag: TextView
        var svDoctorPageRL: RelativeLayout
        var svAnimStarSVGA: SVGAImageView
        var svAnimStarSVGALayout: FrameLayout
        var svBtnLike: LinearLayout
        var svLikeNumIV: ImageView
        var svLikeNumTV: TextView
        var svShareBtn: ImageView
        var svShareNumTV: TextView

        /**
         * Hidden on every bind, and nothing in this adapter makes it visible.
         */
        var svItemVideoView: FrameLayout

        init {
            svItemCoverImage = itemView.findViewById(R.id.svItemCoverImage)
            svDoctorHeadImg = itemView.findViewById<CircleImageView>(R.id.svDoctorHeadImg)
            svItemTvDoctorName = itemView.findViewById(R.id.svItemTvDoctorName)
            svItemTvDoctorTitle = itemView.findViewById(R.id.svItemTvDoctorTitle)
            svItemTvHospitalName = itemView.findViewById(R.id.svItemTvHospitalName)
            svItemTvVideoDescription = itemView.findViewById(R.id.svItemTvVideoDescription)

            svItemTvFollowTag = itemView.findViewById(R.id.svItemTvFollowTag)

            svDoctorPageRL = itemView.findViewById(R.id.svDoctorPageRL)
            svAnimStarSVGA = itemView.findViewById(R.id.svAnimStarSVGA)
            svAnimStarSVGALayout = itemView.findViewById(R.id.svAnimStarSVGALayout)

            svBtnLike = itemView.findViewById(R.id.svBtnLike)
            svLikeNumIV = itemView.findViewById(R.id.svLikeNumIV)
            svLikeNumTV = itemView.findViewById(R.id.svLikeNumTV)

            svShareBtn = itemView.findViewById(R.id.svShareBtn)
            svShareNumTV = itemView.findViewById(R.id.svShareNumTV)

            svItemVideoView = itemView.findViewById(R.id.svItemVideoView)
        }
    }

    /**
     * Position arguments are adapter positions as passed to onBindViewHolder, not indices into
     * datasource.
     */
    interface OnPagerClickListener {
        fun onDoctorClick(doctorID: Int)

        fun onFollowClick(position: Int, videoRecordBean: VideoRecordBean)

        fun onLikeClick(position: Int, videoRecordBean: VideoRecordBean, enableUnlike: Boolean)

        fun onShareClick(position: Int, videoRecordBean: VideoRecordBean)

        /**
         * Called only after a successful login started by a guarded tap, with the adapter's
         * current datasource, which may be null.
         */
        fun onGetPatientBindList(dataBeans: List<VideoRecordBean>?)
    }
}

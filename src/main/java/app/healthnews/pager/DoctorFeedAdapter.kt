/*
 * Shows a list of doctor feed beans in a RecyclerView, picking one of six row layouts from each
 * bean's contentType and articleType. getItemViewType turns a bean into a type constant, and
 * onCreateViewHolder inflates the layout for that constant. onBindViewHolder then runs the bind
 * helpers for that type and wires click handlers that pass each event to the ItemActionListener.
 * Rows bound while no listener is set get no click handlers. A like tap changes likeNum and isLike
 * on the bean itself and redraws the like views directly, without any notify call.
 */
package app.healthnews.pager

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account2.LoginCallback
import g.w.imageloader.ImageRequest
import app.loginflow.LoginHelper
import app.util.MoneyUtils
import app.util.ScreenUtils
import com.ralvonia.core.account.entity.UserInfo
import com.ralvonia.healthnews.R
import com.ralvonia.healthnews.model.DoctorFeedsBean
import com.ralvonia.healthnews.widget.JKAnimationDrawableImageView
import com.ralvonia.ui.widget.CircleImageView
import com.ralvonia.ui.widget.CircularImageView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 医生动态列表适配器，按内容类型展示直播、视频、图文及广告条目
 */
class DoctorFeedAdapter(val context: Context, private val followShow: Boolean) : RecyclerView.Adapter<DoctorFeedAdapter.DoctorViewHolder>() {

    /**
     * Holds the data for every position. appendItems and replaceItems are the only paths here that
     * also call notifyDataSetChanged after changing it.
     */
    var feeds = mutableListOf<DoctorFeedsBean>()
    /**
     * Null until setItemClickListener is called. While it is null, onBindViewHolder returns before
     * wiring any click handler.
     */
    private var itemClickListener: ItemActionListener? = null

    /**
     * Returns the same list object as feeds, typed as read-only, not a copy.
     */
    val items: List<DoctorFeedsBean>
        get() = feeds

    /**
     * Branches are tried in order, so a contentType of 2 only matches through its articleType. For
     * example, contentType 2 with articleType 0 fails both article branches and all later checks,
     * so it gets VIEW_TYPE_DEFAULT (0).
     */
    override fun getItemViewType(position: Int): Int {
        val item = feeds[position]
        val contentType = item.contentType
        val articleType = item.articleType
        
        return when {
            contentType == 2 && articleType == 1 -> VIEW_TYPE_ARTICLE_TEXT // 图文
            contentType == 2 && articleType == 2 -> VIEW_TYPE_ARTICLE_VIDEO // 图文视频
            contentType == 3 -> VIEW_TYPE_VIDEO // 视频
            contentType == 1 -> VIEW_TYPE_LIVE // 直播
            contentType == 4 -> VIEW_TYPE_AD // 广告
            else -> VIEW_TYPE_DEFAULT
        }
    }

    override fun getItemCount(): Int {
        return feeds.size
    }

    /**
     * Each known type inflates its own layout, and any other viewType gets the default layout.
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DoctorViewHolder {
        return when (viewType) {
            VIEW_TYPE_LIVE -> {
                val view = LayoutInflater.from(context)
                        .inflate(R.layout.hn_item_health_news_live, parent, false)
                DoctorViewHolder(view)
            }
            VIEW_TYPE_VIDEO -> {
                val view = LayoutInflater.from(context)
                        .inflate(R.layout.hn_item_health_news_video, parent, false)
                DoctorViewHolder(view)
            }
            VIEW_TYPE_ARTICLE_TEXT -> {
                val view = LayoutInflater.from(context)
                        .inflate(R.layout.hn_item_health_news_artical_txt, parent, false)
                DoctorViewHolder(view)
            }
            VIEW_TYPE_ARTICLE_VIDEO -> {
                val view = LayoutInflater.from(context)
                        .inflate(R.layout.hn_item_health_news_artical_video, parent, false)
                DoctorViewHolder(view)
            }
            VIEW_TYPE_AD -> {
                val view = LayoutInflater.from(context)
                        .inflate(R.layout.hn_item_health_news_ad, parent, false)
                DoctorViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(context)
                        .inflate(R.layout.hn_item_health_news_default, parent, false)
                DoctorViewHolder(view)
            }
        }
    }

    /**
     * The bind steps depend on the type. Ad rows skip bindDivider, and since RecyclerView reuses
     * holders only within one view type, an ad row never picks up a divider background.
     */
    override fun onBindViewHolder(holder: DoctorViewHolder, position: Int) {
        val bean = feeds[position]
        // Recomputes the type from the same bean, so it matches the layout inflated for this
        // holder.
        when (getItemViewType(position)) {
            VIEW_TYPE_LIVE -> {
                bindDoctorInfo(holder, bean)
                bindTitle(holder, bean)
                bindLiveStatus(holder, bean)
                bindLikeCount(holder, bean)
                bindDivider(holder, position)
            }
            VIEW_TYPE_ARTICLE_TEXT -> {
                bindDoctorInfo(holder, bean)
                bindTitle(holder, bean)
                bindArticleCover(holder, bean)
                bindLikeCount(holder, bean)
                bindDivider(holder, position)
            }
            VIEW_TYPE_ARTICLE_VIDEO -> {
                bindDoctorInfo(holder, bean)
                bindTitle(holder, bean)
                bindArticleVideoCover(holder, bean)
                bindLikeCount(holder, bean)
                bindDivider(holder, position)
            }
            VIEW_TYPE_VIDEO -> {
                bindDoctorInfo(holder, bean)
                bindTitle(holder, bean)
                bindVideoInfo(holder, bean)
                bindLikeCount(holder, bean)
                bindDivider(holder, position)
            }
            VIEW_TYPE_DEFAULT -> {
                bindDefaultImage(holder, bean)
                bindDivider(holder, position)
            }
            VIEW_TYPE_AD -> {
                bindAdImage(holder, bean)
            }
        }
        
        // Handlers are set on every bind because holders are reused for other positions and beans.
        // Each lambda captures the position and bean of this bind.
        val itemClickListener = this.itemClickListener ?: return
        
        // findViewById returns null when an id is not in this type's layout, and the safe call
        // then skips that handler.
        holder.itemView?.findViewById<View>(R.id.contentDetailClickView)?.setOnClickListener { view ->
            itemClickListener.onItemClick(position, bean)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        
        holder.itemView?.findViewById<CircularImageView>(R.id.adImageView)?.setOnClickListener { view ->
            itemClickListener.onItemClick(position, bean)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        
        holder.itemView?.findViewById<CircularImageView>(R.id.defaultImageView)?.setOnClickListener { view ->
            itemClickListener.onItemClick(position, bean)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        
        holder.itemView?.findViewById<View>(R.id.doctorInfoClickView)?.setOnClickListener { view ->
            itemClickListener.onDoctorInfoClick(position, bean)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        
        // onFollowClick runs only from the loginSuccess callback of LoginHelper.loginOrRun, while
        // the tracking call runs on every tap. The follow label is not changed here; it changes
        // only when bindDoctorInfo runs again.
        holder.itemView?.findViewById<TextView>(R.id.followTV)?.setOnClickListener { view ->
            LoginHelper.loginOrRun(object : LoginCallback {
                override fun loginSuccess(info: UserInfo) {
                    itemClickListener.onFollowClick(position, bean)
                }
            })
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        
        // The icon and the count text get the same like handler. A null entry, from a layout
        // without that id, is skipped inside attachLikeClicks.
        attachLikeClicks(arrayListOf(
                holder.itemView.findViewById<JKAnimationDrawableImageView>(R.id.likeIV),
                holder.itemView.findViewById<TextView>(R.id.likeTV)),
                bean, position, itemClickListener, holder)
        
        // The share tap goes straight to the listener, with no login step.
        holder.itemView?.findViewById<TextView>(R.id.shareTV)?.setOnClickListener { view ->
            itemClickListener.onShareClick(position, bean)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
    
    /**
     * Shows name and affiliation depending on openUserType. Value 1 puts doctorIntroduce in the
     * hospital slot and hides department and title; any other value shows hospital, department and
     * title. Both branches set visibility so a reused row does not keep the previous bean's state.
     */
    private fun bindDoctorInfo(holder: DoctorViewHolder, news: DoctorFeedsBean) {
        holder.itemView?.findViewById<TextView>(R.id.doctorNameTV)?.text = MoneyUtils.safeText(news?.doctorName)
        
        if (news.openUserType == 1) {
            holder.itemView?.findViewById<TextView>(R.id.doctorHospitalTV)?.text = MoneyUtils.safeText(news.doctorIntroduce)
            holder.itemView?.findViewById<TextView>(R.id.doctorDepartmentTV)?.visibility = View.GONE
            holder.itemView?.findViewById<TextView>(R.id.doctorTitleTV)?.visibility = View.GONE
        } else {
            holder.itemView?.findViewById<TextView>(R.id.doctorHospitalTV)?.text = MoneyUtils.safeText(news.hospitalName)
            holder.itemView?.findViewById<TextView>(R.id.doctorDepartmentTV)?.visibility = View.VISIBLE
            holder.itemView?.findViewById<TextView>(R.id.doctorTitleTV)?.visibility = View.VISIBLE
            holder.itemView?.findViewById<TextView>(R.id.doctorDepartmentTV)?.text = MoneyUtils.safeText(news.departmentName)
            holder.itemView?.findViewById<TextView>(R.id.doctorTitleTV)?.text = MoneyUtils.safeText(news.titleName)
        }
        
        // The default doctor image is used both while the avatar loads and when loading fails.
        holder.itemView?.findViewById<CircleImageView>(R.id.headImgCIV)?.let {
            ImageRequest.with(it.context).url(news.doctorImg).placeholderResId(R.mipmap.hn_img_doctor_default).errorResId(R.mipmap.hn_img_doctor_default).centerCrop().into(it)
        }
        
        // 设置关注状态
        if (news.isFollow == 1) {
            // 已关注
            holder.itemView?.findViewById<TextView>(R.id.followTV)?.text = "已关注"
            // Only isFollow == 1 counts as followed; any other value falls to the "+ 关注" styling.
            holder.itemView?.findViewById<TextView>(R.id.followTV)?.setBackgroundResource(R.drawable.hn_shape_f5f5f5_radius_20)
            holder.itemView?.findViewById<TextView>(R.id.followTV)?.setTextColor(context.resources.getColor(R.color.hn_color_cb))
        } else {
            // 未关注
            holder.itemView?.findViewById<TextView>(R.id.followTV)?.text = "+ 关注"
            holder.itemView?.findViewById<TextView>(R.id.followTV)?.setTextColor(context.resources.getColor(R.color.hn_color_1e9bff))
            holder.itemView?.findViewById<TextView>(R.id.followTV)?.setBackgroundResource(R.drawable.hn_shape_d9eeff_radius_20)
        }

        // followShow is fixed at construction, so it hides or shows the follow button on every
        // row, whatever isFollow is.
        if (!followShow) {
            holder.itemView?.findViewById<TextView>(R.id.followTV)?.visibility = View.GONE
        } else {
            holder.itemView?.findViewById<TextView>(R.id.followTV)?.visibility = View.VISIBLE
        }
    }
    
    /**
     * The subtitle is hidden when introduction is null or empty (TextUtils.isEmpty is true for
     * both) and always for live items (contentType 1), even when they have an introduction.
     */
    private fun bindTitle(holder: DoctorViewHolder, news: DoctorFeedsBean) {
        holder.itemView?.findViewById<TextView>(R.id.titleTV)?.text = MoneyUtils.safeText(news.head)
        if (TextUtils.isEmpty(news.introduction) || news.contentType == 1) {
            holder.itemView?.findViewById<TextView>(R.id.subTitleTV)?.visibility = View.GONE
        } else {
            holder.itemView?.findViewById<TextView>(R.id.subTitleTV)?.visibility = View.VISIBLE
            holder.itemView?.findViewById<TextView>(R.id.subTitleTV)?.text = MoneyUtils.safeText(news.introduction)
        }
    }
    
    /**
     * For video rows, contentType is 3, so this subtitle check gives the same result as bindTitle.
     * The cover loads with the video placeholder.
     */
    private fun bindVideoInfo(holder: DoctorViewHolder, news: DoctorFeedsBean) {
        if (TextUtils.isEmpty(news.introduction)) {
            holder.itemView?.findViewById<TextView>(R.id.subTitleTV)?.visibility = View.GONE
        } else {
            holder.itemView?.findViewById<TextView>(R.id.subTitleTV)?.visibility = View.VISIBLE
            holder.itemView?.findViewById<TextView>(R.id.subTitleTV)?.text = MoneyUtils.safeText(news.introduction)
        }
        holder.itemView?.findViewById<CircularImageView>(R.id.videoImageView)?.let {
            ImageRequest.with(it.context).url(news.coverImg).placeholderResId(R.mipmap.hn_img_video_cover).errorResId(R.mipmap.hn_img_video_cover).centerCrop().into(it)
        }
    }
    
    /**
     * With no coverImg the article image is set to GONE, so text-only rows have no image slot. It
     * is made VISIBLE again for beans that have one, because rows are reused.
     */
    private fun bindArticleCover(holder: DoctorViewHolder, news: DoctorFeedsBean) {
        if (TextUtils.isEmpty(news.coverImg)) {
            holder.itemView?.findViewById<CircularImageView>(R.id.articleImageIV)?.visibility = View.GONE
        } else {
            holder.itemView?.findViewById<CircularImageView>(R.id.articleImageIV)?.visibility = View.VISIBLE
            holder.itemView?.findViewById<CircularImageView>(R.id.articleImageIV)?.let {
                ImageRequest.with(it.context).url(news.coverImg).placeholderResId(R.mipmap.hn_img_article_cover).errorResId(R.mipmap.hn_img_article_cover).centerCrop().into(it)
            }
        }
    }
    
    /**
     * The cover load runs whatever coverImg holds, with the article-video placeholder and error
     * image.
     */
    private fun bindArticleVideoCover(holder: DoctorViewHolder, news: DoctorFeedsBean) {
        holder.itemView?.findViewById<CircularImageView>(R.id.articleVideoImageIV)?.let {
            ImageRequest.with(it.context).url(news.coverImg).placeholderResId(R.mipmap.hn_img_article_video_cover).errorResId(R.mipmap.hn_img_article_video_cover).centerCrop().into(it)
        }
    }
    
    /**
     * Ad rows load coverImg into the banner-style view, using the shared banner placeholder.
     */
    private fun bindAdImage(holder: DoctorViewHolder, news: DoctorFeedsBean) {
        holder.itemView?.findViewById<CircularImageView>(R.id.adImageView)?.let {
            ImageRequest.with(it.context).url(news.coverImg).placeholderResId(R.mipmap.hn_img_banner_default).errorResId(R.mipmap.hn_img_banner_default).centerCrop().into(it)
        }
    }
    
    /**
     * Default rows use the same banner placeholder as ads.
     */
    private fun bindDefaultImage(holder: DoctorViewHolder, news: DoctorFeedsBean) {
        holder.itemView?.findViewById<CircularImageView>(R.id.defaultImageView)?.let {
            ImageRequest.with(it.context).url(news.coverImg).placeholderResId(R.mipmap.hn_img_banner_default).errorResId(R.mipmap.hn_img_banner_default).centerCrop().into(it)
        }
    }
    
    /**
     * A positive likeNum shows the number and an icon set by isLike == 1. A likeNum of 0 or less
     * shows "点赞" with the unliked icon even when isLike is 1; for example, likeNum 0 with isLike 1
     * is drawn as not liked.
     */
    private fun bindLikeCount(holder: DoctorViewHolder, news: DoctorFeedsBean) {
        if (news.likeNum > 0) {
            holder.itemView?.findViewById<TextView>(R.id.likeTV)?.text = news.likeNum.toString()
            if (news.isLike == 1) {
                updateLikeIcon(true, holder.itemView?.findViewById<JKAnimationDrawableImageView>(R.id.likeIV), holder.itemView?.findViewById<TextView>(R.id.likeTV))
            } else {
                updateLikeIcon(false, holder.itemView?.findViewById<JKAnimationDrawableImageView>(R.id.likeIV), holder.itemView?.findViewById<TextView>(R.id.likeTV))
            }
        } else {
            holder.itemView?.findViewById<TextView>(R.id.likeTV)?.text = "点赞"
            updateLikeIcon(false, holder.itemView?.findViewById<JKAnimationDrawableImageView>(R.id.likeIV), holder.itemView?.findViewById<TextView>(R.id.likeTV))
        }
    }
    
    /**
     * Only the last row gets a plain white background; every other row gets the divider drawable.
     * The result depends on itemCount, so the old last row must be bound again after more items
     * are added. The full notifyDataSetChanged in appendItems does that.
     */
    private fun bindDivider(holder: DoctorViewHolder, position: Int) {
        if (position == itemCount - 1) {
            holder.itemView?.setBackgroundResource(R.color.white)
        } else {
            holder.itemView?.setBackgroundResource(R.drawable.hn_shape_divider_line)
        }
    }
    
    /**
     * Status 0 to 3 each map to a label image. Any other status passes resource id 0, which leaves
     * the label ImageView with no image.
     */
    private fun bindLiveStatus(holder: DoctorViewHolder, news: DoctorFeedsBean) {
        holder.itemView.findViewById<CircularImageView>(R.id.liveCoverImgIV)?.let {
            ImageRequest.with(it.context).url(news.coverImg).placeholderResId(R.mipmap.hn_img_live_cover).errorResId(R.mipmap.hn_img_live_cover).centerCrop().into(it)
        }
        holder.itemView?.findViewById<ImageView>(R.id.liveStatusIV)?.setImageResource(when (news.status) {
            0 -> R.mipmap.hn_label_notstart
            1 -> R.mipmap.hn_label_living
            2 -> R.mipmap.hn_label_end
            3 -> R.mipmap.hn_label_replay
            else -> 0
        })
    }
    
    /**
     * The unliked state shows a static icon with 16 dp padding on all sides, converted to pixels
     * on each call. The liked state shows the animation drawable with no padding and the blue text
     * color.
     */
    private fun updateLikeIcon(isLike: Boolean, imageView: ImageView?, likeTV: TextView?) {
        if (!isLike) {
            imageView?.setImageResource(R.mipmap.hn_news_icon_unlike)
            val dp = ScreenUtils.dpToPx(context, 16f)
            imageView?.setPadding(dp, dp, dp, dp)
            likeTV?.setTextColor(context.resources.getColor(R.color.hn_color_8d))
        } else {
            imageView?.setImageResource(R.drawable.hn_like_anim_20)
            imageView?.setPadding(0, 0, 0, 0)
            likeTV?.setTextColor(context.resources.getColor(R.color.hn_color_1e9bff))
        }
    }
    
    /**
     * On login success, the like state is toggled on the bean and the views are updated in place,
     * without notifying the adapter.
     */
    private fun attachLikeClicks(views: ArrayList<View?>, bean: DoctorFeedsBean, position: Int, itemClickListener: ItemActionListener, holder: DoctorViewHolder) {
        for (view in views) {
            view?.setOnClickListener { view ->
                LoginHelper.loginOrRun(object : LoginCallback {
                    override fun loginSuccess(info: UserInfo) {
                        // With isLike 0 the tap counts as a like: the animation plays and the
                        // count goes up. Any other value takes the unlike branch, and the text
                        // falls back to "点赞" once the count reaches 0.
                        if (bean.isLike == 0) {
                            bindLikeAnimation(holder)
                            bean.likeNum = bean.likeNum + 1
                            holder.itemView?.findViewById<TextView>(R.id.likeTV)?.text = bean.likeNum.toString()
                        } else {
                            holder.itemView?.findViewById<JKAnimationDrawableImageView>(R.id.likeIV)?.stopLikeAnimation()
                            updateLikeIcon(false, holder.itemView.findViewById<JKAnimationDrawableImageView>(R.id.likeIV), holder.itemView.findViewById<TextView>(R.id.likeTV))
                            bean.likeNum = bean.likeNum - 1
                            holder.itemView?.findViewById<TextView>(R.id.likeTV)?.text = if (bean.likeNum > 0) bean.likeNum.toString() else "点赞"
                        }
                        // The listener is called before isLike flips, so it sees the new likeNum
                        // with the old isLike. Example: isLike 0, likeNum 5 → the listener gets
                        // likeNum 6 and isLike 0, and the bean then has isLike 1.
                        itemClickListener.onLikeChanged(position, bean)
                        // xor 1 swaps 0 and 1. A value such as 2 would become 3 and would still go
                        // to the unlike branch on the next tap.
                        bean.isLike = bean.isLike xor 1
                    }
                })
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
    
    /**
     * Plays two animations at once. The overlay miLikeAnimIV is shown, played and hidden again in
     * onStop. likeIV gets the hn_like_anim drawable with no padding, and in onStop it is set to
     * the final liked state through updateLikeIcon(true). Setting onAnimationListener replaces any
     * listener left from an earlier tap on the same reused view.
     */
    private fun bindLikeAnimation(holder: DoctorViewHolder) {
        holder.itemView?.findViewById<JKAnimationDrawableImageView>(R.id.miLikeAnimIV)?.visibility = View.VISIBLE
        holder.itemView?.findViewById<JKAnimationDrawableImageView>(R.id.miLikeAnimIV)?.startLikeAnimation()
        holder.itemView?.findViewById<JKAnimationDrawableImageView>(R.id.miLikeAnimIV)?.onAnimationListener = object : JKAnimationDrawableImageView.AnimationListener {
            override fun onStart() {
            }

            override fun onStop() {
                holder.itemView?.findViewById<JKAnimationDrawableImageView>(R.id.miLikeAnimIV)?.visibility = View.GONE
            }
        }
        holder.itemView?.findViewById<ImageView>(R.id.likeIV)?.setPadding(0, 0, 0, 0)
        holder.itemView?.findViewById<JKAnimationDrawableImageView>(R.id.likeIV)?.setImageDrawable(context.resources.getDrawable(R.drawable.hn_like_anim))
        holder.itemView?.findViewById<JKAnimationDrawableImageView>(R.id.likeIV)?.startLikeAnimation()
        holder.itemView?.findViewById<JKAnimationDrawableImageView>(R.id.likeIV)?.onAnimationListener = object : JKAnimationDrawableImageView.AnimationListener {
            override fun onStart() {
            }

            override fun onStop() {
                updateLikeIcon(true, holder.itemView?.findViewById<JKAnimationDrawableImageView>(R.id.likeIV), holder.itemView?.findViewById<TextView>(R.id.likeTV))
            }
        }
    }
    
    /**
     * The position in each callback is the adapter position when the row was last bound. The bean
     * is the same object held in feeds, so changes made to it are seen by the adapter.
     */
    interface ItemActionListener {
        fun onItemClick(position: Int, heathNews: DoctorFeedsBean)
        fun onFollowClick(position: Int, heathNews: DoctorFeedsBean)
        fun onDoctorInfoClick(position: Int, heathNews: DoctorFeedsBean)
        fun onLikeChanged(position: Int, heathNews: DoctorFeedsBean)
        fun onShareClick(position: Int, heathNews: DoctorFeedsBean)
    }
    
    /**
     * Empty input does nothing, and an empty list is handed to replaceItems. Otherwise the items
     * are appended, and the full notifyDataSetChanged also rebinds the old last row so bindDivider
     * gives it a divider.
     */
    fun appendItems(data: List<DoctorFeedsBean>) {
        if (data.isEmpty()) {
            return
        }
        if (feeds.isEmpty()) {
            replaceItems(data)
        } else {
            val positionStart = itemCount
            feeds.addAll(data)
            notifyDataSetChanged()
        }
    }
    
    /**
     * Clears and refills the list, then redraws every visible row.
     */
    fun replaceItems(data: List<DoctorFeedsBean>) {
        feeds.clear()
        feeds.addAll(data)
        notifyDataSetChanged()
    }
    
    /**
     * Only rows bound after this call get click handlers. Rows already on screen keep none until
     * they are bound again.
     */
    fun setItemClickListener(itemClickListener: ItemActionListener) {
        this.itemClickListener = itemClickListener
    }
    
    /**
     * Holds no view references, so every bind helper finds its views with findViewById on
     * itemView.
     */
    inner class DoctorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    
    /**
     * getItemViewType returns these values and the two when blocks compare against them, so each
     * must stay distinct and match both.
     */
    companion object {
        const val VIEW_TYPE_DEFAULT = 0
        const val VIEW_TYPE_LIVE = 1
        const val VIEW_TYPE_VIDEO = 2
        const val VIEW_TYPE_ARTICLE_TEXT = 3
        const val VIEW_TYPE_ARTICLE_VIDEO = 4
        const val VIEW_TYPE_AD = 5
    }

    /**
     * Exposes the constructor flag that bindDoctorInfo uses to show or hide the follow button.
     */
    fun isFollowShow(): Boolean {
        return followShow
    }
}

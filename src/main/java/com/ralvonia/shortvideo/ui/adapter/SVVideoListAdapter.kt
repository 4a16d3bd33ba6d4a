/*
 * Shows a list of video records as cards with a title, author name, author avatar, cover image and
 * like count, reading from the mutable datas list. onCreateViewHolder inflates the item layout,
 * and the holder looks up its child views once. onBindViewHolder fills those views for one record
 * and loads both images with Glide. A tap on a card is passed to onPagerClickListener with the
 * position and record, and it is dropped when no listener is set.
 */
package com.ralvonia.shortvideo.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ralvonia.shortvideo.R
import com.ralvonia.shortvideo.bean.VideoRecordBean
import com.ralvonia.ui.widget.CircleImageView
import com.ralvonia.ui.widget.CircularImageView

/**
 * The context is only used as the Glide request owner for the avatar and cover loads.
 */
open class SVVideoListAdapter(val context: Context) : RecyclerView.Adapter<SVVideoListAdapter.ViewHolder>() {

    /**
     * Null is treated as an empty list, so getItemCount returns 0. Assigning a new list does not
     * refresh the RecyclerView by itself.
     */
    var datas: ArrayList<VideoRecordBean>? = null

    override fun getItemCount(): Int = datas?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        datas?.let {
            val item = it[position]
            holder.svVideoTitleTV?.text = item.title
            holder.svVideoAuthorTV?.text = item.doctorName
            // The placeholder shows while the avatar loads, and the same icon is used if the load
            // fails. The `!!` throws if the layout has no view with that id.
            Glide.with(context)
                .load(item.doctorImage)
                .centerCrop()
                .placeholder(R.mipmap.sv_doctor_icon)
                .error(R.mipmap.sv_doctor_icon)
                .into(holder.svVideoAuthorIV!!)
            Glide.with(context)
                .load(item.imageUrl)
                .centerCrop()
                .placeholder(R.drawable.sv_item_video_list_img_default)
                .error(R.drawable.sv_item_video_list_img_default)
                .into(holder.svItemCoverImage!!)

            val likeText: String
            //点赞人数满万显示
            if (item.likedNum >= 10000) {
                // For example, 12345 becomes 1.2345, which formats as "1.2w", and exactly 10000
                // gives "1.0w". String.format uses the default locale, so the decimal separator
                // can be a comma.
                val likeDouble = item.likedNum / 10000.0f
                likeText = String.format("%.1f", likeDouble) + "w"
            } else {
                likeText = item.likedNum.toString()
            }

            holder.svVideoStarTV?.text = likeText

            // The click handler reads onPagerClickListener when the tap happens, so a listener set
            // after binding still gets the tap. The position it passes is the one captured when
            // the card was bound.
            holder.itemView.setOnClickListener {
                onPagerClickListener?.onItemClick(position, item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.sv_item_video_list,
                parent,
                false
            )
        )

    /**
     * Each view is looked up once when the holder is created. The nullable fields are null if the
     * inflated layout lacks that id.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //标题
        var svVideoTitleTV = itemView.findViewById<TextView?>(R.id.svVideoTitleTV)
        //作者名
        var svVideoAuthorTV = itemView.findViewById<TextView?>(R.id.svVideoAuthorTV)
        //点赞数
        var svVideoStarTV = itemView.findViewById<TextView?>(R.id.svVideoStarTV)
        //圆角形状封面图片
        var svItemCoverImage: ImageView? = itemView.findViewById<CircularImageView?>(R.id.svItemCoverImage)
        //圆形作者头像
        var svVideoAuthorIV: ImageView? = itemView.findViewById<CircleImageView?>(R.id.svVideoAuthorIV)

        var svItemViewLayout: ViewGroup = itemView.findViewById<ConstraintLayout>(R.id.svItemViewLayout)

        var svVideoStarIV: ImageView = itemView.findViewById<ImageView>(R.id.svVideoStarIV)
    }

    /**
     * When this is null, taps on cards do nothing.
     */
    var onPagerClickListener: OnPagerClickListener? = null

    interface OnPagerClickListener {
        fun onItemClick(position: Int, videoItem: VideoRecordBean)
    }
}

/*
 * Binds a nullable list of video records to RecyclerView rows. onCreateViewHolder inflates the row
 * layout, VideoViewHolder looks up the child views once, and onBindViewHolder fills in the title,
 * author name, avatar, cover and like count, then routes row clicks to listener. Callers set both
 * records and listener from outside. While records is null, getItemCount reports zero, so no row
 * is bound until a list is assigned.
 */
package shortvideo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ralvonia.shortvideo.R
import com.ralvonia.shortvideo.bean.VideoRecordBean
import com.ralvonia.ui.widget.CircleImageView
import com.ralvonia.ui.widget.CircularImageView
import g.w.imageloader.ImageRequest

class VideoListAdapter(val context: Context) :
    RecyclerView.Adapter<VideoListAdapter.VideoViewHolder>() {

    /**
     * Read directly on every count and bind. The adapter never calls a notify method itself, so
     * whoever replaces or changes this list must notify it.
     */
    var records: ArrayList<VideoRecordBean>? = null

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val record: VideoRecordBean
        // The early return is only a guard. getItemCount already yields zero rows while records is
        // null.
        record = if (records != null) {
            records!![position]
        } else {
            return
        }
        holder.titleView?.run {
            text = record?.title
        }
        holder.authorView?.run {
            text = record?.doctorName
        }
        // Both image loads bypass the cache and show the same fallback resource while loading and
        // on failure.
        ImageRequest.with(context)
            .url(record?.doctorImage)
            .skipCache()
            .placeholderResId(R.mipmap.sv_doctor_icon)
            .errorResId(R.mipmap.sv_doctor_icon)
            .into(holder.authorImage)

        ImageRequest.with(context)
            .url(record?.imageUrl)
            .skipCache()
            .placeholderResId(R.drawable.sv_item_video_list_img_default)
            .errorResId(R.drawable.sv_item_video_list_img_default)
            .into(holder.coverImage)

        // counts above 10000 are shown in units of ten thousand, e.g. "1.2w"
        var text = if (record!!.likedNum > 10000) {
            // For example, likedNum 12345 gives 12345 / 10000f = 1.2345, which formats as "1.2"
            // and shows "1.2w". Exactly 10000 stays "10000" because the test is strictly greater.
            // The format uses the default locale, so the decimal mark may be a comma.
            String.format("%.1f", record.likedNum / 10000f) + "w"
        } else {
            record.likedNum.toString()
        }

        holder.starView?.run {
            this.text = text
        }
        // The lambda captures the position and record from this bind, not the holder's current
        // adapter position.
        holder.itemView.setOnClickListener {
            listener?.onVideoClick(position, record)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.sv_item_video_list, parent, false)
        return VideoViewHolder(view)
    }

    override fun getItemCount(): Int {
        return records?.size ?: 0
    }

    /**
     * While this is null, row clicks do nothing.
     */
    var listener: OnVideoClickListener? = null

    /**
     * Child views are resolved once per inflated row. The five nullable fields are null-checked in
     * onBindViewHolder, while layout and starImage are declared non-null and are not used in this
     * file.
     */
    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView: TextView? = null
        var authorView: TextView? = null
        var starView: TextView? = null
        var coverImage: ImageView? = null
        var authorImage: ImageView? = null
        var layout: ViewGroup
        var starImage: ImageView

        init {
            titleView = itemView.findViewById(R.id.svVideoTitleTV)
            authorView = itemView.findViewById(R.id.svVideoAuthorTV)
            starView = itemView.findViewById(R.id.svVideoStarTV)
            coverImage = itemView.findViewById<CircularImageView>(R.id.svItemCoverImage)
            authorImage = itemView.findViewById<CircleImageView>(R.id.svVideoAuthorIV)
            this.layout = itemView.findViewById<ConstraintLayout>(R.id.svItemViewLayout)
            this.starImage = itemView.findViewById(R.id.svVideoStarIV)
        }
    }

    interface OnVideoClickListener {
        fun onVideoClick(position: Int, videoItem: VideoRecordBean)
    }

}

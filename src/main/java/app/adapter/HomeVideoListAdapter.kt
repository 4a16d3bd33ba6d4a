/*
 * Shows the short-video list on the home page, restyling each bound row and capping how many rows
 * appear.
 */
package app.adapter

import android.content.Context
import android.view.View
import app.util.ScreenUtils
import com.ralvonia.live.R
import shortvideo.adapter.VideoListAdapter

/**
 * Desc: 视频列表展示
 */

class HomeVideoListAdapter(context: Context) : VideoListAdapter(context) {
    //最多显示4条
    private var maxCount = 4

    override fun onBindViewHolder(holder: VideoListAdapter.VideoViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Runs after the parent bind, so the home-page padding, background and hidden star views
        // are the last values set on the row.
        val newDimens = ScreenUtils.dpToPx(context, 1f)
        holder.layout.setPadding(
            newDimens,
            newDimens,
            newDimens,
            newDimens
        )
        holder.layout?.setBackgroundResource(R.drawable.sv_item_video_list_background_of_home)
        holder.starView?.visibility = View.GONE
        holder.starImage?.visibility = View.GONE
    }

    override fun getItemCount(): Int {
        // Row count is the record count capped at maxCount: 6 records give 4, 3 records give 3,
        // and null records give 0.
        return if (records != null) if ((records?.size ?: 0) <= maxCount) records?.size ?: 0 else maxCount else 0
    }
}

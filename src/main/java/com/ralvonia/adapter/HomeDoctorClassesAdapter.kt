/*
 * Reuses the short-video list adapter for the home screen, showing at most four videos, each with
 * a 1 dp padded frame, the home background and its star views hidden.
 */
package com.ralvonia.adapter

import android.content.Context
import android.view.View
import com.ralvonia.doctor.R
import com.ralvonia.shortvideo.ui.adapter.SVVideoListAdapter
import q.rorbin.badgeview.DisplayUtil

class HomeDoctorClassesAdapter(context: Context) : SVVideoListAdapter(context) {

    private val maxItemCount = 4

    override fun getItemCount(): Int {
        val datas = this.datas
        datas?.let {
            // Caps the count at maxItemCount: 7 items yields 4 and 3 yields 3, while null datas
            // falls through to 0.
            return if (datas.size <= maxItemCount) datas.size else maxItemCount
        }
        return 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The base binding runs first, so the padding, background and star visibility set below
        // override whatever it applied.
        super.onBindViewHolder(holder, position)
        val spacing = DisplayUtil.dp2px(context, 1f)
        holder.svItemViewLayout.setPadding(spacing, spacing, spacing, spacing)
        holder.svItemViewLayout?.setBackgroundResource(R.drawable.sv_item_video_list_background_of_home)
        holder.svVideoStarTV?.visibility = View.GONE
        holder.svVideoStarIV?.visibility = View.GONE
    }
}

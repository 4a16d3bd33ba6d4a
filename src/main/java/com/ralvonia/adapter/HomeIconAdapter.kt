/*
 * Binds home-screen shortcut icons into item_home_icon rows through the shared CommonAdapter,
 * coloring and titling each label, loading its icon with a placeholder, and passing taps with the
 * item and position to an optional listener.
 */
package com.ralvonia.adapter

import android.content.Context
import android.graphics.Color
import com.bumptech.glide.Glide
import com.ralvonia.doctor.R
import com.ralvonia.domain.HomeIcon
import com.ralvonia.ui.widget.recyclerview.CommonAdapter
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.item_home_icon.view.*

class HomeIconAdapter(
        val context: Context,
        data: List<HomeIcon> = mutableListOf(),
        private val clickListener: OnHomeIconClickListener? = null
) : CommonAdapter<HomeIcon>(context, R.layout.item_home_icon, data) {

    override fun convert(holder: ViewHolder, item: HomeIcon, position: Int) {
        with(holder.convertView) {
            // Color.parseColor throws IllegalArgumentException when textColor is not a recognized
            // color string such as #RRGGBB.
            iconNameTV.setTextColor(Color.parseColor(item.textColor))
            iconNameTV.text = item.title
            Glide.with(this@HomeIconAdapter.mContext)
                    .load(item.icon)
                    .placeholder(R.mipmap.icon_home_expand_placeholder)
                    .into(iconIV)

            // With no listener given, taps do nothing.
            setOnClickListener { clickListener?.onHomeIconClick(item, position) }
        }
    }

    interface OnHomeIconClickListener {
        fun onHomeIconClick(homeIcon: HomeIcon, position: Int)
    }
}

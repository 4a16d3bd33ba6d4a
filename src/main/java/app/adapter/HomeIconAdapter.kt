/*
 * Binds each HomeIcon into the item_home_icon row of the list adapter: title text and its color,
 * an icon image loaded from the item's icon value with a placeholder, and a row click forwarded
 * with the item and position to the optional OnHomeIconClickListener.
 */
package app.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import g.w.imageloader.ImageRequest
import app.picker.adapter.BaseListAdapter
import app.picker.adapter.holder.BaseViewHolder
import com.ralvonia.doctor.R
import com.ralvonia.domain.HomeIcon

/**
 * Desc: 首页入口
 */

class HomeIconAdapter(
    val context: Context,
    data: List<HomeIcon> = mutableListOf(),
    private val clickListener: OnHomeIconClickListener? = null
) : BaseListAdapter<HomeIcon>(context, R.layout.item_home_icon, data) {

    override fun convert(holder: BaseViewHolder, item: HomeIcon, position: Int) {
        val view = holder.itemView
        // Color.parseColor throws IllegalArgumentException when the item's text color string
        // cannot be parsed as a color, so the row bind fails on such data.
        view.findViewById<TextView>(R.id.iconNameTV).setTextColor(Color.parseColor(item.getTextColor()))
        view.findViewById<TextView>(R.id.iconNameTV).text = item.getTitle()
        ImageRequest.with(context)
            .load(item.getIcon())
            .placeholder(R.mipmap.icon_home_expand_placeholder)
            .into(view.findViewById<ImageView>(R.id.iconIV))

        view.setOnClickListener {
            clickListener?.onItemClick(item, position)
        }
    }

    interface OnHomeIconClickListener {
        fun onItemClick(homeIcon: HomeIcon, position: Int)
    }
}

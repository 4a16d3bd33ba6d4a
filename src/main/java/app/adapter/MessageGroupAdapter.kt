/*
 * Binds MessageGroup items into message-center rows with an icon, a name, a content summary, the
 * last message time, an unread dot and a divider between rows. Clicking a row clears the group's
 * unread flag, redraws that row, then notifies the optional listener with the group and its
 * position.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.interrogation.adapter.RecyclerListAdapter
import app.util.DateUtils
import app.util2.loadImageCenterCrop
import com.ralvonia.doctor.R
import com.ralvonia.domain.MessageGroup

/**
 * Desc:消息中心
 * 1、adviceInfo 分组有新消息时不显示内容摘要
 * 2、其余分组显示消息标题
 */

class MessageGroupAdapter(itemClickListener: OnItemClickListener?) :
    RecyclerListAdapter<MessageGroupAdapter.MessageViewHolder, MessageGroup>() {
    private val itemClickListener: OnItemClickListener? = itemClickListener

    override fun bindItem(holder: MessageViewHolder, data: MessageGroup, position: Int) {
        val messageItem = holder.itemView
        messageItem.let {
            it.findViewById<ImageView>(R.id.iv_message_center_icon).loadImageCenterCrop(
                data.groupIcon,
                R.mipmap.icon_home_expand_placeholder
            )
            it.findViewById<TextView>(R.id.tv_message_center_title).text = data.groupName
            // The summary depends on lastMessage. When one exists, the adviceInfo group shows an
            // empty summary and other groups show messageTitle. Without one, every group shows the
            // fixed fallback text.
            if (data.groupCode == "adviceInfo") {
                it.findViewById<TextView>(R.id.tv_message_center_content).text =
                    if (data.lastMessage != null) "" else "暂无新消息"
            } else {
                it.findViewById<TextView>(R.id.tv_message_center_content).text =
                    if (data.lastMessage != null) data.messageTitle else "暂无新消息"
            }
            // The time is formatted from messageTimeStamp with DateUtils.pattern only when a last
            // message exists; otherwise it is left blank.
            it.findViewById<TextView>(R.id.tv_message_center_time).text =
                if (data.lastMessage != null) DateUtils.formatTime(
                    data.messageTimeStamp,
                    DateUtils.pattern
                ) else ""
            it.findViewById<ImageView>(R.id.tv_message_red_point).visibility =
                if (data.isHasUnReadMessage) View.VISIBLE else View.GONE
            // Hides the divider only under the last row, so with 5 items, position 4 hides it and
            // positions 0 to 3 show it.
            it.findViewById<View>(R.id.bottom_split).visibility =
                if (position == items.size - 1) View.GONE else View.VISIBLE
            it.setOnClickListener {
                // The flag is cleared before notifyItemChanged so the rebind hides the red dot,
                // and before the listener runs so the listener sees the group as read.
                data.isHasUnReadMessage = false
                notifyItemChanged(position)
                itemClickListener?.onItemClick(data, position)
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(messageGroup: MessageGroup, position: Int)
    }

    override fun getLayoutId(): Int {
        return R.layout.message_center_new_item
    }

    override fun createViewHolder(view: View?): MessageViewHolder {
        return MessageViewHolder(view!!)
    }

    inner class MessageViewHolder(mView: View) :
        RecyclerView.ViewHolder(mView)
}

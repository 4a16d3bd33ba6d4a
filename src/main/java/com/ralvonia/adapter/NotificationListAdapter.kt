/*
 * Shows push messages in item_notification_list rows through BaseRecyclerAdapter, which takes the
 * layout id, the holder factory and a per-item convert call from this class. Each row shows send
 * time, title and content, shows lookTV only when messageUrl is non-empty, and reports taps to an
 * optional listener.
 */
package com.ralvonia.adapter

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvonia.doctor.R
import com.ralvonia.domain.PushMsgBean
import com.ralvonia.medicalinterrogation.ui.adapter.BaseRecyclerAdapter
import kotlinx.android.synthetic.main.item_notification_list.view.*

class NotificationListAdapter(
        private val itemClickListener: OnNotificationListItemClickListener?
) : BaseRecyclerAdapter
<NotificationListAdapter.NotificationListViewHolder, PushMsgBean>() {

    override fun convert(holder: NotificationListViewHolder, data: PushMsgBean, position: Int) {
        with(holder.itemView) {
            effectiveTimeTV.text = data.sendTime
            messageTitleTV.text = data.title
            contentTV.text = data.content
            // TextUtils.isEmpty counts both null and an empty string as missing, and either one
            // hides lookTV.
            lookTV.visibility = if (TextUtils.isEmpty(data.messageUrl)) View.GONE else View.VISIBLE

            setOnClickListener { itemClickListener?.onItemClick(data, position) }
        }
    }

    override fun getViewHolder(view: View): NotificationListViewHolder {
        return NotificationListViewHolder(view)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_notification_list
    }

    interface OnNotificationListItemClickListener {
        fun onItemClick(message: PushMsgBean, position: Int)
    }

    // Holds no view fields; convert reaches the row's views through synthetic accessors on
    // itemView.
    inner class NotificationListViewHolder(iView: View) : RecyclerView.ViewHolder(iView)
}

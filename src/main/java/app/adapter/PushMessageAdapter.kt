/*
 * Shows push notifications in item_notification_list rows with the send time, title and content
 * text. A look label appears only when the message has a URL. A row click is forwarded with the
 * message and its position to the optional listener.
 */
package app.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.interrogation.adapter.RecyclerListAdapter
import com.ralvonia.doctor.R
import com.ralvonia.domain.PushMsgBean

class PushMessageAdapter(onItemClickListener: OnPushClickListener?) :
    RecyclerListAdapter<PushMessageAdapter.PushMessageViewHolder, PushMsgBean>() {
    /**
     * The listener is nullable; without one, row clicks do nothing.
     */
    private val itemClickListener: OnPushClickListener? = onItemClickListener
    override fun getLayoutId(): Int {
        return R.layout.item_notification_list
    }

    override fun createViewHolder(view: View): PushMessageViewHolder {
        return PushMessageViewHolder(view)
    }

    override fun bindItem(holder: PushMessageViewHolder, data: PushMsgBean, position: Int) {
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.effectiveTimeTV).text = data.sendTime
        itemView.findViewById<TextView>(R.id.messageTitleTV).text = data.title
        itemView.findViewById<TextView>(R.id.contentTV).text = data.content
        // TextUtils.isEmpty is true for both a null and an empty messageUrl, so either case hides
        // lookTV.
        itemView.findViewById<TextView>(R.id.lookTV).visibility =
            if (TextUtils.isEmpty(data.messageUrl)) android.view.View.GONE else android.view.View.VISIBLE
        itemView.setOnClickListener {
            itemClickListener?.onMessageClick(data, position)
        }
    }

    interface OnPushClickListener {
        fun onMessageClick(message: PushMsgBean, position: Int)
    }

    inner class PushMessageViewHolder(iView: View) :
        RecyclerView.ViewHolder(iView)
}

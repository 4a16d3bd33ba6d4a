/*
 * Lists message-centre entries with an icon, title, content, time and a new-message dot. Each
 * row's views are found once, kept in a holder stored as the view's tag, and rebound from the
 * message at that position on every call. The dot is shown or removed on every bind, so a recycled
 * row never keeps a dot from another message.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvonia.doctor.R;
import com.ralvonia.domain.MessageCenterBean;

import java.util.ArrayList;

/**
 * 消息中心适配器
 * 
 */
public class MessageCenterAdapter extends BaseAdapter
{
	/**
	 * Message list passed in by the caller and not copied, so caller changes appear after the list
	 * is told to refresh.
	 */
	private ArrayList<MessageCenterBean> messages;
	private Context context;
	@SuppressWarnings("unused")
	private int selectedPosition;

	public void setSelectedPosition(int selectedPosition)
	{
		this.selectedPosition = selectedPosition;
	}

	public MessageCenterAdapter(Context context, ArrayList<MessageCenterBean> messages)
	{
		super();
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, which keeps the list view from calling getItem or getView.
		return messages != null ? messages.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		// No null check here. Callers should only ask for positions below getCount.
		return messages.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// The holder is created only with a freshly inflated row. Otherwise it comes back from the
		// tag set below.
		MessageCenterViewHolder viewHolder = null;
		if (convertView == null)
		{
			viewHolder = new MessageCenterViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.message_center_item, null);
			MessageCenterViewHolder.setIcon(viewHolder, (ImageView) convertView.findViewById(R.id.iv_greeny));
			MessageCenterViewHolder.setTitle(viewHolder, (TextView) convertView.findViewById(R.id.tv_greeny_title));
			MessageCenterViewHolder.setContent(viewHolder, (TextView) convertView.findViewById(R.id.tv_greeny_content));
			MessageCenterViewHolder.setTime(viewHolder, (TextView) convertView.findViewById(R.id.tv_greeny_time));
			MessageCenterViewHolder.setNewMsgDot(viewHolder, (TextView) convertView.findViewById(R.id.tv_new_msg_dot));
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (MessageCenterViewHolder) convertView.getTag();
		}
		// The message is read after the holder is ready, and all its fields are written to the
		// row.
		MessageCenterBean message = messages.get(position);
		// getIconId must be a drawable resource id, because it is resolved through the context's
		// resources.
		MessageCenterViewHolder.getIcon(viewHolder).setImageDrawable(
				context.getResources().getDrawable(message.getIconId()));
		MessageCenterViewHolder.getTitle(viewHolder).setText(message.getTitle());
		MessageCenterViewHolder.getContent(viewHolder).setText(message.getContent());
		MessageCenterViewHolder.getTime(viewHolder).setText(message.getTime());
		// GONE instead of INVISIBLE removes the dot's space from the layout when a message is not
		// new.
		if (message.getIsNewMsg())
		{
			MessageCenterViewHolder.getNewMsgDot(viewHolder).setVisibility(View.VISIBLE);
		}
		else
		{
			MessageCenterViewHolder.getNewMsgDot(viewHolder).setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Holder for the five views of one message row, reached only through its static accessors.
	 */
	public static class MessageCenterViewHolder
	{
		private ImageView icon;
		private TextView title;
		private TextView content;
		private TextView time;
		private TextView newMsgDot;
		private MessageCenterViewHolder()
		{
		}
		public static ImageView getIcon(MessageCenterViewHolder holder)
		{
			return holder.icon;
		}
		public static ImageView setIcon(MessageCenterViewHolder holder,ImageView icon)
		{
			holder.icon = icon;
			return icon;
		}
		public static TextView getTitle(MessageCenterViewHolder holder)
		{
			return holder.title;
		}
		public static TextView setTitle(MessageCenterViewHolder holder,TextView title)
		{
			holder.title = title;
			return title;
		}
		public static TextView getContent(MessageCenterViewHolder holder)
		{
			return holder.content;
		}
		public static TextView setContent(MessageCenterViewHolder holder,TextView content)
		{
			holder.content = content;
			return content;
		}
		public static TextView getTime(MessageCenterViewHolder holder)
		{
			return holder.time;
		}
		public static TextView setTime(MessageCenterViewHolder holder,TextView time)
		{
			holder.time = time;
			return time;
		}
		public static TextView getNewMsgDot(MessageCenterViewHolder holder)
		{
			return holder.newMsgDot;
		}
		public static TextView setNewMsgDot(MessageCenterViewHolder holder,TextView newMsgDot)
		{
			holder.newMsgDot = newMsgDot;
			return newMsgDot;
		}
	}
}

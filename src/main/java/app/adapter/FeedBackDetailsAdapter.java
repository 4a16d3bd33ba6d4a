/*
 * Shows a feedback thread as a list, one row per MessageCenter entry from a raw LinkedList, with
 * the date, the user's comment and the reply. getView creates the row and a FeedBackDetailsHolder
 * for its three text views only when there is no recycled view, and keeps the holder as the view's
 * tag. On reuse it reads the holder back, then fills all three views for the current message.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvonia.doctor.R;
import com.ralvonia.domain.MessageCenter;

import java.util.LinkedList;

/**
 * 文件名:FeedBackDetailsAdapter.java
 * 描述: 意见详细反馈解析数据来显示内容的界面
 */
public class FeedBackDetailsAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Raw type: any element that is not a MessageCenter makes the cast in getView throw
	 * ClassCastException.
	 */
	private LinkedList messages;
	
	public FeedBackDetailsAdapter(Context context, LinkedList messages) {
		super();
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		if(messages!=null){
			return messages.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// LinkedList.get walks the chain from the nearer end, so lookup time grows with the length
		// of the list.
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		FeedBackDetailsHolder holder = null;
		
		if(convertView==null){
			holder = new FeedBackDetailsHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.feed_back_details_item, null);
			FeedBackDetailsHolder.setDateView(holder, (TextView)convertView.findViewById(R.id.tv_feed_back_time));
			FeedBackDetailsHolder.setContentView(holder, (TextView)convertView.findViewById(R.id.tv_feed_back_content));
			FeedBackDetailsHolder.setReplyView(holder, (TextView)convertView.findViewById(R.id.tv_reply_content));
			convertView.setTag(holder);
		}else{
			holder = (FeedBackDetailsHolder)convertView.getTag();
		}
		
		// The cast is unchecked at compile time because the list is raw.
		MessageCenter message = (MessageCenter)messages.get(position);
		FeedBackDetailsHolder.getDateView(holder).setText(message.getReceiveDate());
		
		// Content and reply are written on every bind, so a reused row never keeps the previous
		// message's text.
		FeedBackDetailsHolder.getContentView(holder).setText(message.getOpinionComment());
		FeedBackDetailsHolder.getReplyView(holder).setText(message.getReplyComment());
		
		return convertView;
	}

	/**
	 * 描述: 意见详情
	 */
	public static class FeedBackDetailsHolder{
		/**
		 * Each field is filled once per inflated row by the static setters and read back by the
		 * getters on every bind.
		 */
		private TextView dateView;
		private TextView contentView;
		private TextView replyView;
		
		public static TextView getDateView(FeedBackDetailsHolder holder) {
			return holder.dateView;
		}
		public static TextView setDateView(FeedBackDetailsHolder holder,TextView dateView) {
			holder.dateView = dateView;
			return dateView;
		}
		public static TextView getContentView(FeedBackDetailsHolder holder) {
			return holder.contentView;
		}
		public static TextView setContentView(FeedBackDetailsHolder holder,TextView contentView) {
			holder.contentView = contentView;
			return contentView;
		}
		public static TextView getReplyView(FeedBackDetailsHolder holder) {
			return holder.replyView;
		}
		public static TextView setReplyView(FeedBackDetailsHolder holder,TextView replyView) {
			holder.replyView = replyView;
			return replyView;
		}
	}

}

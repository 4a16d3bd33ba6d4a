/*
 * Backs a feedback-details list in which each entry of the given linked list is cast to
 * MessageCenter and drawn as a row holding its receive time, the feedback text and the reply text.
 * The adapter keeps the caller's list by reference, so later changes to it appear only after the
 * owner notifies the adapter. getCount treats a null list as empty, but getItem and getView read
 * the list directly.
 */
package com.ralvonia.adapter;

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
 * 意见反馈详情页
 */

public class FeedBackDetailsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Raw, untyped list: getView casts every element to MessageCenter, so an element of any other
     * type throws ClassCastException when its row is drawn.
     */
    private LinkedList messages;

    public FeedBackDetailsAdapter(Context context, LinkedList messages) {
        this.context = context;
        this.messages = messages;
    }


    @Override
    public int getCount() {
        int count = 0;
        if (messages != null) {
            count = messages.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row layout is inflated only when the ListView offers no recycled view; the holder
        // stored in the tag saves repeating the three findViewById lookups when a row is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.feed_back_details_item, null);
            holder.timeText = convertView.findViewById(R.id.tv_feed_back_time);
            holder.contentText = convertView.findViewById(R.id.tv_feed_back_content);
            holder.replyText = convertView.findViewById(R.id.tv_reply_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All three texts are written on every call, so a recycled row never keeps the time,
        // feedback or reply of the position it showed before.
        MessageCenter msg = (MessageCenter) messages.get(position);
        String time = msg.getReceiveDate();
        holder.timeText.setText(time);
        holder.contentText.setText(msg.getOpinionComment());
        holder.replyText.setText(msg.getReplyComment());
        return convertView;
    }

    private static class ViewHolder {
        private TextView timeText;
        private TextView contentText;
        private TextView replyText;
    }
}

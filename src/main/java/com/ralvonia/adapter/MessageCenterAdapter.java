/*
 * Renders MessageCenterBean rows for a message list. Each row shows an icon taken from a drawable
 * resource id, a title, a summary, a time, and a new-message dot that appears only when the bean
 * is flagged as new. The bean list is held by reference, and getCount treats a null list as empty.
 * refreshUI only records a position.
 */
package com.ralvonia.adapter;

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

public class MessageCenterAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MessageCenterBean> beans;
    private int position;

    public MessageCenterAdapter(Context context, ArrayList<MessageCenterBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (beans != null) {
            count = beans.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.message_center_item, null);
            holder.iconImage = convertView.findViewById(R.id.iv_message_icon);
            holder.titleText = convertView.findViewById(R.id.tv_message_title);
            holder.contentText = convertView.findViewById(R.id.tv_message_summary);
            holder.timeText = convertView.findViewById(R.id.tv_message_time);
            holder.newMsgDot = convertView.findViewById(R.id.tv_new_msg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageCenterBean bean = beans.get(position);
        // getIconId must return a valid drawable resource id; otherwise getDrawable throws
        // Resources.NotFoundException.
        holder.iconImage.setImageDrawable(context.getResources().getDrawable(bean.getIconId()));
        holder.titleText.setText(bean.getTitle());
        holder.contentText.setText(bean.getContent());
        holder.timeText.setText(bean.getTime());
        // Visibility is set in both branches so that a recycled row never keeps the dot from the
        // message it showed before.
        if (bean.getIsNewMsg()) {
            holder.newMsgDot.setVisibility(View.VISIBLE);
        } else {
            holder.newMsgDot.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class ViewHolder {
        private TextView titleText;
        private TextView contentText;
        private TextView timeText;
        private  ImageView iconImage;
        private TextView newMsgDot;
    }

    public void refreshUI(int position) {
        this.position = position;

    }
}

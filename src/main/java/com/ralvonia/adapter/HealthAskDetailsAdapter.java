/*
 * Shows a list of MessageCenter entries as rows with a date, a title, content and an icon. Rows
 * whose jump URL is empty are reported as disabled. An icon is loaded from the image host by
 * joining a fixed base with the entry's relative icon path. When an entry has no icon path, the
 * result depends on its type: news entries hide the icon and all other types show a default
 * drawable. The message list is read by reference in getView and isEnabled, while getCount and
 * getItem tolerate a null list.
 */
package com.ralvonia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.util.RequestUrlsUtils;
import com.app.util.StringUtils;
import com.app.util.image.ImageLoader;
import com.ralvonia.bj.network.Hosts;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.doctor.R;
import com.ralvonia.domain.MessageCenter;

import java.util.ArrayList;

public class HealthAskDetailsAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Untyped list: getView and isEnabled cast each element to MessageCenter.
     */
    private ArrayList messages;
    private Context context;
    public HealthAskDetailsAdapter(Context context, ArrayList messages) {
        this.messages = messages;
        this.context = context;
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
        Object obj = null;
        if (this.messages != null) {
            obj = this.messages.get(position);
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The entry is read before any view is set up, so a bad position or a wrong element type
        // fails before any inflation happens.
        final MessageCenter msg = (MessageCenter) messages.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.list_item_health_ask_details, null);
            viewHolder.timeText = convertView.findViewById(R.id.tv_health_ask_details_time);
            viewHolder.titleText = convertView.findViewById(R.id.tv_health_ask_details_title);
            viewHolder.iconImage = convertView.findViewById(R.id.iv_health_ask_details_img);
            viewHolder.contentText = convertView.findViewById(R.id.iv_health_ask_details_content);
            viewHolder.lookDetailsLayout  = convertView.findViewById(R.id.rl_look_details);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The receive date must not be null here. The year and month markers are replaced by
        // hyphens and the day marker is removed, which turns the Chinese-style date into a
        // hyphen-separated one.
        String time = msg.getReceiveDate();
        time = time.replaceAll("年", "-");
        time = time.replaceAll("月", "-");
        time = time.replaceAll("日", "");
        viewHolder.timeText.setText(time);
        viewHolder.titleText.setText(msg.getTitle());
        viewHolder.contentText.setText(msg.getContent());
        // Visibility is reset first because a recycled row may have had its icon hidden by an
        // earlier news entry with no icon.
        if (viewHolder.iconImage != null) {
            viewHolder.iconImage.setVisibility(View.VISIBLE);
        }
        // When an icon path is present, both branches load it the same way. They differ only when
        // the path is missing: news hides the ImageView and every other type shows the default
        // icon.
        if ("news".equalsIgnoreCase(msg.getType())) {
            if (msg.getIconUrl() != null && msg.getIconUrl().length() > 0 && context != null && viewHolder.iconImage != null) {
                String url = Hosts.appendPath(
                        RequestUrlsUtils.IMG_RALVONIA_COM, msg.getIconUrl());
                // The default message-center drawable is fetched through the app-wide context from
                // ContextManager and passed as both drawable arguments, while the adapter's own
                // context is passed to the loader.
                ImageLoader.getInstance().load(context, viewHolder.iconImage, url, ContextManager.getContext().getResources()
                        .getDrawable(R.drawable.message_center_default_icon), ContextManager.getContext().getResources()
                        .getDrawable(R.drawable.message_center_default_icon));
            } else {
                if (viewHolder.iconImage != null) {
                    viewHolder.iconImage.setVisibility(View.GONE);
                }
            }
        } else {
            if (msg.getIconUrl() != null && msg.getIconUrl().length() > 0 && context != null && viewHolder.iconImage != null) {
                String url = Hosts.appendPath(
                        RequestUrlsUtils.IMG_RALVONIA_COM, msg.getIconUrl());
                ImageLoader.getInstance().load(context, viewHolder.iconImage, url, ContextManager.getContext().getResources()
                        .getDrawable(R.drawable.message_center_default_icon), ContextManager.getContext().getResources()
                        .getDrawable(R.drawable.message_center_default_icon));
            } else {
                // Setting the default resource replaces any image left behind by the entry this
                // recycled row showed before.
                if(viewHolder.iconImage!=null){
                    viewHolder.iconImage.setImageResource(R.drawable.message_center_default_icon);
                }
            }
        }

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        boolean isEnable = true;
        final MessageCenter msg = (MessageCenter) messages.get(position);
        if (StringUtils.isEmpty(msg.getJumpUrl())) {
            isEnable = false;
        }
        return isEnable;
    }

    /**
     * Caches the row's child views so that a recycled row skips the findViewById lookups.
     */
    private static class ViewHolder {
        TextView timeText;
        TextView titleText;
        ImageView iconImage;
        TextView contentText;
        View lookDetailsLayout;

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}

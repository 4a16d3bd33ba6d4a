/*
 * Shows a list of event messages in a RecyclerView. Each row gets a background image, a title, a
 * subtitle and a start-end date range, and taps are throttled and passed to the listener given at
 * construction. setData replaces the list and appendData extends it, and both redraw every row.
 * The context is captured in onCreateViewHolder and used during binding, so binding relies on a
 * holder having been created first.
 */
package com.ralvonia.doctor.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.image.DateUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.ralvonia.doctor.R;
import com.ralvonia.domain.EventMsgBean;

import g.w.imageloader.ImageRequest;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class EventMsgListAdapter extends RecyclerView.Adapter<EventMsgListAdapter.ViewHolder> {

    /**
     * Null until setData or appendData receives a non-null list; getItemCount reports 0 while it
     * is null.
     */
    private List<EventMsgBean> beans;

    /**
     * Taken from the parent in onCreateViewHolder and used by onBindViewHolder for image loading
     * and resources.
     */
    private Context context;

    private OnItemClickListener listener;

    public EventMsgListAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bgIV)
        public ImageView bgIV;
        @BindView(com.ralvonia.x5.R.id.titleTV)
        public TextView titleTV;
        @BindView(R.id.subTitleTV)
        public TextView subTitleTV;
        @BindView(R.id.timeTV)
        public TextView timeTV;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.item_event_msg_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EventMsgBean eventMsgBean = beans.get(position);

        //背景图
        if (!TextUtils.isEmpty(eventMsgBean.getListImageUrl())) {
            // The default drawable is shown both while loading and on failure; an empty url skips
            // the loader and sets that drawable directly.
            ImageRequest.with(context)
                    .url(eventMsgBean.getListImageUrl())
                    .placeholderResId(R.drawable.bg_event_msg_default)
                    .errorResId(R.drawable.bg_event_msg_default)
                    .into(holder.bgIV);
        } else {
            holder.bgIV.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_event_msg_default));
        }

        //标题
        if (!TextUtils.isEmpty(eventMsgBean.getViewActName())) {
            holder.titleTV.setText(eventMsgBean.getViewActName());
        } else {
            // Cleared explicitly because rows are recycled and would otherwise keep an earlier
            // item's text.
            holder.titleTV.setText("");
        }

        //子标题
        if (!TextUtils.isEmpty(eventMsgBean.getViewActDesc())) {
            holder.subTitleTV.setText(eventMsgBean.getViewActDesc());
        } else {
            holder.subTitleTV.setText("");
        }
        //时间
        String startTime = "";
        // The string is parsed as a long before formatting; a non-numeric value throws, and the
        // catch leaves this side empty.
        if (!TextUtils.isEmpty(eventMsgBean.getViewActStartTime())) {
            try {
                startTime = DateUtils.formatDateDots(Long.parseLong(eventMsgBean.getViewActStartTime()));
            } catch (Exception e) {
                // 解析失败时保持为空
            }
        }
        String endTime = "";
        if (!TextUtils.isEmpty(eventMsgBean.getViewActEndTime())) {
            try {
                endTime = DateUtils.formatDateDots(Long.parseLong(eventMsgBean.getViewActEndTime()));
            } catch (Exception e) {
                // 解析失败时保持为空
            }
        }
        // Only when both sides are empty is the field blank. If just the start parses, the text is
        // the start date followed by "-" with nothing after it.
        if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
            holder.timeTV.setText("");
        } else {
            holder.timeTV.setText(startTime + "-" + endTime);
        }


        // throttleFirst delivers the first click and drops any further ones within the next
        // second. The position and bean are the ones captured at this bind.
        RxView.clicks(holder.itemView)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(v -> {
                    dispatchItemClick(holder, position, eventMsgBean, v);
                });
    }

    private void dispatchItemClick(ViewHolder holder, int position, EventMsgBean eventMsgBean, Void v) {
        if (null != listener) {
            listener.onItemClick(holder.itemView, position, eventMsgBean);
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    /**
     * A null list is ignored and the current rows stay. The given list is kept by reference, not
     * copied.
     */
    public void setData(List<EventMsgBean> data) {
        if (null == data) {
            return;
        }
        this.beans = data;
        notifyDataSetChanged();
    }

    /**
     * When a list already exists, the items are added into that same list object, so a list passed
     * earlier to setData grows too.
     */
    public void appendData(List<EventMsgBean> data) {
        if (null == data) {
            return;
        }
        if (null == this.beans) {
            this.beans = data;
        } else {
            this.beans.addAll(data);
        }

        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, EventMsgBean eventMsgBean);
    }
}

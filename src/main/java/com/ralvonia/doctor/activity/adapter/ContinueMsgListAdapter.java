/*
 * Shows message rows with a time, title and content in a RecyclerView, and hides the divider and
 * detail row for one subject value. setMessages replaces the list and appendMessages extends it,
 * each followed by a full redraw. Row taps are throttled to one per second and passed to the
 * listener given to the constructor, together with the row view, position and message.
 */
package com.ralvonia.doctor.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.doctor.R;
import com.ralvonia.domain.MsgInfoListBean;

import app.image.ChannelUtils;
import app.image.DateUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 消息列表适配器
 */
public class ContinueMsgListAdapter extends RecyclerView.Adapter<ContinueMsgListAdapter.ViewHolder> {

    /**
     * The context is taken from the parent in onCreateViewHolder and is used only there, for
     * inflation.
     */
    private Context context;
    private List<MsgInfoListBean.ListBean> messages;

    private ContinueItemClickListener listener;

    public ContinueMsgListAdapter(ContinueItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null argument is ignored. The first list is adopted by reference and later ones are added
     * to it, so appending [c] after [a, b] leaves three rows.
     */
    public void appendMessages(List<MsgInfoListBean.ListBean> appendMessages) {
        if (appendMessages == null) {
            return;
        }
        if (messages == null) {
            messages = appendMessages;
        } else {
            messages.addAll(appendMessages);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        MsgInfoListBean.ListBean vo = messages.get(position);
        // A non-empty effectiveTime is parsed as a long, so a string that is not a whole number
        // throws NumberFormatException during the bind. An empty value hides the time label.
        if (!TextUtils.isEmpty(vo.getEffectiveTime())) {
            viewHolder.timeTV.setVisibility(View.VISIBLE);
            viewHolder.timeTV.setText(DateUtils.formatDateMinute(Long.parseLong(vo.getEffectiveTime())));
        } else {
            viewHolder.timeTV.setVisibility(View.GONE);
            viewHolder.timeTV.setText("");
        }
        if (!TextUtils.isEmpty(vo.getTitle())) {
            viewHolder.titleTV.setText(vo.getTitle());
        } else {
            viewHolder.titleTV.setText("");
        }
        if (!TextUtils.isEmpty(vo.getContent())) {
            viewHolder.contentTV.setText(vo.getContent());
        } else {
            viewHolder.contentTV.setText("");
        }
        // Rows whose subject equals ChannelUtils.BINARY_CODE_15 hide both the divider and the
        // detail row. Every other subject, including null, shows them.
        if (ChannelUtils.BINARY_CODE_15.equals(vo.getSubject())) {
            viewHolder.viewDivider.setVisibility(View.GONE);
            viewHolder.checkDetailRL.setVisibility(View.GONE);
        } else {
            viewHolder.viewDivider.setVisibility(View.VISIBLE);
            viewHolder.checkDetailRL.setVisibility(View.VISIBLE);
        }
        // The position and message captured here are the ones from bind time, and the listener
        // receives them as they were then.
        RxView.clicks(viewHolder.itemView).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> dispatchItemClick(viewHolder, position, vo, aVoid));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        context = viewGroup.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.item_continue_msg_list, viewGroup,
                false);
        return new ViewHolder(v);
    }

    /**
     * Forwards the tap only when a listener was given; the Void click value is unused.
     */
    private void dispatchItemClick(ViewHolder viewHolder, int position, MsgInfoListBean.ListBean vo, Void aVoid) {
        if (listener != null) {
            listener.onItemClick(viewHolder.itemView, position, vo);
        }
    }

    /**
     * Replaces the list. A null argument is ignored and the current rows stay.
     */
    public void setMessages(List<MsgInfoListBean.ListBean> messages) {
        if (messages == null) {
            return;
        }

        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    public interface ContinueItemClickListener {
        void onItemClick(View v, int position, MsgInfoListBean.ListBean vo);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.timeTV)
        public TextView timeTV;
        /**
         * contentTV and titleTV use ids from com.ralvonia.x5.R, so the item layout must use those
         * ids.
         */
        @BindView(com.ralvonia.x5.R.id.contentTV)
        public TextView contentTV;
        @BindView(com.ralvonia.x5.R.id.titleTV)
        public TextView titleTV;
        @BindView(R.id.viewDivider)
        public View viewDivider;
        @BindView(R.id.checkDetailRL)
        public RelativeLayout checkDetailRL;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

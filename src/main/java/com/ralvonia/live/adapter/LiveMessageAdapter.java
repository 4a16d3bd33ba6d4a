/*
 * Keeps the live chat as a list of at most 500 messages and binds each to a row that renders
 * nickname and text through an HTML string template, with a heart icon for type 1 messages.
 * addMessage appends, then posts the single RefreshTask on a WeakHandler to run 300 ms later. Adds
 * that come within 300 ms of the previous one cancel that post and widen the pending range, so a
 * burst is announced with one notifyItemRangeInserted. When the task runs it clears its range and
 * calls the optional AddMessageListener.
 */
package com.ralvonia.live.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvonia.api.utils.WeakHandler;

import com.ralvonia.live.R;
import com.ralvonia.live.model.LiveMessage;

import java.util.LinkedList;
import java.util.List;

/**
 * Chat list adapter. New messages are announced to RecyclerView by a delayed RefreshTask, not from
 * inside addMessage; only the drop of the oldest message is announced at once.
 */
public class LiveMessageAdapter extends RecyclerView.Adapter<LiveMessageAdapter.ViewHolder> {

    private WeakHandler                handler      = new WeakHandler();
    /**
     * One task object is reused for every post; its two fields are the pending inserted range,
     * which addMessage and run both read and write.
     */
    private RefreshTask                refreshTask  = new RefreshTask(0, 0);
    /**
     * Wall-clock time of the previous add in milliseconds; it starts at 0, so the first add always
     * takes the 300 ms-or-more branch.
     */
    private long                       lastAddTime;
    private List<LiveMessage>          messages;
    private AddMessageListener         addMessageListener;
    private Context                    context;

    public LiveMessageAdapter(Context context) {
        this.context = context;
        messages = new LinkedList<>();
    }

    public void addMessage(LiveMessage msg) {

        // Keeps at most 500 messages by dropping the oldest. LinkedList makes removal at the head
        // cheap. The removal is announced at once, and a pending range moves up by one.
        if (messages.size() == 500) {
            messages.remove(0);
            notifyItemRemoved(0);
            // Example: with 500 messages and a pending range starting at 498, dropping index 0
            // shifts those rows to 497.
            if (refreshTask.startPosition > 0) {
                refreshTask.startPosition--;
            }
        }

        // startPosition is the index of the first message not yet announced. An itemCount of 0
        // means nothing is pending, so only the first add after a refresh sets it.
        if (messages.size() == 0) {
            refreshTask.startPosition = 0;
        } else {
            if (refreshTask.itemCount == 0) {
                refreshTask.startPosition = messages.size();
            }
        }

        messages.add(msg);

        // Example: adds at 0, 100 and 250 ms give itemCount 1, 2 and 3. Each repost moves the run
        // to 300 ms after the latest add, so one notification at 550 ms covers all three rows.
        if (System.currentTimeMillis() - lastAddTime < 300) {
            handler.removeCallbacks(refreshTask);
            refreshTask.itemCount++;
        } else {
            refreshTask.itemCount = 1;
        }
        lastAddTime = System.currentTimeMillis();

        handler.postDelayed(refreshTask, 300);
    }

    @Override
    public int getItemCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Uses the message's hashCode for positions inside the list, and the RecyclerView default
        // for an empty list or a position past the end.
        return (messages == null || messages.size() == 0
                || messages.size() - 1 < position) ? super.getItemId(position)
                : messages.get(position).hashCode();
    }

    public List<LiveMessage> getMessages() {
        return messages;
    }

    public interface AddMessageListener {
        void OnAddSuccess();
    }

    public void setAddMessageListener(AddMessageListener addMessageListener) {
        this.addMessageListener = addMessageListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LiveMessage msg = messages.get(position);
        // Both branches set the icon's visibility because a recycled holder keeps the value from
        // its previous message.
        if (msg.getType() == 1) {
            holder.messageText.setText(Html.fromHtml(String.format(context.getString(R.string.bj_live_message_heart), htmlText(msg.getNickName()), htmlText(msg.getMessage()))));
            holder.heartIcon.setVisibility(View.VISIBLE);
        } else {
            holder.messageText.setText(Html.fromHtml(String.format(context.getString(R.string.bj_live_message), htmlText(msg.getNickName()), htmlText(msg.getMessage()))));
            holder.heartIcon.setVisibility(View.GONE);
        }
    }

    private static String htmlText(String text) {
        // Escapes markup so user text shows literally after Html.fromHtml; null passes through
        // unchanged, and String.format then prints it as "null".
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup p, int vt) {
        // With a null parent, the layout parameters on the item layout's root are not resolved
        // against the RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.bj_live_item_live_message, null));
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView  messageText;
        ImageView heartIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            messageText = (TextView) itemView.findViewById(R.id.messageTV);
            heartIcon = (ImageView) itemView.findViewById(R.id.heartIV);
        }
    }

    private class RefreshTask implements Runnable {

        int startPosition;
        int itemCount;

        public RefreshTask(int startPosition, int itemCount) {
            super();
            this.startPosition = startPosition;
            this.itemCount = itemCount;
        }

        @Override
        public void run() {
            notifyItemRangeInserted(startPosition, itemCount);
            // Setting itemCount back to 0 marks nothing as pending, so the next addMessage sets a
            // fresh startPosition.
            startPosition = itemCount = 0;
            if (addMessageListener != null) {
                addMessageListener.OnAddSuccess();
            }
        }
    }

}

/*
 * Keeps up to 500 live chat messages for a RecyclerView and batches insert notifications. Each
 * addMessage appends at once and posts a shared MessageFlushTask 300 ms later on the main looper.
 * Adds less than 300 ms apart cancel and re-post that task, which grows the batch. When the task
 * runs it reports one inserted range, resets itself and tells the OnFlushListener. Rows render
 * nickname and text as HTML from string resources, with a heart icon for type 1 messages.
 */
package app.live.message;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvonia.live.R;
import com.ralvonia.live.model.LiveMessage;

import android.os.Handler;

import java.util.LinkedList;
import java.util.List;

/**
 * 直播聊天消息列表的Adapter
 */
public class LiveMessageAdapter extends RecyclerView.Adapter<LiveMessageAdapter.MessageViewHolder> {

    /**
     * 直播间聊天信息的最大数量
     */
    private final static int MAX_MESSAGE_COUNT = 500;

    private List<LiveMessage> messages;
    /**
     * Posting to the main looper means the flush and its notify call run on the UI thread.
     */
    private Handler htmlHelper = new Handler(android.os.Looper.getMainLooper());
    private Context context;
    /**
     * 一个消息刷新的任务
     */
    private MessageFlushTask flushTask = new MessageFlushTask(0, 0);
    /**
     * Time of the previous addMessage, used to decide whether a new message joins the pending
     * batch.
     */
    private long lastAddTime;

    public LiveMessageAdapter(Context context) {
        this.context = context;
        messages = new LinkedList<>();
    }

    /**
     * 添加消息
     */
    public void addMessage(LiveMessage message) {
        // At MAX_MESSAGE_COUNT (500) the oldest message is dropped before adding, so the list
        // never grows past 500. The list is told at once, and an open batch moves up by one.
        if (messages.size() == MAX_MESSAGE_COUNT) {
            messages.remove(0);
            notifyItemRemoved(0);
            if (flushTask.start > 0) {
                flushTask.start--;
            }
        }

        // flushTask.start is the index of the first message in the pending batch, and a count of
        // 0 means no batch is open. For example, with 10 messages and no open batch, start
        // becomes 10.
        if (messages.size() == 0) {
            flushTask.start = 0;
        } else {
            if (flushTask.count == 0) {
                flushTask.start = messages.size();
            }
        }

        messages.add(message);

        // Within 300 ms of the previous add, the pending flush is cancelled and the batch grows.
        // Otherwise a new batch of one starts. For example, adds at 0, 100 and 250 ms give count 3
        // and a single notifyItemRangeInserted at about 550 ms.
        if (System.currentTimeMillis() - lastAddTime < 300) {
            htmlHelper.removeCallbacks(flushTask);
            flushTask.count++;
        } else {
            flushTask.count = 1;
        }
        lastAddTime = System.currentTimeMillis();
        // 延迟300毫秒再刷新
        htmlHelper.postDelayed(flushTask, 300);
    }

    public List<LiveMessage> getMessages() {
        return messages;
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        LiveMessage message = messages.get(position);
        // Type 1 uses the heart string and shows the icon. Every other type hides the icon, which
        // matters because holders are reused.
        if (message.getType() == 1) {
            holder.messageText.setText(Html.fromHtml(String.format(context.getString(R.string.bj_live_message_heart), message.getNickName(), message.getMessage())));
            holder.heartIcon.setVisibility(View.VISIBLE);
        } else {
            holder.messageText.setText(Html.fromHtml(String.format(context.getString(R.string.bj_live_message), message.getNickName(), message.getMessage())));
            holder.heartIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.bj_live_item_live_message, null));
    }

    private OnFlushListener listener;

    public void setListener(OnFlushListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Out-of-range positions fall back to the default id; otherwise the message's hashCode
        // serves as the id.
        if (messages == null || messages.size() == 0 || messages.size() - 1 < position) {
            return super.getItemId(position);
        } else {
            return messages.get(position).hashCode();
        }
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {

        public TextView messageText;
        public ImageView heartIcon;

        public MessageViewHolder(View itemView) {
            super(itemView);
            messageText = (TextView) itemView.findViewById(R.id.messageTV);
            heartIcon = (ImageView) itemView.findViewById(R.id.heartIV);
        }
    }

    public class MessageFlushTask implements Runnable {
        public int start = 0;
        public int count = 0;

        public MessageFlushTask(int start, int count) {
            this.start = start;
            this.count = count;
        }

        @Override
        public void run() {
            // 刷新这一批新消息
            notifyItemRangeInserted(start, count);
            // Setting count back to 0 marks that no batch is open, so the next addMessage sets
            // start to the current list size.
            start = 0;
            count = 0;
            // Called after the range notify, so the listener runs once the new items have already
            // been reported.
            if (listener != null) {
                listener.onBatchFlushed();
            }
        }

    }

    public interface OnFlushListener {
        void onBatchFlushed();
    }

}

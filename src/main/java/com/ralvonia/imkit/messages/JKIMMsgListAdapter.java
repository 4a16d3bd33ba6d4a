/*
 * Backs a RecyclerView message list in which each message sits in a Wrapper with its own selected
 * flag. Row 0 is the newest-added row: addToStart inserts there, and addToEnd appends a batch
 * behind the existing rows. Row types, providers and the isOutByType flag come from the JKIMUiKit
 * view config. onBindViewHolder copies the adapter's listeners, loaders, display metrics, scroll
 * flag and selection flag onto the row's provider just before binding. Time headers are set on
 * messages through setShowTime, using a five-minute gap and the lastShowTime field shared by
 * addToEnd and addToStart. Selection state is the selectedCount and selectionMode pair, reset
 * together by deselectAllItems and reported to the SelectionListener.
 */
package com.ralvonia.imkit.messages;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvonia.imkit.JKIMUiKit;
import app.imkit.ui.ImageLoader;
import app.imkit.ui.UserInfoResolver;
import app.imkit.ui.BaseViewHolder;
import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.imkit.plug.provider.JKIMessageProvider;
import com.ralvonia.imlib.utils.JKIMLogger;

import java.util.ArrayList;
import java.util.List;

public class JKIMMsgListAdapter<MESSAGE extends JKIMUIMessage> extends RecyclerView.Adapter<BaseViewHolder>
        implements JKIMScrollMoreListener.OnLoadMoreListener {

    public static final long LATMSG_TIME_OFFSET = 0L;
    /**
     * Minimum gap in milliseconds between two shown time headers: 5 * 60 * 1000 = 300000, which is
     * five minutes.
     */
    protected int showTimeInterval = 5 * 60 * 1000;
    /**
     * Passed unchanged to each provider on bind as provider.widgetMultiple.
     */
    private float widgetMultiple;

    /**
     * Timestamp that addToStart measures its five-minute gap from; addToEnd resets it to the
     * timestamp of row 0.
     */
    private long lastShowTime = 0L;

    private String conversationId;
    /**
     * Rows in display order; a Wrapper pairs a message with its selected flag, so replacing a
     * row's message must carry the flag across.
     */
    private List<Wrapper> wrappers;
    private ImageLoader imageLoader;
    private UserInfoResolver userDataLoader;

    private OnMsgClickListener<MESSAGE> msgClickListener;
    private OnMsgLongClickListener<MESSAGE> msgLongClickListener;
    private OnAvatarClickListener<MESSAGE> avatarClickListener;
    private OnMsgStatusViewClickListener<MESSAGE> msgStatusViewClickListener;
    private long timestamp;


    private DisplayMetrics displayMetrics;
    private JKIMMessageListStyle style;
    private Context context;
    private LinearLayoutManager layoutManager;
    private OnLoadMoreListener loadMoreListener;

    /**
     * Copied to each provider's scroll field on bind; JKIMScrollMoreListener clears it and rebinds
     * all rows when a vertical scroll comes to rest.
     */
    private boolean scrolling;

    private SelectionListener selectionListener;
    /**
     * Stays false until something turns it on; onSelectionRemoved turns it off once selectedCount
     * falls to zero.
     */
    private boolean selectionMode;
    /**
     * Number of selected rows, reported to the selection listener through notifySelectionChanged.
     */
    private int selectedCount;

    public JKIMMsgListAdapter(String conversationId, ImageLoader imageLoader,
                              UserInfoResolver userDataLoader, float widgetMultiple) {
        this.conversationId = conversationId;
        this.imageLoader = imageLoader;
        this.userDataLoader = userDataLoader;
        this.wrappers = new ArrayList<>();
        this.widgetMultiple = widgetMultiple;
    }





    /**
     * Marks time headers on the batch first, so the flags are set before the rows bind, then
     * appends it and notifies one range insert starting at the old size. For example, with 10 rows
     * and 20 new messages the call is notifyItemRangeInserted(10, 20).
     */
    public void addToEnd(List<MESSAGE> list) {
        int current = this.wrappers.size();
        markShowTime(list);
        for (int i = 0; i < list.size(); i++) {
            MESSAGE msg = list.get(i);
            wrappers.add(new Wrapper<>(msg));

        }
        notifyItemRangeInserted(current, wrappers.size() - current);
        // Re-anchors lastShowTime to row 0's timestamp, so the next addToStart measures its gap
        // from the topmost message, even when that row shows no header.
        if (wrappers != null && wrappers.size() > 0 && wrappers.get(0).data != null && wrappers.get(0).data instanceof JKIMUIMessage
                && ((JKIMUIMessage) wrappers.get(0).data).getMessage() != null) {
            lastShowTime = ((JKIMUIMessage) wrappers.get(0).data).getMessage().getTimestamp();
        }
    }



    // 是否需要滚到列表顶部
    public void addToStart(MESSAGE message, boolean scrollToTop) {
        // 添加时间
        if (message != null && message.message != null && message.message.getTimestamp() > lastShowTime + showTimeInterval) {
            // Reached only when the gap is strictly greater than the interval, unlike
            // markShowTime's >=. With lastShowTime at 1,000,000, a message at 1,300,000 gets no
            // header but one at 1,300,001 does; lastShowTime moves only when a header is shown.
            message.setShowTime(true);
            lastShowTime = message.message.getTimestamp();
        }
        Wrapper<MESSAGE> element = new Wrapper<>(message);
        this.wrappers.add(0, element);
        notifyItemRangeInserted(0, 1);

        // Scrolls only if setLayoutManager was called; position 0 is the row just inserted.
        if (layoutManager != null && scrollToTop) {
            layoutManager.scrollToPosition(0);
        }
    }








    /**
     * Removes every row with a full refresh instead of a range removal.
     */
    public void clear() {
        this.wrappers.clear();
        notifyDataSetChanged();
    }





    /**
     * Removes by the message's id, not by object identity, so a different instance with the same
     * id removes the same row.
     */
    public void delete(final MESSAGE message){
        deleteById(message.getMsgId());
    }




    /**
     * Each position is looked up again after earlier removals, because every removal shifts later
     * rows up by one; ids not in the list are skipped.
     */
    public void delete(List<MESSAGE> messages){
        for (MESSAGE m : messages){
            int position = this.findPositionById(m.getMsgId());
            if (position >= 0) {
                this.wrappers.remove(position);
                notifyItemRemoved(position);
            }
        }
    }




    /**
     * Removes only the first row whose id matches; an id with no row changes nothing.
     */
    public void deleteById(long id){
        int position = this.findPositionById(id);
        if (position >= 0) {
            this.wrappers.remove(position);
            notifyItemRemoved(position);
        }
    }


    /**
     * findPositionById compares unboxed values, so equal ids match even when the Long objects
     * differ.
     */
    public void deleteByIds(Long[] ids){
        for(Long id : ids){
            int position = this.findPositionById(id);
            if (position >= 0) {
                this.wrappers.remove(position);
                notifyItemRemoved(position);
            }
        }
    }


    /**
     * Collects the selected messages before removing them, then resets the selection state;
     * deselectAllItems reports a count of 0 to the listener.
     */
    public void deleteSelectedMessages(){
        this.delete(this.getSelectedMessages());
        this.deselectAllItems();
    }



    /**
     * Refreshes only the rows that were selected, then resets selectionMode and selectedCount and
     * notifies the listener once.
     */
    public void deselectAllItems() {
        for (int i = 0; i < wrappers.size(); i++) {
            Wrapper wrapper = wrappers.get(i);
            if (wrapper.selected) {
                wrapper.selected = false;
                notifyItemChanged(i);
            }
        }
        selectionMode = false;
        selectedCount = 0;
        notifySelectionChanged();
    }




    /**
     * Disables the selection mode.
     */
    public void disableSelectionMode() {
        // The listener is cleared before deselectAllItems, so the final zero count is not reported
        // to it.
        this.selectionListener = null;
        deselectAllItems();
    }




    /**
     * Enables the selection mode.
     */
    public void enableSelectionMode(SelectionListener selectionListener) {
        // Only stores the listener; selectionMode itself stays false here.
        if (selectionListener == null) {
            throw new IllegalArgumentException("SelectionListener must not be null.");
        }
        this.selectionListener = selectionListener;
    }




    @Override
    public int getItemCount() {
        return this.wrappers.size();
    }




    @Override
    public int getItemViewType(int position) {
        Wrapper wrapper = wrappers.get(position);
        // A row whose data is not a JKIMUIMessage gets -1. Otherwise the view config maps the
        // message to a type, and onCreateViewHolder passes that type back to the same config.
        int type = -1;
        if (wrapper.data instanceof JKIMUIMessage) {
            JKIMUIMessage message = (JKIMUIMessage) wrapper.data;
            type = JKIMUiKit.getInstance().getViewConfig().getItemViewType(message);
        }
        return type;
    }




    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }




    /**
     * Returns the messages list.
     */
    public List<MESSAGE> getMessageList() {
        // Builds a new list in row order, so changing the result does not change the adapter's
        // rows.
        List<MESSAGE> messages = new ArrayList<>();
        for (Wrapper wrapper : wrappers) {
            if (wrapper.data instanceof JKIMUIMessage) {
                messages.add((MESSAGE) wrapper.data);
            }
        }
        return messages;
    }





    public boolean getScrolling() {
        return scrolling;
    }





    /**
     * Returns the selected messages if selection mode is enabled.
     */
    public ArrayList<MESSAGE> getSelectedMessages() {
        // Selected messages come back in row order, newest-added first, in a new list.
        ArrayList<MESSAGE> selectedItems = new ArrayList<>();
        for (Wrapper messageWrapper : wrappers) {
            if (messageWrapper.data instanceof JKIMUIMessage && messageWrapper.selected) {
                selectedItems.add((MESSAGE) messageWrapper.data);
            }
        }
        return selectedItems;
    }





    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        // Forwards a page request from JKIMScrollMoreListener to the registered listener; with no
        // listener the request is dropped.
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(page, totalItemsCount);
        }
    }


    /**
     * Same effect as deleteById: the first row with a matching id is removed, and -1 means no
     * change.
     */
    public void removeItem(long msgId) {
        int position = this.findPositionById(msgId);
        if (position != -1) {
            this.wrappers.remove(position);
            notifyItemRemoved(position);
        }
    }


    public void removeItem(MESSAGE item){
        int position = this.findPositionById(item.getMsgId());
        if (position != -1) {
            this.wrappers.remove(position);
            notifyItemRemoved(position);
        }
    }





    /**
     * Needed by addToStart to scroll to the new row; without it, scrollToTop has no effect.
     */
    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }





    /**
     * Sets a MsgLongClickListener.
     *
     * @param listener the listener for a single message long click.
     */
    public void setMsgLongClickListener(OnMsgLongClickListener<MESSAGE> listener) {
        this.msgLongClickListener = listener;
    }




    public void setMsgStatusViewClickListener(OnMsgStatusViewClickListener<MESSAGE> listener) {
        this.msgStatusViewClickListener = listener;
    }




    public void setOnAvatarClickListener(OnAvatarClickListener<MESSAGE> listener) {
        this.avatarClickListener = listener;
    }




    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }




    /**
     * Sets a MsgClickListener.
     *
     * @param listener the listener for a messages list click.
     */
    public void setOnMsgClickListener(OnMsgClickListener<MESSAGE> listener) {
        this.msgClickListener = listener;
    }




    /**
     * Only stored; rows pick up the value on their next bind.
     */
    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }




    /**
     * Supplies the context and display metrics read on bind, and the style applied to each newly
     * created provider.
     */
    public void setStyle(Context context, JKIMMessageListStyle style) {
        this.context = context;
        this.style = style;
        displayMetrics = this.context.getResources().getDisplayMetrics();
    }



    public void updateMessage(MESSAGE message) {
        JKIMLogger.d("updateMessage", "msgid:" + message.getMessage().getMsgId() + "  messageContent" + message.getMessage().getMessageContent());
        // Locates the row by the message's own id and keeps that row's selection.
        updateMessage(message.getMsgId(), message);
    }


    /**
     * Replaces the row with a matching id in place, keeping its selected flag. With no match, the
     * message goes in as the newest row through addToStart, which may give it a time header.
     */
    public void updateOrAddMessage(long msgId, MESSAGE message, boolean scrollToTop) {
        int position = this.findPositionById(msgId);
        if (position >= 0) {
            Wrapper<MESSAGE> wrapper = new Wrapper<>(message);
            wrapper.selected = this.wrappers.get(position).selected;
            this.wrappers.set(position, wrapper);
            notifyItemChanged(position);
        } else {
            this.addToStart(message, scrollToTop);
        }
    }


    /**
     * Does nothing when no row has msgId. The new message's id need not equal msgId, so a row can
     * be replaced by a message with a different id.
     */
    public void updateMessage(long msgId, MESSAGE message) {
        int position = this.findPositionById(msgId);
        if (position >= 0) {
            // The new wrapper keeps the old selection flag, so selectedCount stays consistent.
            Wrapper<MESSAGE> wrapper = new Wrapper<>(message);
            wrapper.selected = this.wrappers.get(position).selected;
            this.wrappers.set(position, wrapper);
            notifyItemChanged(position);
        }
    }




    /**
     * Scans linearly from row 0 and returns the first row whose message id equals id by value, or
     * -1; rows without message data are passed over.
     */
    private int findPositionById(Long id) {
        int position = -1;
        int count = this.wrappers.size();
        for (int i = 0; i < count; i++) {
            Wrapper wrapper = wrappers.get(i);
            if (wrapper.data instanceof JKIMUIMessage) {
                JKIMUIMessage message = (JKIMUIMessage) wrapper.data;
                if (message.getMsgId().longValue() == id.longValue()) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }




    /**
     * Walks the batch from its last element to its first. The first message reached whose
     * timestamp is at least showTimeInterval gets a header, and each later one gets a header when
     * it is at least showTimeInterval past the previous header. For example, timestamps 1,000,000,
     * 1,100,000 and 1,400,000 in walk order mark the first and third, since 1,100,000 < 1,300,000
     * and 1,400,000 >= 1,300,000.
     */
    protected void markShowTime(List<MESSAGE> list) {
        if (list != null) {
            // This local shadows the field, so the batch is judged on its own and the field is
            // left for addToEnd to set afterwards.
            long lastShowTime = 0;
            for (int i = list.size()-1; i >= 0; i--) {
                MESSAGE element = list.get(i);
                // Messages without an inner message get no header and do not move the threshold.
                if (element.message != null) {
                    long timestamp = element.message.getTimestamp();
                    if (timestamp >= lastShowTime + showTimeInterval) {
                        element.setShowTime(true);
                        lastShowTime = timestamp;
                    }
                }
            }
        }
    }




    private View.OnClickListener createClickListener(final Wrapper<MESSAGE> wrapper) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectionListener == null || !selectionMode) {
                    dispatchMessageClick(wrapper.data);
                } else {
                    wrapper.selected = !wrapper.selected;
                    if (wrapper.selected) {
                        onSelectionAdded();
                    } else {
                        onSelectionRemoved();
                    }
                    JKIMUIMessage message = wrapper.data;
                    notifyItemChanged(findPositionById(message.getMsgId()));
                }
            }
        };
    }




    private View.OnLongClickListener createLongClickListener(final Wrapper<MESSAGE> wrapper) {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (selectionListener == null) {
                    dispatchMessageLongClick(wrapper.data);
                } else {
                    selectionMode = true;
                    view.callOnClick();
                }

                return true;
            }
        };
    }




    private void dispatchMessageClick(MESSAGE message) {
        if (msgClickListener != null) {
            msgClickListener.onMessageClick(message);
        }
    }




    private void dispatchMessageLongClick(MESSAGE message) {
        if (msgLongClickListener != null) {
            msgLongClickListener.onMessageLongClick(message);
        }
    }




    /**
     * Reports the current selectedCount only while a selection listener is set.
     */
    private void notifySelectionChanged() {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedCount);
        }
    }




    private void onSelectionAdded() {
        ++selectedCount;
        notifySelectionChanged();
    }




    /**
     * Leaves selection mode as soon as no row remains selected.
     */
    private void onSelectionRemoved() {
        --selectedCount;
        selectionMode = selectedCount > 0;
        notifySelectionChanged();
    }




    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Reads the row at the holder's adapter position, while holder.bind receives the position
        // passed in. The provider fields must be filled before bind so the row sees the current
        // listeners and flags.
        Wrapper<MESSAGE> wrapper = wrappers.get(holder.getAdapterPosition());
        if (wrapper.data instanceof JKIMUIMessage) {
            // The cast matches the holders that onCreateViewHolder creates.
            JKIMessageProvider provider = ((JKIMBaseMessageViewHolder) holder).getProvider();
            provider.position = holder.getAdapterPosition();
            provider.context = context;

            // Normally filled by setStyle; otherwise the metrics are read from the stored context.
            if (displayMetrics == null) {
                displayMetrics = context.getResources().getDisplayMetrics();
            }

            provider.density = displayMetrics.density;
            provider.userDataLoader = userDataLoader;
            provider.isSelected = wrapper.selected;
            provider.imageLoader = imageLoader;
            // The double cast through the raw type stores a MESSAGE-typed listener where a
            // JKIMUIMessage-typed one is expected; generic types are erased at runtime, so the
            // cast itself cannot fail.
            provider.msgLongClickListener = (OnMsgLongClickListener<JKIMUIMessage>) (OnMsgLongClickListener) msgLongClickListener;
            provider.msgClickListener = (OnMsgClickListener<JKIMUIMessage>) (OnMsgClickListener) msgClickListener;
            provider.avatarClickListener = (OnAvatarClickListener<JKIMUIMessage>) (OnAvatarClickListener) avatarClickListener;
            provider.msgStatusViewClickListener = (OnMsgStatusViewClickListener<JKIMUIMessage>) (OnMsgStatusViewClickListener) msgStatusViewClickListener;
            // Providers see the scroll flag as it was at bind time; the scroll listener rebinds
            // every row when it clears the flag.
            provider.scroll = scrolling;
            provider.widgetMultiple = widgetMultiple;
            provider.itemView = holder.itemView;

        }
        holder.bind(wrapper.data, position);
    }




    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A provider is fetched for each view type and wrapped by the new holder; a type config of
        // 1 sets the holder's isOutByType flag.
        JKIMessageProvider provider = JKIMUiKit.getInstance().getViewConfig().getMessageProvider(viewType);
        provider.context = parent.getContext();

        int typeConfig = JKIMUiKit.getInstance().getViewConfig().getTypeConfig(viewType);
        boolean isOutByType = typeConfig == 1;
        JKIMBaseMessageViewHolder viewHolder = new JKIMBaseMessageViewHolder(provider, parent, isOutByType);

        // The style from setStyle is applied once, when the holder is created, not on each bind.
        provider.applyStyle(style);
        return viewHolder;
    }




    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Lets the row's provider react when its view leaves the window; other holder types are
        // skipped.
        if (holder instanceof JKIMBaseMessageViewHolder) {
            ((JKIMBaseMessageViewHolder) holder).provider.onDetachFromWindow();
        }
    }




    /**
     * Non-static inner class whose selected flag is read and written directly by the adapter, and
     * copied when a row's message is replaced.
     */
    private class Wrapper<DATA> {
        private DATA data;
        boolean selected;

        Wrapper(DATA data) {
            this.data = data;
        }
    }

    @Deprecated
    public interface OnLoadMoreListener {
        /**
         * Receives the page number and item count forwarded by the adapter's onLoadMore.
         */
        void onLoadMore(int page, int totalItemsCount);
    }





    public interface OnAvatarClickListener<MESSAGE extends JKIMUIMessage> {
        /**
         * Fires when a user presses an avatar.
         *
         * @param message the clicked message.
         */
        void onAvatarClick(MESSAGE message);
    }





    public interface OnMsgClickListener<MESSAGE extends JKIMUIMessage> {
        /**
         * Fires when a user presses a single message.
         *
         * @param message the clicked message.
         */
        void onMessageClick(MESSAGE message);
    }





    public interface OnMsgLongClickListener<MESSAGE extends JKIMUIMessage> {
        /**
         * Fires when a user does a long press on a single message.
         */
        void onMessageLongClick(MESSAGE message);
    }






    public interface SelectionListener {
        /**
         * Fires when the selection is changed.
         *
         * @param count the selected item count.
         */
        void onSelectionChanged(int count);
    }




    public interface OnMsgStatusViewClickListener<MESSAGE extends JKIMUIMessage> {

        void onStatusViewClick(MESSAGE message);
    }
}

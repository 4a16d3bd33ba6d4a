/*
 * Keeps a list of chat messages, each wrapped with a selection flag, and feeds it to a
 * RecyclerView. Single messages are inserted at index 0 by prependMessage or upsertMessage, while
 * appendMessages adds batches at the end; both paths decide which messages show a time label using
 * timeThreshold. View types and renderers come from the ImKit registry: onCreateViewHolder builds
 * one renderer per holder, and onBindViewHolder copies the adapter's context, style, listeners and
 * edit flag into it, so attach must run before views are created or bound. Selection state lives
 * in the items plus selecting and selectedCount, and is reported to the SelectionListener.
 * Load-more requests from PagingScrollListener are forwarded to the ItemRangeListener.
 */
package app.chat.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.imkit.ImKit;
import app.imkit.ui.BaseViewHolder;
import app.imkit.ui.ImageLoader;
import app.imkit.ui.UserInfoResolver;
import app.message.render.BaseMessageRender;
import app.im.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter<MESSAGE extends JKIMUIMessage>
        extends RecyclerView.Adapter<BaseViewHolder>
        implements PagingScrollListener.LoadMoreListener
{
    
    public static final long NO_ID = 0;

    
    /**
     * Set by attach and handed to each renderer when its holder is created; it stays null until
     * attach runs.
     */
    private ChatActionHandler actionHandler;

    
    private String name;

    
    private MessageLongClickListener<MESSAGE> messageLongClickListener;

    
    private MessageClickListener<MESSAGE> messageClickListener;
    private MessageActionListener<MESSAGE> messageActionListener;
    private MessageStatusListener<MESSAGE> messageStatusListener;

    
    private android.util.DisplayMetrics displayMetrics;

    
    private ImageLoader imageLoader;

    
    private UserInfoResolver chatStyle;

    // minimum gap in milliseconds between two shown time labels
    public int timeThreshold = 5 * 60 * 1000;

    
    private ItemRangeListener itemRangeListener;

    
    private android.content.Context context;

    
    private LinearLayoutManager layoutManager;

    
    /**
     * Backing list for positions: an item's index here is its adapter position, so every
     * structural change below is followed by the matching notify call.
     */
    private List<SelectableItem<MESSAGE>> items;

    
    /**
     * Pushed to each renderer as selectable on bind; PagingScrollListener turns it off once a
     * vertical scroll comes to rest.
     */
    private boolean editable;
    /**
     * selecting is true while taps toggle selection instead of dispatching clicks; selectedCount
     * is the number of selected items and is the value SelectionListener receives.
     */
    private boolean selecting;
    private int selectedCount;
    private SelectionListener selectionListener;

    
    private long lastShowTime;
    /**
     * Timestamp of the last message labelled by prependMessage, or of item 0 after appendMessages;
     * it is 0 until either runs.
     */
    private long lastTimestamp = 0L;
    private float textScale = 1.0f;

    public MessageAdapter(String name, ImageLoader imageLoader, UserInfoResolver chatStyle, float textScale)
    {
        this.name = name;
        this.imageLoader = imageLoader;
        this.chatStyle = chatStyle;
        this.items = new ArrayList<>();
        this.textScale = textScale;
    }

    public void setEditable(boolean editable)
    {
        this.editable = editable;
    }

    
    /**
     * Must be called before the RecyclerView creates or binds holders: onCreateViewHolder passes
     * actionHandler to each renderer and onBindViewHolder reads context, which would throw if
     * still null.
     */
    public void attach(android.content.Context context, ChatActionHandler actionHandler)
    {
        this.context = context;
        this.actionHandler = actionHandler;
        this.displayMetrics = context.getResources().getDisplayMetrics();
    }

    
    /**
     * Does nothing when the id is not in the list. The new wrapper starts unselected, so a
     * selection mark on the replaced entry is not carried over and selectedCount is left as it
     * was.
     */
    public void replaceMessage(long id, MESSAGE message)
    {
        int p = indexOfMessage(id);
        if (p >= 0)
        {
            SelectableItem<MESSAGE> item = new SelectableItem<>(message);
            items.set(p, item);
            notifyItemChanged(p);
        }
    }

    /**
     * Logs, then replaces by the message's own id; a message not already present is not added.
     */
    public void updateMessage(MESSAGE message)
    {
        Logger.debug("updateMessage",
                "msgid:" + message.getMessage().getMsgId()
                        + "  " + "messageContent" + message.getMessage().getMessageContent());
        replaceMessage(message.getMsgId(), message);
    }

    
    /**
     * Same lookup as replaceMessage, but an id that is not found is inserted at index 0 through
     * prependMessage, which may also give it a time label and scroll to it.
     */
    public void upsertMessage(long id, MESSAGE message, boolean needScrollTop)
    {
        int p = indexOfMessage(id);
        if (p >= 0)
        {
            // replace
            SelectableItem<MESSAGE> item = new SelectableItem<>(message);
            items.set(p, item);
            notifyItemChanged(p);
        }
        else
        {
            // append at top as the latest msg
            prependMessage(message, needScrollTop);
        }
    }

    /**
     * Time labels are marked on the incoming batch before it is added, so each view is bound with
     * its flag already set; the insert is reported as one range starting at the old size. Example:
     * 10 items plus a batch of 5 gives notifyItemRangeInserted(10, 5).
     */
    public void appendMessages(List<MESSAGE> messages)
    {
        int size = this.items.size();
        markShowTime(messages);
        for (int i = 0; i < messages.size(); i++)
        {
            JKIMUIMessage msg = messages.get(i);
            this.items.add(new SelectableItem(msg));
        }

        notifyItemRangeInserted(size, this.items.size() - size);
        // remember the timestamp of the first item for the time labels of later messages
        if (this.items != null && this.items.size() > 0)
        {
            if (this.items.get(0).data != null
                    && this.items.get(0).data instanceof JKIMUIMessage)
            {
                if (((JKIMUIMessage) this.items.get(0).data).getMessage() != null)
                {
                    lastTimestamp =
                            ((JKIMUIMessage) this.items.get(0).data).getMessage()
                                    .getTimestamp();
                }
            }
        }
    }

    /**
     * A label is shown only when the timestamp is strictly greater than lastTimestamp +
     * timeThreshold. Example with the default 300000 ms: with lastTimestamp 1000000, a message at
     * 1200000 gets no label and leaves lastTimestamp unchanged; one at 1400000 gets a label and
     * moves lastTimestamp to 1400000. A null message, or one without an inner message, skips this
     * check but is still inserted.
     */
    public void prependMessage(MESSAGE message, boolean scrollToTop)
    {
        // show the time when enough time has passed since the last shown one
        if (message != null && message.message != null)
        {
            if (message.message.getTimestamp() > lastTimestamp + timeThreshold)
            {
                message.setShowTime(true);
                lastTimestamp = message.message.getTimestamp();
            }
        }
        // insert the message to the top of list and scroll to the top to catch the coming msg
        SelectableItem<MESSAGE> item = new SelectableItem<>(message);
        items.add(0, item);

        notifyItemRangeInserted(0, 1);
        // Scrolling needs both the flag and a layout manager from setLayoutManager; without one
        // the insert still happens but the view stays where it is.
        if (layoutManager != null && scrollToTop)
        {
            // scroll to the top
            layoutManager.scrollToPosition(0);
        }
    }

    /**
     * Leaves selecting and selectedCount untouched.
     */
    public void clearMessages()
    {
        items.clear();
        notifyDataSetChanged();
    }

    public void removeMessage(MESSAGE message)
    {
        this.removeMessageById(message.getMsgId());
    }

    /**
     * Looks each id up again after every removal, so positions shifted by earlier removals stay
     * correct; ids not present are skipped, and each removal is reported separately.
     */
    public void removeMessages(List<MESSAGE> messages)
    {
        for (MESSAGE message : messages)
        {
            int position = indexOfMessage(message.getMsgId());
            if (position >= 0)
            {
                items.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    public void removeMessageById(long id)
    {
        int position = indexOfMessage(id);
        if (position >= 0)
        {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Same per-id lookup and removal as removeMessages, taking boxed ids.
     */
    public void removeMessagesByIds(Long[] idList)
    {
        for (Long id : idList)
        {
            int position = indexOfMessage(id.longValue());
            if (position >= 0)
            {
                items.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * Collects the selected messages before removing them; clearSelection then walks only the
     * remaining items, resets the counters and reports 0 to the listener.
     */
    public void deleteSelected()
    {
        removeMessages(getSelectedMessages());
        clearSelection();
    }

    /**
     * Only items that were selected are redrawn.
     */
    public void clearSelection()
    {
        for (int i = 0; i < items.size(); i++)
        {
            SelectableItem<MESSAGE> item = items.get(i);
            if (item.selected)
            {
                item.selected = false;
                notifyItemChanged(i);
            }
        }
        selecting = false;
        selectedCount = 0;
        notifySelectionChanged();
    }

    /**
     * Called by PagingScrollListener; with no ItemRangeListener the request is dropped.
     */
    @Override
    public void onLoadMore(int page, int totalItemCount)
    {
        if (itemRangeListener != null)
        {
            itemRangeListener.onItemRangeChanged(page, totalItemCount);
        }
    }

    /**
     * The listener is dropped before clearSelection, so this reset is not reported to it; with no
     * listener, taps dispatch as plain clicks again.
     */
    public void resetSelection()
    {
        this.selectionListener = null;
        clearSelection();
    }

    /**
     * Null is rejected here; resetSelection is the way to remove the listener.
     */
    public void setSelectionListener(SelectionListener listener)
    {
        if (listener == null)
        {
            throw new IllegalArgumentException("SelectionListener must not be null.");
        }
        this.selectionListener = listener;
    }

    
    public RecyclerView.LayoutManager getLayoutManager()
    {
        return layoutManager;
    }

    /**
     * Items whose data is null or not a JKIMUIMessage are skipped, since instanceof is false for
     * null.
     */
    public List<MESSAGE> getMessages()
    {
        List<MESSAGE> messages = new ArrayList<>();
        for (SelectableItem<MESSAGE> item : items)
        {
            if (item.data instanceof JKIMUIMessage)
            {
                messages.add(item.data);
            }
        }

        return messages;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public boolean isEditable()
    {
        return editable;
    }

    /**
     * Same filter as getMessages, keeping only items whose selected flag is set.
     */
    public ArrayList<MESSAGE> getSelectedMessages()
    {
        ArrayList<MESSAGE> selected = new ArrayList<>();
        for (SelectableItem<MESSAGE> item : items)
        {
            if (item.data instanceof JKIMUIMessage)
            {
                if (item.selected)
                {
                    selected.add(item.data);
                }
            }
        }
        return selected;
    }

    @Override
    public int getItemViewType(int position)
    {
        // return a viewType which can build out the viewHolder object
        SelectableItem<MESSAGE> item = items.get(position);
        // Non-message items get -1; otherwise the registry maps the message to the type id that
        // onCreateViewHolder later passes back to createRenderer.
        if (item.data instanceof JKIMUIMessage)
        {
            MESSAGE message = item.data;
            return ImKit.getInstance().getRegistry().findTypeId(message);
        }

        return -1;
    }

    
    /**
     * Walks the batch from its last element to its first, using a local reference time that starts
     * at 0, and labels a message when its timestamp is at least that time plus timeThreshold; it
     * only sets flags, never clears them, and does not touch lastTimestamp. Example with 300000 ms
     * and timestamps [1000000, 900000, 500000]: 500000 is labelled, 900000 (at least 800000) is
     * labelled, and 1000000 (below 1200000) is not.
     */
    public void markShowTime(List<MESSAGE> messages)
    {
        // mark from the last to the first
        if (messages == null)
        {
            return;
        }

        long lastShowTime = 0L;
        for (int i = messages.size() - 1; i >= 0; i--)
        {
            MESSAGE message = messages.get(i);

            JKIMMessage msg = message.message;
            if (msg == null)
            {
                continue;
            }
            if (msg.getTimestamp() >= lastShowTime + timeThreshold)
            {
                message.setShowTime(true);
                lastShowTime = msg.getTimestamp();
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position)
    {
        // set view renderer here
        SelectableItem<MESSAGE> item = items.get(holder.getAdapterPosition());
        // Only message items get their renderer configured; every item is then handed to
        // holder.bind.
        if (item.data instanceof JKIMUIMessage)
        {
            MessageViewHolder<MESSAGE> messageViewHolder = (MessageViewHolder<MESSAGE>) holder;

            BaseMessageRender renderer = messageViewHolder.getRenderer();

            renderer.viewType = holder.getAdapterPosition();

            renderer.context = context;
            // Falls back to the context's metrics if attach has not filled them, which still needs
            // a non-null context.
            if (displayMetrics == null)
            {
                displayMetrics = context.getResources().getDisplayMetrics();
            }
            renderer.density = displayMetrics.density;
            renderer.renderer = chatStyle;
            renderer.enabled = item.selected;
            renderer.renderConfig = this.imageLoader;
            renderer.clickListener =
                    (MessageLongClickListener<JKIMUIMessage>) (MessageLongClickListener) messageLongClickListener;
            renderer.longPressListener =
                    (MessageClickListener<JKIMUIMessage>) (MessageClickListener) messageClickListener;
            renderer.resendListener =
                    (MessageActionListener<JKIMUIMessage>) (MessageActionListener) messageActionListener;
            renderer.avatarClickListener =
                    (MessageStatusListener<JKIMUIMessage>) (MessageStatusListener) messageStatusListener;
            renderer.selectable = editable;

            renderer.scale = textScale;
            renderer.contentView = holder.itemView;
        }

        holder.bind(item.data, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // return message view holder(renderer)
        BaseMessageRender renderer = ImKit.getInstance().getRegistry().createRenderer(viewType);
        renderer.context = parent.getContext();

        // every holder has a link to renderer
        int spanType = ImKit.getInstance().getRegistry().getTypeDirection(viewType);

        // A direction value of 1 from the registry becomes true for the holder; any other value
        // passes false.
        MessageViewHolder<MESSAGE> holder =
                new MessageViewHolder<>(renderer, parent, spanType == 1);
        // actionHandler comes from attach and is null if attach has not run yet.
        renderer.bindPayload(actionHandler);
        return holder;
    }

    /**
     * Resets the renderer of message holders whenever their view leaves the window; other holder
     * types are left alone.
     */
    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder)
    {
        super.onViewDetachedFromWindow(holder);

        // deal with the renderer
        if (holder instanceof MessageViewHolder)
        {
            MessageViewHolder<MESSAGE> baseViewHolder = (MessageViewHolder<MESSAGE>) holder;

            baseViewHolder.renderer.reset();
        }
    }

    /**
     * Same lookup and removal as removeMessageById; nothing changes when the id is absent.
     */
    public void forceRemoveById(long id)
    {
        int index = indexOfMessage(id);
        if (index != -1)
        {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void forceRemoveMessage(MESSAGE message)
    {
        int index = indexOfMessage(message.getMsgId());
        if (index != -1)
        {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    private void dispatchLongClick(MESSAGE message)
    {
        if (messageLongClickListener != null)
        {
            messageLongClickListener.onMessageLongClick(message);
        }
    }

    private void dispatchClick(MESSAGE message)
    {
        if (messageClickListener != null)
        {
            messageClickListener.onMessageClick(message);
        }
    }

    private void addSelection()
    {
        selectedCount++;
        notifySelectionChanged();
    }

    /**
     * Leaves selecting mode once the count drops to zero; addSelection never sets selecting, since
     * the long-click listener does that.
     */
    private void removeSelection()
    {
        selectedCount--;
        selecting = selectedCount > 0;
        notifySelectionChanged();
    }

    private void notifySelectionChanged()
    {
        if (selectionListener != null)
        {
            selectionListener.onSelectionChanged(selectedCount);
        }
    }

    public void setLayoutManager(LinearLayoutManager layoutManager)
    {
        this.layoutManager = layoutManager;
    }

    public void setMessageLongClickListener(MessageLongClickListener<MESSAGE> listener)
    {
        this.messageLongClickListener = listener;
    }

    public void setMessageStatusListener(MessageStatusListener<MESSAGE> listener)
    {
        this.messageStatusListener = listener;
    }

    public void setMessageActionListener(MessageActionListener<MESSAGE> listener)
    {
        this.messageActionListener = listener;
    }

    public void setItemRangeListener(ItemRangeListener itemRangeListener)
    {
        this.itemRangeListener = itemRangeListener;
    }

    public void setMessageClickListener(MessageClickListener<MESSAGE> listener)
    {
        this.messageClickListener = listener;
    }

    /**
     * With no SelectionListener, a long press is forwarded as a message long click; otherwise it
     * turns on selecting and fires the view's click handler, so the same press also toggles this
     * item. Returning true consumes the event.
     */
    private View.OnLongClickListener createLongClickListener(
            final SelectableItem<MESSAGE> item)
    {
        return new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                if (selectionListener == null)
                {
                    dispatchLongClick(item.data);
                }
                else
                {
                    selecting = true;
                    view.callOnClick();
                }

                return true;
            }
        };
    }

    /**
     * While selecting with a listener set, a tap flips the item's flag, updates the count and
     * redraws the row found by id; otherwise the tap is forwarded as a message click. Every tap is
     * then passed to the analytics tracker.
     */
    private View.OnClickListener createClickListener(
            final SelectableItem<MESSAGE> item)
    {
        return new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                if (selectionListener != null && selecting)
                {
                    item.selected = !item.selected;
                    if (item.selected)
                    {
                        addSelection();
                    }
                    else
                    {
                        removeSelection();
                    }
                    MESSAGE message = item.data;
                    int index = indexOfMessage(message.getMsgId());
                    notifyItemChanged(index);
                }
                else
                {
                    dispatchClick(item.data);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }

    /**
     * Linear scan comparing unboxed ids, returning the first match or -1; every replace and remove
     * above depends on it, so its cost grows with the list.
     */
    private int indexOfMessage(Long id)
    {
        for (int i = 0; i < items.size(); i++)
        {
            SelectableItem<MESSAGE> item = items.get(i);
            if (item.data instanceof JKIMUIMessage
                    && ((JKIMUIMessage) item.data).getMsgId().longValue() == id.longValue())
            {
                return i;
            }
        }
        return -1;
    }

    
    public interface MessageStatusListener<MESSAGE extends JKIMUIMessage>
    {
        public void onMessageStatus(MESSAGE message);
    }

    
    @Deprecated
    public interface ItemRangeListener
    {
        public void onItemRangeChanged(int start, int count);
    }

    
    public interface MessageActionListener<MESSAGE extends JKIMUIMessage>
    {
        public void onMessageAction(MESSAGE message);
    }

    
    public interface MessageLongClickListener<MESSAGE extends JKIMUIMessage>
    {
        public void onMessageLongClick(MESSAGE message);
    }

    
    public interface MessageClickListener<MESSAGE extends JKIMUIMessage>
    {
        public void onMessageClick(MESSAGE message);
    }

    
    public interface SelectionListener
    {
        public void onSelectionChanged(int count);
    }

    
    /**
     * Pairs a list entry with its selection flag; a new wrapper is made whenever a message is
     * replaced, so flags do not survive replacement.
     */
    public class SelectableItem<DATA>
    {
        public boolean selected;
        private DATA data;

        public SelectableItem(DATA data)
        {
            this.data = data;
        }
    }

}

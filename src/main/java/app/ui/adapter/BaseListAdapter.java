/*
 * Base list adapter that inflates or reuses rows through ViewHolder.get and hands each holder and
 * its item to the subclass's convert. The row count is either the list size or a fixed count set
 * at construction. The adapter also works as a scroll listener that records the visible range.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter implements AbsListView.OnScrollListener {
    public List<T> items;
    public Context context;
    private String[] keys;
    private int layoutId;
    /**
     * When set, getCount reports fixedCount whatever the list holds. getView still indexes items,
     * so the list must hold at least fixedCount entries.
     */
    private boolean useFixedCount;
    private int fixedCount;

    private int firstVisibleItem;
    private int lastVisibleItem;
    private boolean firstScroll = true;

    /**
     * Called on every getView with a fresh or recycled holder, so it must set every view it uses.
     */
    public abstract void convert(ViewHolder helper, T item);

    public BaseListAdapter(Context context, List<T> list, String[] keys, int layoutId) {
        this(context, list, layoutId);
        this.keys = keys;
    }

    /**
     * Chains through the keys constructor down to the base three-argument one, then applies the
     * fixed-count settings.
     */
    public BaseListAdapter(Context context, List<T> list, String[] keys, int layoutId, boolean used, int fixedCount) {
        this(context, list, keys, layoutId);
        this.useFixedCount = used;
        this.fixedCount = fixedCount;
    }

    public BaseListAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        this.items = list;
        this.layoutId = layoutId;
    }

    public BaseListAdapter(Context context, List<T> list, int layoutId, boolean used, int fixedCount) {
        this(context, list, null, layoutId, used, fixedCount);
    }

    @Override
    public int getCount() {
        if (useFixedCount) return fixedCount;
        // A null list reports zero rows when no fixed count is in use.
        if (items != null) return items.size();
        return 0;
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView's holder when one is given, and inflates layoutId otherwise.
        ViewHolder holder = ViewHolder.get(context, layoutId, position, convertView, parent);
        convert(holder, items.get(position));
        return holder.getConvertView();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        // lastVisibleItem is one past the last visible row. For example, first 3 with 5 visible
        // gives 8.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        // Cleared on the first callback that reports any visible rows.
        if (firstScroll && visibleItemCount > 0) {
            firstScroll = false;
        }
    }
}

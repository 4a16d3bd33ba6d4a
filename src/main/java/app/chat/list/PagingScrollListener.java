/*
 * Watches a RecyclerView's scrolling, asks the adapter for more messages when the last visible row
 * comes within five of the end, and leaves edit mode after a scroll. onScrolled works out the item
 * count and last visible position, then uses page, previousTotal and loading so that a new request
 * waits for the count to grow; a shrinking count resets paging. onScrollStateChanged, on reaching
 * idle, turns off the adapter's editable flag if the view moved vertically since the last idle
 * state. setPaused stops paging decisions but not scroll tracking.
 */
package app.chat.list;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class PagingScrollListener extends RecyclerView.OnScrollListener
{
    private RecyclerView.LayoutManager layoutManager;
    private MessageAdapter adapter;

    // The current offset index of data you have loaded
    private int page = 0;

    // The total number of items in the dataset after the last load
    private int previousTotal = 0;

    // True if we are still waiting for the last set of data to load.
    private boolean loading = false;

    // Whether we have scrolled
    private boolean scrolled = false;

    // True if load more is paused
    private boolean paused = false;

    public PagingScrollListener(LinearLayoutManager layoutManager, MessageAdapter adapter)
    {
        this.layoutManager = layoutManager;
        this.adapter = adapter;
    }

    /**
     * Returns the largest entry, or 0 for an empty array; the first element seeds the maximum, so
     * negative positions are handled.
     */
    private int findMaxPosition(int[] positions)
    {
        int max = 0;
        for (int i = 0; i < positions.length; i++)
        {
            if (i == 0)
            {
                max = positions[i];
            }
            else if (positions[i] > max)
            {
                max = positions[i];
            }
        }
        return max;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        if (newState == RecyclerView.SCROLL_STATE_IDLE)
        {
            if (adapter.isEditable() && scrolled)
            {
                adapter.setEditable(false);
                adapter.notifyDataSetChanged();
            }
            scrolled = false;
        }

        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        // set scrolled state
        if (dy != 0)
        {
            scrolled = true;
        }

        if (adapter == null)
        {
            return;
        }

        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = 0;
        if (layoutManager instanceof StaggeredGridLayoutManager)
        {
            int[] lastVisibleItems = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisibleItem = findMaxPosition(lastVisibleItems);
        }
        else if (layoutManager instanceof LinearLayoutManager)
        {
            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        else if (layoutManager instanceof GridLayoutManager)
        {
            lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        }

        if (paused)
        {
            return;
        }

        // A smaller count means the list was cleared or trimmed, so paging restarts; with zero
        // items it waits for data before asking again.
        if (totalItemCount < previousTotal)
        {
            this.page = 0;
            this.previousTotal = totalItemCount;
            if (totalItemCount == 0)
            {
                this.loading = true;
            }
        }

        if (loading && (totalItemCount > previousTotal))
        {
            loading = false;
            previousTotal = totalItemCount;
        }

        // Example: 20 items with last visible position 16 gives 21 > 20, so page becomes 1 and the
        // adapter is asked for more.
        if (!loading && (lastVisibleItem + 5 > totalItemCount))
        {
            page++;
            adapter.onLoadMore(page, totalItemCount);
            loading = true;
        }
    }

    public void setPaused(boolean paused)
    {
        this.paused = paused;
    }

    @Deprecated
    public interface LoadMoreListener
    {
        public void onLoadMore(int page, int totalItemCount);
    }
}

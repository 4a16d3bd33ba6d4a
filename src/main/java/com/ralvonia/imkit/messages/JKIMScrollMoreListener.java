/*
 * Watches RecyclerView scrolling for two jobs. When a vertical scroll settles and the adapter's
 * scrolling flag is on, it clears the flag and rebinds all rows. When the last visible row comes
 * near the item count, it asks the adapter for the next page. Paging state is page, lastItemCount
 * and loading: a request sets loading, which stays set until the item count grows past
 * lastItemCount.
 */
package com.ralvonia.imkit.messages;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 滚到接近底部时自动请求加载更多
 */
public class JKIMScrollMoreListener extends RecyclerView.OnScrollListener {
    private RecyclerView.LayoutManager layoutManager;

    //request data offset, remain item size, will trigger OnLoadMoreListener#onLoadMore
    private int page = 0;
    /**
     * Item count recorded when the last load finished or the list shrank; growth beyond it ends a
     * pending load.
     */
    private int lastItemCount = 0;
    /**
     * Set while a requested page has not arrived, blocking further requests.
     */
    private boolean loading = false;

    // 是否发生过纵向滚动
    private boolean hasScrolled = false;

    private JKIMMsgListAdapter adapter;


    /**
     * While true, onScrolled returns before any paging state is read or changed.
     */
    private boolean scrollToRefreshForbidden = false;

    public JKIMScrollMoreListener(LinearLayoutManager layoutManager, JKIMMsgListAdapter adapter) {
        this.layoutManager = layoutManager;
        this.adapter = adapter;
    }

    /**
     * Returns the largest of the per-span positions; an empty array yields 0.
     */
    private int findMaxPosition(int[] positions) {
        int max = 0;
        for (int i = 0; i < positions.length; i++) {
            if (i == 0) {
                max = positions[i];
            } else {
                if (positions[i] > max) {
                    max = positions[i];
                }
            }
        }
        return max;
    }

    public void forbidScrollToRefresh(boolean forbidden) {
        this.scrollToRefreshForbidden = forbidden;
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                // Only a scroll that actually moved vertically, with the adapter flag still on,
                // triggers the full rebind that hands scroll=false to every provider.
                if (adapter.getScrolling() && hasScrolled==true) {
                    adapter.setScrolling(false);
                    adapter.notifyDataSetChanged();
                }
                // Reset on every idle state, so the next rebind needs another vertical movement.
                hasScrolled = false;
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                break;
        }
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy != 0) {
            hasScrolled = true;
        }
        if (adapter != null) {
            // The count comes from the layout manager, not from the adapter's row list.
            int itemCount = layoutManager.getItemCount();
            int lastVisibleItemPosition = 0;

            if (layoutManager instanceof StaggeredGridLayoutManager) {
                int[] pos = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
                lastVisibleItemPosition = findMaxPosition(pos);
            } else if (layoutManager instanceof LinearLayoutManager) {
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();
            }
            if (scrollToRefreshForbidden) {
                return;
            }
            //If it isn't currently loading, we check to see if we have breached
            //the visibleThreshold and need to reload more data.
            //If we do need to reload some more data, we execute onLoadMore to fetch the data.
            // 列表数据减少时重置分页
            if (itemCount < lastItemCount) {
                // A shrunken list restarts paging at page 0; an empty list sets loading, so no
                // request fires until rows arrive and the count grows.
                this.page = 0;
                this.lastItemCount = itemCount;
                if (itemCount == 0) {
                    this.loading = true;
                } else {
                    this.loading = false;
                }
            }
            // A pending load ends once the count grows, and the new count becomes the baseline.
            if (loading && (itemCount > lastItemCount)) {
                loading = false;
                lastItemCount = itemCount;
            }
            // Fires when the last visible position plus 5 exceeds the item count. With 20 items,
            // position 15 gives 20, which is not over 20, while position 16 gives 21 and requests
            // the next page.
            if (!loading && lastVisibleItemPosition + 5 > itemCount) {
                page++;
                adapter.onLoadMore(page, itemCount);
                loading = true;
            }
        }
    }

    @Deprecated
    interface OnLoadMoreListener {
        void onLoadMore(int page, int totalItemsCount);
    }
}

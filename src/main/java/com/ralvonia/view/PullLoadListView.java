/*
 * A ListView that is its own scroll listener. It shows a loading footer only when not every row
 * fits on screen. Whenever scrolling comes to rest with a first visible position other than 0, it
 * asks the LoadMoreListener for more.
 */
package com.ralvonia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ralvonia.doctor.R;

public class PullLoadListView extends ListView implements
        AbsListView.OnScrollListener {
    private int firstVisibleItem;
    private LoadMoreListener pullLoadListViewCallBack;
    private View footerView = null;
    private Context mContext;

    public PullLoadListView(final Context context) {
        super(context);
        this.mContext = context;
        initListView();
    }

    public PullLoadListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initListView();
    }

    private void initListView() {
        setOnScrollListener(PullLoadListView.this);
        // No divider is drawn before the loading footer.
        setFooterDividersEnabled(false);
    }

    /**
     * 初始化底部加载view
     */
    public void initBottomView() {
        // The footer is inflated once and reused, but each call adds it to the list.
        if (footerView == null) {
            footerView = LayoutInflater.from(mContext).inflate(R.layout.loadind_data, null);
        }
        addFooterView(footerView);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the parent gives no height bound, AT_MOST with Integer.MAX_VALUE >> 2, the largest
        // size a MeasureSpec holds, makes the list measure to the full height of all rows; with a
        // bounded height the list keeps it and scrolls within it.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        if (footerView != null) {
            // The counts include the footer row, so when every row, footer included, fits on
            // screen the footer is hidden.
            if (visibleItemCount == totalItemCount) {
                footerView.setVisibility(GONE);
            } else {
                footerView.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            // The check is on the first visible position, not on reaching the end: resting with
            // position 3 at the top calls onLoadMore, while resting at position 0 does not. A
            // listener must be set through setPullLoadListViewCallBack before this can happen.
            if (firstVisibleItem != 0) {
                pullLoadListViewCallBack.onLoadMore();
            }
        }
    }

    public void setPullLoadListViewCallBack(
            LoadMoreListener pullLoadListViewCallBack) {
        this.pullLoadListViewCallBack = pullLoadListViewCallBack;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

}

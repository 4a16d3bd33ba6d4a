/*
 * Adds a load-more trigger to LooperViewPager. A page callback, registered when the adapter is
 * set, calls the listener once the selected page is close enough to the end. It then switches
 * itself off until the caller calls setEnableLoadMore(true), so only one request goes out per
 * batch.
 */
package com.ralvonia.shortvideo.widget

import androidx.viewpager2.widget.ViewPager2

/**
 * ViewPager2加载更多
 */
class LoadMoreLooperViewPager<T>(mViewPager: ViewPager2) : LooperViewPager<T>(mViewPager) {

    private var startLoadMorePosition = 5
    private var enableLoadMore = true


    private val pageChangeListener =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                mAdapter ?: return
                // Example: with 20 items and a threshold of 5, selecting position 15 gives remain
                // 5 and fires the listener. In looper mode the count includes the two edge copies.
                val remain = mAdapter!!.itemCount - position
                if (remain <= startLoadMorePosition && enableLoadMore && onViewPagerLoadMoreListener != null) {
                    onViewPagerLoadMoreListener?.onViewPagerLoadMore()
                    enableLoadMore = false
                }
            }
        }

    fun getStartLoadMorePosition(): Int {
        return startLoadMorePosition
    }

    fun setStartLoadMorePosition(startLoadMorePosition: Int) {
        this.startLoadMorePosition = startLoadMorePosition
    }

    var onViewPagerLoadMoreListener: OnViewPagerLoadMoreListener? = null
    interface OnViewPagerLoadMoreListener {
        fun onViewPagerLoadMore()
    }

    fun getEnableLoadMore(): Boolean {
        return enableLoadMore
    }

    fun setEnableLoadMore(enableLoadMore: Boolean) {
        this.enableLoadMore = enableLoadMore
    }

    override fun setAdapter(adapter: LooperAdapter<*, T>?) {
        // The callback map is keyed by toString, so calling setAdapter again replaces the same
        // entry instead of adding a duplicate.
        registerOnPageChangeCallback(pageChangeListener)
        super.setAdapter(adapter)
    }
}

/*
 * Pages one group's messages out of the local message store, twenty per page, and reports
 * refreshed and appended pages to the view separately. pageIndex is shared state: refresh resets
 * it to 1, and loadMore advances it before querying and steps it back if the query fails.
 */
package com.ralvonia.doctor.activity.presenter

import com.ralvonia.doctor.activity.contracts.NoticeListContract
import app.msgcenter.MessageCenterService

import rx.subscriptions.CompositeSubscription

class NoticeListPresenter(private val iView: NoticeListContract.IView) : NoticeListContract.IPresenter {

    private val subscriptions = CompositeSubscription()
    /**
     * A 1-based number for the page most recently requested.
     */
    private var pageIndex: Int = 1
    private val pageSize: Int = 20

    override fun refresh(groupCode: String?, showLoading: Boolean) {
        pageIndex = 1
        loadData(groupCode, true, showLoading)
    }

    override fun loadMore(groupCode: String?) {
        // Advancing before the query means that after a refresh (page 1), the first loadMore asks
        // for page 2. An error brings it back to 1.
        pageIndex++
        loadData(groupCode, false, false)
    }

    private fun loadData(groupCode: String?, isRefresh: Boolean, isShowLoading: Boolean) {
        if (isShowLoading) {
            iView.showLoading("数据加载中")
        }
        val subscribe = MessageCenterService.queryMessages(groupCode, pageIndex, pageSize)
            .subscribe({ data ->
                if (data != null && !data.isEmpty()) {
                    if (isRefresh) {
                        iView.onDataRefreshSuccess(data)
                    } else {
                        iView.onDataLoadMoreSuccess(data)
                    }
                    iView.dismissLoading()
                } else {
                    // An empty page from loadMore shows nothing and leaves pageIndex advanced.
                    if (isRefresh) {
                        iView.showEmptyView()
                    }
                }
            }, { throwable ->
                if (!isRefresh) {
                    pageIndex--
                }
                iView.onDataLoadError(throwable?.message ?: "")
            }, {
                if (isRefresh) {
                    iView.finishRefresh()
                } else {
                    iView.finishLoadMore()
                }
            })
        subscriptions.add(subscribe)
    }

    override fun setAllMessageRead(groupCode: String?) {
        // A null group code marks nothing read.
        if (groupCode == null) return
        MessageCenterService.markGroupRead(groupCode)
    }

    override fun onUnSubscribe() {
        subscriptions.clear()
    }
}

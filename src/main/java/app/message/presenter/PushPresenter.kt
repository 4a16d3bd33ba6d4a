/*
 * Pages through one group's stored push messages via MessageCenterService using a 1-based page
 * counter. Refresh resets to page 1 and replaces the list, while load-more advances the page and
 * appends. Both go through one shared loader that reports results and errors to the view and ends
 * the refresh or load-more gesture.
 */
package app.message.presenter

import app.doctor.contract.PushListContract
import app.msgcenter.MessageCenterService
import com.ralvonia.domain.PushMsgBean
import rx.functions.Action0
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription

class PushPresenter(private val view: PushListContract.PushListView) : PushListContract.PushListPresenter {

    private val subscriptions = CompositeSubscription()
    /**
     * Page number sent with each query; it starts at 1 and moves only through refresh, load-more
     * and the error rollback.
     */
    private var page = 1
    private val pageSize = 20

    override fun refreshMessages(groupCode: String?, showLoading: Boolean) {
        page = 1
        loadMessages(groupCode, true, showLoading)
    }

    private fun loadMessages(groupCode: String?, refresh: Boolean, showLoading: Boolean) {
        if (showLoading)
            view.showLoading("数据加载中")
        val sub = MessageCenterService.queryMessages(groupCode, page, pageSize)
                .subscribe(object : Action1<MutableList<PushMsgBean>?> {
                    override fun call(t: MutableList<PushMsgBean>?) {
                        // A null or empty result shows the empty state only on refresh; an empty
                        // load-more page leaves the current list as it is.
                        if (t.isNullOrEmpty()) {
                            if (refresh)
                                view.showEmpty()
                        } else {
                            if (refresh) {
                                view.showRefreshedMessages(t)
                            } else {
                                view.showLoadedMessages(t)
                            }
                            view.dismissLoading()
                        }
                    }
                }, object : Action1<Throwable> {
                    override fun call(t: Throwable?) {
                        view.showError(t?.message ?: "")
                        if (refresh) {
                            view.finishRefresh()
                        } else {
                            // Undoes the increment made by loadMoreMessages so the failed page is
                            // asked for again: if going from page 2 to 3 fails, the counter
                            // returns to 2 and the next load-more requests 3.
                            page--
                            view.finishLoadMore()
                        }

                    }
                }, object : Action0 {
                    // Completion ends the matching pull-to-refresh or load-more indicator after a
                    // successful result.
                    override fun call() {
                        if (refresh)
                            view.finishRefresh()
                        else
                            view.finishLoadMore()
                    }

                })
        subscriptions.add(sub)

    }

    override fun markGroupRead(groupCode: String?) {
        // A missing group code means there is nothing to mark.
        if (groupCode == null)
            return
        MessageCenterService.markGroupRead(groupCode)
    }

    override fun detach() {
        subscriptions.clear()
    }

    override fun loadMoreMessages(groupCode: String?) {
        page++
        loadMessages(groupCode, false, false)
    }

}

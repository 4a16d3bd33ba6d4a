/*
 * Loads message groups from the main API on an I/O thread, saves them through
 * MessageCenterService, and falls back to its cached groups if the request fails. It then tags
 * each group with its latest stored message and unread flag before handing the list to the view on
 * the main thread. Subscriptions are collected so that detach can drop them together.
 */
package app.message.presenter

import app.network.api.ApiFactory
import app.doctor.contract.GroupListContract
import app.net.retrofit.ResponseHelper
import app.msgcenter.MessageCenterService
import com.ralvonia.domain.MessageGroup
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class MessageGroupPresenter(val view: GroupListContract.GroupListView) : GroupListContract.GroupListPresenter {

    /**
     * Holds every load subscription so detach can unsubscribe pending work and stop callbacks into
     * a view that is gone; clear keeps the composite usable for later loads.
     */
    private val subscriptions = CompositeSubscription()

    override fun loadGroups() {
        ArrayList<MessageGroup>()
        var sub = ApiFactory.getMainApi().groups
                .observeOn(Schedulers.io())
                .map { ResponseHelper.unwrapBaseResponse(it) }
                // cache the fetched groups and fall back to the cached ones on failure
                .doOnNext { MessageCenterService.saveGroups(it) }
                .onErrorResumeNext { MessageCenterService.loadCachedGroups() }
                // attach the latest stored message and the unread flag to each group
                .map { list ->
                    for (item in list) {
                        val lastMessage = MessageCenterService.getLastMessage(item.getGroupCode())
                        if (lastMessage != null) {
                            item.lastMessage = lastMessage
                        }
                        // Any stored unread message marks the group unread; the flag is only ever
                        // set here, never reset to false.
                        if (MessageCenterService.getUnreadMessage(item.getGroupCode()) != null) {
                            item.setHasUnReadMessage(true)
                        }
                    }
                    list
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<MutableList<MessageGroup>> {
                    override fun call(data: MutableList<MessageGroup>) {
                        // A non-empty list is shown and loading is dismissed; an empty one
                        // switches the view to its empty state.
                        if (data.isNotEmpty()) {
                            view.showGroups(data)
                            view.dismissLoading()
                        } else {
                            view.showEmpty()
                        }
                    }

                }, object : Action1<Throwable> {
                    // Only errors the cache fallback does not absorb reach here, such as those
                    // from the cache itself or the per-group lookups; a missing message becomes an
                    // empty string.
                    override fun call(t: Throwable?) {
                        view.showError(t?.message ?: "")
                    }

                })
        subscriptions.add(sub)
    }

    override fun markAllRead() {
        MessageCenterService.markAllRead()
    }

    override fun detach() {
        subscriptions.clear()
    }

}

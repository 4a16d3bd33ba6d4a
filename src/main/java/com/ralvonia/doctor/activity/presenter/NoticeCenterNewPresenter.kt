/*
 * Fetches message groups from the network, caches them locally, and falls back to the cached
 * groups if any earlier step fails. It then fills each group's latest message and unread flag from
 * the local store and hands the list to the view on the main thread. Each load's subscription is
 * kept, so onUnSubscribe can cancel pending work.
 */
package com.ralvonia.doctor.activity.presenter

import com.ralvonia.bj.network.impl.Pretreat
import com.ralvonia.doctor.activity.contracts.NoticeCenterNewContract
import com.ralvonia.doctor.api.ApiClient
import com.ralvonia.domain.MessageGroup
import app.msgcenter.MessageCenterService

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class NoticeCenterNewPresenter(val iView: NoticeCenterNewContract.IView) : NoticeCenterNewContract.IPresenter {

    private val subscriptions = CompositeSubscription()

    override fun loadData() {
        val localGroupData = mutableListOf<MessageGroup>()
        val messageGroupApi = ApiClient.getAdviceMsgApi()

        // observeOn moves the following steps (pretreat, caching and the per-group store lookups)
        // onto the io scheduler. It does not move the request itself.
        val subscribe = messageGroupApi.getMessageGroup()
            .observeOn(Schedulers.io())
            .map { Pretreat.pretreat(it) }
            //缓存到本地
            .doOnNext { MessageCenterService.saveGroups(it) }
            .onErrorResumeNext { MessageCenterService.loadCachedGroups() }
            .map { messageGroups ->
                messageGroups.forEach { group ->
                    val lastMessage = MessageCenterService.getLastMessage(group.groupCode)
                    // The last message is only overwritten when the store has one, so the group's
                    // existing value stays otherwise.
                    if (lastMessage != null) {
                        group.lastMessage = lastMessage
                    }
                    val unReadMessages = MessageCenterService.getUnreadMessage(group.groupCode)
                    // Any non-null result marks the group unread. The flag is never cleared here.
                    if (unReadMessages != null) {
                        group.setHasUnReadMessage(true)
                    }
                }

                return@map messageGroups
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ messageGroups ->
                if (!messageGroups.isEmpty()) {
                    // dismissLoading is called only on this non-empty branch.
                    iView.showGroupData(messageGroups)
                    iView.dismissLoading()
                } else {
                    iView.showEmptyView()
                }
            }, { throwable ->
                iView.onLoadDataError(throwable?.message ?: "")
            })

        subscriptions.add(subscribe)
    }

    override fun deleteOutOfHalfYearData() {
        MessageCenterService.deleteMessageOutOfHalfYear()
    }

    override fun onUnSubscribe() {
        // clear unsubscribes every held subscription but leaves the composite open, so loadData
        // can run again afterwards.
        subscriptions.clear()
    }
}

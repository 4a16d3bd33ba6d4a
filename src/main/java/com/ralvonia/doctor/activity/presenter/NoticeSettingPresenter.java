/*
 * Reads and changes notification switches through the advice-message API. getNoticeSwitchStatus
 * loads the list into the view. The three-argument updateSwitchStatus edits the matching entries
 * in place and passes them to the one-argument form, which sends them. If sending fails, the view
 * gets the error and the list is reloaded so it matches the server again. onUnSubscribe clears all
 * pending requests.
 */
package com.ralvonia.doctor.activity.presenter;

import androidx.annotation.NonNull;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.doctor.activity.contracts.NoticeSettingContract;
import com.ralvonia.doctor.api.ApiClient;
import com.ralvonia.domain.MessageSwitchStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class NoticeSettingPresenter implements NoticeSettingContract.IPresenter {

    private CompositeSubscription subscriptions = new CompositeSubscription();
    private NoticeSettingContract.IView view;

    public NoticeSettingPresenter(@NonNull NoticeSettingContract.IView view) {
        this.view = view;
    }

    @Override
    public void getNoticeSwitchStatus() {
        // Loads every switch and hands the list to the view unchanged.
        Subscription subscription = ApiClient.getAdviceMsgApi().getNoticeSettingSwitch()
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<List<MessageSwitchStatus>>() {
                    @Override
                    public void onNext(List<MessageSwitchStatus> switchList) {
                        view.onDataLoadSuccess(switchList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError is not called, so the only failure handling is the view's
                        // onDataLoadError with the exception message.
                        view.onDataLoadError(e.getMessage());
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void updateSwitchStatus(List<MessageSwitchStatus> switchStatusList, int bizType, boolean status) {
        // A null list is ignored and no request is sent.
        if (switchStatusList == null) {
            return;
        }

        List<MessageSwitchStatus> targetSwitchList = new ArrayList<>();
        // Changes the caller's objects in place, with true stored as 1 and false as 0. For
        // example, bizType 5 with status true sets every entry of type 5 to 1, and only those
        // entries are sent.
        for (MessageSwitchStatus switchStatus : switchStatusList) {
            if (switchStatus.getBizType() == bizType) {
                switchStatus.setStatus(status ? 1 : 0);
                targetSwitchList.add(switchStatus);
            }
        }
        // If no entry has this bizType, the list is empty and the overload returns without a
        // request.
        updateSwitchStatus(targetSwitchList);
    }

    /**
     * Sends the body {"list": [...]}. Success is ignored; on failure the view receives the error
     * message and the switch list is loaded again from the server.
     */
    public void updateSwitchStatus(List<MessageSwitchStatus> switchList) {
        if (switchList == null || switchList.isEmpty()) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("list", switchList);
        Subscription subscription = ApiClient.getAdviceMsgApi().updateNoticeSettingSwitch(params)
                .map(Pretreat::pretreat)
                .subscribe(aVoid -> {
                }, throwable -> {
                    view.onDataLoadError(throwable.getMessage());
                    getNoticeSwitchStatus();
                });
        subscriptions.add(subscription);
    }

    @Override
    public void onUnSubscribe() {
        // Cancels pending load and update requests while keeping the composite usable.
        subscriptions.clear();
    }
}

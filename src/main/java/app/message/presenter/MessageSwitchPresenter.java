/*
 * Reads and saves message switch statuses for a view. loadSwitchStatus fetches the list of
 * MessageSwitchStatus and hands it to the view. updateSwitch sets status to 1 or 0 on each entry
 * whose bizType matches and passes only those entries to saveSwitches. saveSwitches posts them
 * under a "list" key. A failed save reports the error and reloads the statuses so the view shows
 * the server's state again. All requests share one container, which detach clears.
 */
package app.message.presenter;

import com.ralvonia.domain.MessageSwitchStatus;

import androidx.annotation.NonNull;

import app.doctor.contract.MessageSwitchContract;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.network.api.ApiFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MessageSwitchPresenter implements MessageSwitchContract.SwitchPresenter {

    private MessageSwitchContract.SwitchView view;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    public MessageSwitchPresenter(@NonNull MessageSwitchContract.SwitchView view) {
        this.view = view;
    }

    @Override
    public void loadSwitchStatus() {
        Subscription subscription = ApiFactory.getMainApi().getSwitches()
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<List<MessageSwitchStatus>>() {

                    // Overrides without calling super, so on failure only the view's error message
                    // is shown.
                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(List<MessageSwitchStatus> switchStatusList) {
                        view.showSwitchStatus(switchStatusList);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }

    @Override
    public void updateSwitch(List<MessageSwitchStatus> messageSwitchStatusList, int bizType, boolean isOpen) {
        // A null list does nothing; if no entry matches bizType, saveSwitches gets an empty list
        // and sends no request.
        if (messageSwitchStatusList == null) {
            return;
        }
        List<MessageSwitchStatus> broadcastParams = new ArrayList<>();
        for (MessageSwitchStatus status : messageSwitchStatusList) {
            if (status.getBizType() == bizType) {
                // Changes the caller's objects in place, so the caller's list shows the new state
                // before the server confirms it.
                status.setStatus(isOpen ? 1 : 0);
                broadcastParams.add(status);
            }
        }
        saveSwitches(broadcastParams);
    }

    public void saveSwitches(List<MessageSwitchStatus> messageSwitchStatusList) {
        // Returning on an empty list avoids posting a save that would change nothing.
        if (messageSwitchStatusList == null || messageSwitchStatusList.isEmpty()) {
            return;
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("list", messageSwitchStatusList);
        // The result is ignored. On error the view is told and the switches are reloaded.
        Subscription subscription = ApiFactory.getMainApi().saveMessageSwitches(param)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(it -> {
                }, e -> {
                    view.showError(e.getMessage());
                    loadSwitchStatus();
                });
        subscriptions.add(subscription);
    }

}

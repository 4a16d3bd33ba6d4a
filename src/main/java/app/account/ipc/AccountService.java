package app.account.ipc;

import android.content.Context;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.ralvonia.core.account.entity.UserInfo;

import cn.ralvonia.api.utils.LogUtils;

/**
 * The account service's binder (AccountServiceImpl returns it from onBind), shared by both account
 * stacks (its interfaces are wire-compatible with com.ralvonia.core.account.service.*). It keeps
 * no user of its own: every login, logout and profile change a process reports is passed to all
 * registered observers of either stack, the reporting one included, and a wake request goes to
 * the main process.
 */
public class AccountService extends AccountServiceApi.Stub {

    private final RemoteCallbackList<AccountObserverApi> observers = new RemoteCallbackList<>();
    private MainProcessApi mainProcess;

    public AccountService(Context service) {
    }

    @Override
    public void registerObserver(AccountObserverApi observer) {
        observers.register(observer);
    }

    @Override
    public void setMainProcess(MainProcessApi mainProcess) {
        this.mainProcess = mainProcess;
    }

    @Override
    public void notifyLogin(UserInfo info) {
        broadcast(observer -> observer.onLogin(info));
    }

    @Override
    public void notifyStatus(UserInfo info, int code) {
        broadcast(observer -> observer.onStatus(info, code));
    }

    @Override
    public void notifyUserInfo(UserInfo info) {
        broadcast(observer -> observer.onUserInfo(info));
    }

    @Override
    public void wakeMainProcess() throws RemoteException {
        if (mainProcess != null) {
            mainProcess.wake();
        }
    }

    private interface Call {
        void on(AccountObserverApi observer) throws RemoteException;
    }

    private synchronized void broadcast(Call call) {
        int n = observers.beginBroadcast();
        try {
            for (int i = 0; i < n; i++) {
                try {
                    call.on(observers.getBroadcastItem(i));
                } catch (RemoteException e) {
                    LogUtils.e(e);
                }
            }
        } finally {
            observers.finishBroadcast();
        }
    }
}

/*
 * Keeps the signed-in user for the app in a process-wide singleton: it caches a UserInfo in
 * memory, saves it through UserInfoStore when KeyboardUtils.canInit allows, and notifies
 * AccountObservers of login, logout and updates. init must run first; it binds to
 * AccountServiceImpl, and once that binding connects, login, logoutWithReason and
 * notifyUserInfoChanged forward to the remote AccountServiceApi instead of acting locally, while
 * AccountListenerImpl applies the events the remote side delivers. When UserInfoHandlers are
 * registered, a login runs them in parallel on the executor and waits until each calls onReady,
 * then posts onLogin to the Handler's thread; with none, observers hear at once on the calling
 * thread. Each notification copies the observer list under the instance lock and calls the
 * observers outside it.
 */
package app.account;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import app.account.ipc.AccountObserverApi;
import app.account.ipc.AccountServiceApi;
import app.account.ipc.MainProcessApi;
import app.context.ContextManager;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.observer.JkObservable;

import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.account.service.AccountServiceImpl;

import app.util.KeyboardUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AccountService extends JkObservable<AccountObserver> implements AccountReadyListener {

    /**
     * A cached pool never queues tasks behind busy threads, so the ListenerRunnables still run
     * while a waiting LoginDispatchTask holds one thread.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Volatile so isLoggedIn can read it without a lock; writes go through the synchronized
     * setCachedUserInfo. Null means logged out or not yet loaded from the store.
     */
    private volatile UserInfo userInfo;
    private UserInfoStore store;
    /**
     * Set once by init under the class lock; volatile so the unlocked first checks in init and
     * getInstance2 see a fully built object.
     */
    private static volatile AccountService instance;
    /**
     * Null until the binding connects and again after an unexpected disconnect; while it is null,
     * login, logoutWithReason and notifyUserInfoChanged act locally.
     */
    private AccountServiceApi remoteService;

    /**
     * Guarded by this instance's lock in add, remove, unSubscibes and the copy in
     * LoginDispatchTask; handleLogin reads isEmpty once without the lock as a fast path.
     */
    public final ArrayList<UserInfoHandler> userInfoHandlers;
    /**
     * Non-null only while a LoginDispatchTask is waiting; its count equals the size of that task's
     * handler copy, and each onReady call lowers it by one.
     */
    private volatile CountDownLatch readyLatch;
    /**
     * The no-argument Handler binds to the Looper of the thread running init, so init must be
     * called on a thread with a Looper, and dispatched logins reach observers on that thread.
     */
    private Handler handler = new Handler();

    private AccountService(UserInfoStore store) {
        LogUtils.d("init AccountService");
        // Only init should reach this; a second construction throws.
        if (instance != null) {
            throw new IllegalStateException("AccountService can not be init more than once!");
        } else {
            this.store = store;
            userInfoHandlers = new ArrayList<>();
            // Flag 1 is Context.BIND_AUTO_CREATE; forwarding to the remote side starts only after
            // onServiceConnected assigns remoteService.
            ContextManager.getContext()
                    .bindService(
                            new Intent(
                                    ContextManager.getContext(),
                                    AccountServiceImpl.class),
                            new ServiceConnection() { // Called when the connection with
                                // the service is
                                // established
                                @Override
                                public void onServiceConnected(ComponentName className, IBinder service) {
                                    LogUtils.d("AccountService connected.");
                                    remoteService = AccountServiceApi.Stub.asInterface(service);
                                    try {
                                        // Lets events reported by the remote side reach
                                        // handleLogin, handleLogout and dispatchUserUpdate in this
                                        // process. A failure here is only logged; remoteService
                                        // stays set, so later calls still forward.
                                        remoteService.registerObserver(new AccountListenerImpl());
                                    } catch (RemoteException e) {
                                        LogUtils.e(
                                                "create IObserver fail!", e, true);
                                    }
                                    // The main-process callback is registered only when KeyboardUtils.canInit
                                    // returns true.
                                    if (KeyboardUtils.canInit(ContextManager.getContext())) {
                                        try {
                                            remoteService.setMainProcess(new LoginCallbackImpl());
                                        } catch (RemoteException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                // Called when the connection with the service
                                // disconnects unexpectedly
                                @Override
                                public void onServiceDisconnected(ComponentName className) {
                                    LogUtils.d("AccountService disconnected.");
                                    // Later calls fall back to the local path until
                                    // onServiceConnected runs again.
                                    remoteService = null;
                                }
                            },
                            1);
        }
    }

    /**
     * The changed flag is set and then checked under the lock; if another dispatch has already
     * cleared it, this call returns without notifying anyone.
     */
    private void dispatchLogin(UserInfo userInfo) {
        setChanged();
        AccountObserver[] arrLocal;
        synchronized (this) {
            if (!hasChanged()) return;
            // Copying under the lock lets observers subscribe or unsubscribe inside their
            // callbacks without disturbing the loop below, which runs outside the lock.
            arrLocal = observers.toArray(new AccountObserver[observers.size()]);
            clearChanged();
        }
        // 逆序通知
        for (int i = arrLocal.length - 1; i >= 0; i--) {
            arrLocal[i].onLogin(userInfo);
        }
    }

    /**
     * Throws unless init has already run.
     */
    public static AccountService getInstance2() {
        // Never creates the instance; the locked recheck only covers a concurrent init that
        // finishes in between, and it still throws if init has not completed.
        if (instance == null) {
            synchronized (AccountService.class) {
                if (instance == null) {
                    throw new IllegalStateException("Method init() must invoke before Method getInstance()!");
                }
            }
        }
        return instance;
    }

    /**
     * The name most callers use for getInstance2.
     */
    public static AccountService getInstance() {
        return getInstance2();
    }

    /**
     * Later calls return the existing instance and ignore their store argument: init(a) followed
     * by init(b) leaves the service using a.
     */
    public static AccountService init(UserInfoStore store) {
        if (instance == null) {
            synchronized (AccountService.class) {
                if (instance == null) {
                    instance = new AccountService(store);
                }
            }
        }
        return instance;
    }

    /**
     * Local half of a login: save when canInit allows, update the cache, then notify observers
     * directly if there are no handlers, or hand off to LoginDispatchTask so the handlers finish
     * first.
     */
    private void handleLogin(UserInfo userInfo) {
        if (KeyboardUtils.canInit(ContextManager.getContext())) {
            store.save(userInfo);
        }
        setCachedUserInfo(userInfo);
        // The unlocked check is only a fast path; it is repeated under the lock because handlers
        // may be removed between the two checks.
        if (userInfoHandlers.isEmpty()) {
            dispatchLogin(userInfo);
        } else {
            synchronized (this) {
                if (userInfoHandlers.isEmpty()) {
                    dispatchLogin(userInfo);
                } else {
                    // Asynchronous, so login returns before observers hear of it, and they get
                    // onLogin on the Handler's thread, not on the caller's.
                    executor.execute(new LoginDispatchTask(this, userInfo));
                }
            }
        }
    }

    private synchronized void setCachedUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Same save, cache and notify order as a login, but it calls the deprecated update(observable,
     * user) and never involves the UserInfoHandlers.
     */
    private void dispatchUserUpdate(UserInfo info) {
        if (KeyboardUtils.canInit(ContextManager.getContext())) {
            store.save(info);
        }
        setCachedUserInfo(info);
        setChanged();
        AccountObserver[] arrLocal;
        synchronized (this) {
            if (!hasChanged()) return;
            arrLocal = observers.toArray(new AccountObserver[observers.size()]);
            clearChanged();
        }
        // 逆序通知
        for (int i = arrLocal.length - 1; i >= 0; i--) {
            arrLocal[i].update(this, info);

        }
    }

    /**
     * Updates observers directly while unbound and forwards to the remote service once bound; any
     * exception, RemoteException included, is logged and not rethrown.
     */
    public void notifyUserInfoChanged(UserInfo userInfo) {
        try {
            if (remoteService == null) dispatchUserUpdate(userInfo);
            else remoteService.notifyUserInfo(userInfo);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Each handler receives this service as its AccountReadyListener and must call this once;
     * while no dispatch is waiting, readyLatch is null and the call has no effect.
     */
    @Override
    public void onReady() {
        CountDownLatch latch = readyLatch;
        if (latch != null) latch.countDown();
    }

    /**
     * Null throws NullPointerException; a handler already present by equals is not added again, so
     * each one runs at most once per login.
     */
    public synchronized void addUserInfoHandler(UserInfoHandler userInfoHandler) {
        Objects.requireNonNull(userInfoHandler);

        if (!userInfoHandlers.contains(userInfoHandler)) {
            userInfoHandlers.add(userInfoHandler);
        }
    }

    /**
     * Opens login as a side effect when logged out; the result is the state before navigation, so
     * false means login was only requested.
     */
    public boolean ensureLoggedIn() {
        boolean loggedIn = isLoggedIn();
        if (!loggedIn) {
            navigateToLogin();
        }
        return loggedIn;
    }

    /**
     * Loads lazily when the cache is empty; if the store also returns null, every call tries the
     * load again.
     */
    public UserInfo getUserInfo() {
        if (userInfo == null) {
            setCachedUserInfo(store.load());
        }
        return userInfo;
    }

    @Deprecated
    public UserInfo getUserInfoLegacy() {
        return getUserInfo();
    }

    /**
     * The volatile field is read first to skip the store; only a null cache falls through to a
     * load.
     */
    public boolean isLoggedIn() {
        return userInfo != null || getUserInfo() != null;
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * Applied here only while unbound; once bound it is just forwarded, and local observers hear
     * of it only if AccountListenerImpl.onLogin is called. Exceptions are logged, not thrown.
     */
    public void login(UserInfo userInfo) {
        try {
            if (remoteService == null) handleLogin(userInfo);
            else remoteService.notifyLogin(userInfo);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Passes the cached user as it stands before clearing, possibly null, with the caller's
     * status; routing follows the same rule as login.
     */
    public void logoutWithReason(int status) {
        try {
            if (remoteService == null) handleLogout(userInfo, status);
            else remoteService.notifyStatus(userInfo, status);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * With canInit true, ARouter opens the login route here; otherwise the remote service is asked
     * to wake the main process, and a null remoteService ends in the logged exception.
     */
    public void navigateToLogin() {
        if (KeyboardUtils.canInit(ContextManager.getContext())) {
            ARouter.getInstance().build("/user/login").navigation();
        } else {
            try {
                // 如非主进程，试图唤醒客户端来进行登录
                remoteService.wakeMainProcess();
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    public void toLogin() {
        navigateToLogin();
    }

    /**
     * Null throws; removing a handler that is not present does nothing. A LoginDispatchTask
     * already running keeps its copy and still waits for the removed handler.
     */
    public synchronized void removeUserInfoHandler(UserInfoHandler userInfoHandler) {
        Objects.requireNonNull(userInfoHandler);
        userInfoHandlers.remove(userInfoHandler);
    }

    /**
     * Also empties userInfoHandlers, so the next handleLogin notifies observers directly instead
     * of starting LoginDispatchTask.
     */
    @Override
    public synchronized void unSubscibes() {
        super.unSubscibes();
        userInfoHandlers.clear();
    }

    /**
     * The cache is emptied before observers run, yet isLoggedIn can still be true during onLogout
     * when canInit is false, because the store was not cleared and getUserInfo reloads from it.
     * Observers receive the userInfo argument, not the cache, which is now null.
     */
    public void handleLogout(UserInfo userInfo, int code) {
        if (KeyboardUtils.canInit(ContextManager.getContext())) {
            store.clear();
        }
        setCachedUserInfo(null);
        setChanged();
        AccountObserver[] arrLocal;
        synchronized (this) {
            setCachedUserInfo(null);
            if (!hasChanged()) return;
            arrLocal = observers.toArray(new AccountObserver[observers.size()]);
            clearChanged();
        }
        // 逆序通知

        for (int i = arrLocal.length - 1; i >= 0; i--) {
            arrLocal[i].onLogout(userInfo, code);
        }
    }

    /**
     * Runs on the executor for a login that has handlers: start every handler, block until all
     * report ready, then post observer notification to the service's Handler.
     */
    public static class LoginDispatchTask implements Runnable {
        public final AccountService accountService;
        public final UserInfo info;

        public LoginDispatchTask(AccountService accountService, UserInfo info) {
            this.accountService = accountService;
            this.info = info;
        }

        private void dispatchLoginOnService(UserInfo info) {
            accountService.dispatchLogin(info);
        }

        /**
         * Runs one handler from the shared copy by index and passes the service as the listener
         * that counts down readyLatch.
         */
        public static class ListenerRunnable implements Runnable {
            public final UserInfoHandler[] arr;
            public final int i;
            public final LoginDispatchTask task;

            public ListenerRunnable(LoginDispatchTask task, UserInfoHandler[] arr, int i) {
                this.task = task;
                this.arr = arr;
                this.i = i;
            }

            @Override
            public void run() {
                arr[i].handle(task.info, task.accountService);
            }
        }

        @Override
        public void run() {
            UserInfoHandler[] arr;
            synchronized (accountService) {
                // Handlers added or removed after this copy do not change this round's count.
                arr = accountService.userInfoHandlers.toArray(new UserInfoHandler[0]);
            }
            // A class-wide lock makes concurrent login dispatches take turns, because readyLatch
            // is a single field and a second task would replace the latch the first is waiting on.
            synchronized (LoginDispatchTask.class) {
                // Sized to the copy: three handlers need three onReady calls, and an empty copy
                // gives a count of zero, so await returns at once.
                CountDownLatch latch = new CountDownLatch(arr.length);
                accountService.readyLatch = latch;
                for (int i = arr.length - 1; i >= 0; i--) {
                    // Each handler gets its own pool task, so a slow handler does not delay the
                    // start of the others.
                    accountService.executor.execute(new ListenerRunnable(this, arr, i));
                }
                try {
                    latch.await();
                    accountService.readyLatch = null;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Observers get onLogin on the Handler's Looper thread, after every handler has
            // reported ready.
            accountService.handler.post(()->dispatchLoginOnService(info));
        }
    }
    /**
     * Given to the remote service through setMainProcess; wake() runs navigateToLogin in this
     * process, where canInit returned true at registration.
     */
    public class LoginCallbackImpl extends MainProcessApi.Stub {
        private LoginCallbackImpl(){}

        @Override
        public void wake() throws RemoteException {
            navigateToLogin();
        }

    }
    /**
     * Applies events delivered by the remote service through the same local paths the unbound case
     * uses, so saving, caching and notifying happen here once for each delivered event.
     */
    public class AccountListenerImpl extends AccountObserverApi.Stub {
        private AccountListenerImpl(){}

        @Override
        public void onUserInfo(UserInfo info) throws RemoteException {
            dispatchUserUpdate(info);
        }

        @Override
        public void onLogin(UserInfo info) throws RemoteException {
            handleLogin(info);
        }


        @Override
        public void onStatus(UserInfo info, int code) throws RemoteException {
            handleLogout(info, code);
        }
    }
}

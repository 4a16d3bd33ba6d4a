/*
 * Process-wide holder of the logged-in user. Login, logout and profile updates go to the bound
 * AIDL service when it is connected and are handled locally otherwise. Events that come back
 * through IObserverImpl are applied by loginLocally, logoutImpl and updateLocalUserInfo. These
 * persist to storage only in the main process, update the cached user and notify AccountSubscriber
 * observers from a snapshot, last to first. On login, AsyncBlockingLoginSubscriber tasks run first
 * on a thread pool, and ordinary subscribers hear of it on the Handler only after every task calls
 * onAsyncTaskDone. init must run before getInstance.
 */
package com.ralvonia.core.account;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.Utils;
import cn.ralvonia.api.utils.observer.JkObservable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.account.service.AccountServiceImpl;
import com.ralvonia.core.account.service.IAccountService;
import com.ralvonia.core.account.service.IMainProcess;
import com.ralvonia.core.account.service.IObserver;
import com.ralvonia.core.context.ContextManager;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 账户服务
 * <p>
 * 此处将远程进程方法调用转换为本地进程方法调用
 */
public class AccountService extends JkObservable<AccountSubscriber> implements IAsyncTaskListener {


  /**
   * Registered only from the main process; lets the service ask this process to open the login
   * screen.
   */
  private class MainProcessCallBack extends IMainProcess.Stub {

    @Override
    public void startLogin() throws RemoteException {
      AccountService.this.startLogin();
    }
  }

  /**
   * 注册登录监听
   */
  private class IObserverImpl extends IObserver.Stub {

    @Override
    public void login(UserInfo userInfo) throws RemoteException {
      // Uses loginLocally rather than login, which would send the event back to the service.
      AccountService.this.loginLocally(userInfo);
    }

    @Override
    public void logout(UserInfo userInfo, int kickType) throws RemoteException {
      AccountService.this.logoutImpl(userInfo, kickType);
    }

    @Override
    public void update(UserInfo userInfo) throws RemoteException {
      AccountService.this.updateLocalUserInfo(userInfo);
    }

  }

  /**
   * volatile so the double-checked locking in init and getInstance sees a fully built instance.
   */
  private static volatile AccountService instance;
  private volatile UserInfo userInfo;

  /**
   * Subscribers whose login work must finish before ordinary subscribers are told; kept free of
   * duplicates by addAsyncBlockingLoginObservers.
   */
  protected final ArrayList<AsyncBlockingLoginSubscriber> asyncBlockingLoginSubscribers;

  final ExecutorService executor = Executors.newCachedThreadPool();
  /**
   * Set on each blocking login to the number of blocking subscribers; each onAsyncTaskDone counts
   * it down, and it is reset to null after await returns.
   */
  CountDownLatch asyncTaskLatch;
  /**
   * The no-argument Handler uses the looper of the thread that builds this object, so the delayed
   * notifyLogin runs on that thread.
   */
  Handler handler = new Handler();

  /**
   * Null until onServiceConnected and again after a disconnect; login, logout and updateUserInfo
   * check it to pick remote or local handling.
   */
  private IAccountService accountService;
  private ISaveUserInfo saveUserInfo;


  /**
   * Binding is asynchronous, so for a while after init accountService is still null and calls are
   * handled locally.
   */
  private AccountService(ISaveUserInfo saveUserInfo) {
    LogUtils.d("init AccountService");
    if (instance != null) {
      throw new IllegalStateException("AccountService can not be init more than once!");
    }
    this.saveUserInfo = saveUserInfo;
    asyncBlockingLoginSubscribers = new ArrayList<>();

    ContextManager.getContext().bindService(new Intent(ContextManager.getContext(),
            AccountServiceImpl.class),
        new ServiceConnection() {
          @Override
          public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.d("AccountService connected.");
            accountService = IAccountService.Stub.asInterface(service);
            try {
              IObserver iObserver = new IObserverImpl();
              accountService.addObserver(iObserver);
            } catch (RemoteException e) {
              LogUtils.e("create IObserver fail!", e, true);
            }

            // Only the main process registers its callback, matching startLogin, which opens the
            // screen directly only in the main process.
            if (Utils.isMainProcess(ContextManager.getContext())) {
              try {
                accountService.registerMainProcess(new MainProcessCallBack());
              } catch (RemoteException e) {
                e.printStackTrace();
              }
            }

          }

          @Override
          public void onServiceDisconnected(ComponentName name) {
            LogUtils.d("AccountService disconnected.");
            accountService = null;
          }
        }, Context.BIND_AUTO_CREATE);
  }


  /**
   * Never creates the instance; it throws IllegalStateException until init has run.
   */
  public static AccountService getInstance() {
    if (instance == null) {
      synchronized (AccountService.class) {
        if (instance == null) {
          throw new IllegalStateException(
              "Method init() must invoke before Method getInstance()!");
        }
      }
    }
    return instance;
  }

  /**
   * Later calls ignore their argument and return the first instance.
   */
  public static AccountService init(ISaveUserInfo saveUserInfo) {
    if (instance == null) {
      synchronized (AccountService.class) {
        if (instance == null) {
          instance = new AccountService(saveUserInfo);
        }
      }
    }
    return instance;
  }

  /**
   * 当且仅当订阅登录回调才会被阻塞并等待本类{@link #onAsyncTaskDone()}会在回调结束时被调用
   *
   * <p>登录时，返回的Subscriber类型为AsyncBlockingLoginSubscriber时将会被阻塞至{@link #onAsyncTaskDone()}
   * </p>
   */
  public void addAsyncBlockingLoginObservers(AsyncBlockingLoginSubscriber asyncBlockingLoginSubscriber) {
    // Null is rejected, and a subscriber that is already present is not added again.
    if (asyncBlockingLoginSubscriber == null) throw new NullPointerException();

    if (!asyncBlockingLoginSubscribers.contains(asyncBlockingLoginSubscriber))
      asyncBlockingLoginSubscribers.add(asyncBlockingLoginSubscriber);
  }

  /**
   * 检测登录，如果未登录则启动登录窗口
   *
   * @return boolean    true:已登录<br>false:未登录，已经启动登录窗口
   */
  public boolean detectLoginAutoStart() {
    boolean isLogin = isLogin();
    if (!isLogin) startLogin();
    return isLogin;
  }

  /**
   * 获得个人信息
   */
  public UserInfo getUserInfo() {
    // Loads the stored user lazily; while storage holds nothing, each call reads it again.
    if (userInfo == null) {
      setUserInfo(saveUserInfo.readFromStaticStorage());
    }
    return userInfo;
  }

  /**
   * 获取用户信息
   *
   * @deprecated 请使用{@link #getUserInfo()}代替
   */
  @Deprecated
  public UserInfo getUserInfoImmediately() {
    return getUserInfo();
  }

  public boolean isLogin() {
    // Checks the cached field first to skip the storage read.
    return userInfo != null || getUserInfo() != null;
  }

  /**
   * 登录
   */
  public void login(UserInfo userInfo) {
    // Exceptions, including RemoteException from the service, are logged and not rethrown.
    try {
      if (accountService == null) {
        loginLocally(userInfo);
      } else {
        accountService.login(userInfo);
      }
    } catch (Exception e) {
      LogUtils.e(e);
    }
  }

  /**
   * 登出
   */
  public void logout(int kickType) {
    try {
      if (accountService == null) {
        // Passes the currently cached user, which subscribers receive as the logged-out user.
        logoutImpl(userInfo, kickType);
      } else {
        accountService.logout(userInfo, kickType);
      }
    } catch (Exception e) {
      LogUtils.e(e);
    }
  }

  public void logoutImpl(UserInfo userInfo, int kickType) {
    // Only the main process clears storage; other processes just drop their cached copy.
    if (Utils.isMainProcess(ContextManager.getContext())) {
      saveUserInfo.removeFromStaticStorage();
    }
    setUserInfo(null);

    setChanged();

    final AccountSubscriber[] SubscribersES;
    synchronized (this) {
      setUserInfo(null);
      if (!hasChanged())
        return;
      // Observers are copied under the lock so their callbacks run outside it; subscribers get the
      // userInfo parameter, not the now-cleared field.
      SubscribersES = observers.toArray(new AccountSubscriber[observers.size()]);
      clearChanged();
    }

    for (int i = SubscribersES.length - 1; i >= 0; i--)
      SubscribersES[i].logout(userInfo, kickType);
  }

  /**
   * 异步阻塞任务完成
   */
  @Override
  public void onAsyncTaskDone() {
    // Reads the field once, so a concurrent reset to null between the check and countDown has no
    // effect here.
    CountDownLatch latch = asyncTaskLatch;
    if (latch != null)
      latch.countDown();
  }

  /**
   * 删除订阅监听
   */
  public void removeAsyncBlockingLoginObservers(AsyncBlockingLoginSubscriber asyncBlockingLoginSubscriber) {
    if (asyncBlockingLoginSubscriber == null) throw new NullPointerException();
    asyncBlockingLoginSubscribers.remove(asyncBlockingLoginSubscriber);
  }

  public void startLogin() {
    //逆向跳转登录：采用ARouter进行跳转，不需要增加其他回调
    if (Utils.isMainProcess(ContextManager.getContext())) {
      // In the main process the login page opens through the ARouter path; elsewhere the request
      // goes to the bound service, and any exception is logged.
      ARouter.getInstance().build("/user/login").navigation();
    } else {
      try {
        accountService.startLogin();
      } catch (Exception e) {
        LogUtils.e(e);
      }
    }
  }

  @Override
  public synchronized void unSubscibes() {
    super.unSubscibes();
    asyncBlockingLoginSubscribers.clear();
  }

  public void updateUserInfo(UserInfo userInfo) {
    try {
      if (accountService == null) {
        updateLocalUserInfo(userInfo);
      } else {
        accountService.updateUserInfo(userInfo);
      }

    } catch (Exception e) {
      LogUtils.e(e);
    }


  }

  private void updateLocalUserInfo(UserInfo userInfo) {
    // Same storage rule as loginLocally; subscribers then get the deprecated update callback, with
    // this as the observable.
    if (Utils.isMainProcess(ContextManager.getContext())) {
      saveUserInfo.writeToStaticStorage(userInfo);
    }
    setUserInfo(userInfo);
    setChanged();
    final AccountSubscriber[] SubscribersES;
    synchronized (this) {
      if (!hasChanged())
        return;
      SubscribersES = observers.toArray(new AccountSubscriber[observers.size()]);
      clearChanged();
    }
    for (int i = SubscribersES.length - 1; i >= 0; i--)
      SubscribersES[i].update(this, userInfo);
  }

  private void loginLocally(UserInfo userInfo) {
    if (Utils.isMainProcess(ContextManager.getContext())) {
      saveUserInfo.writeToStaticStorage(userInfo);
    }
    setUserInfo(userInfo);

    // An unlocked check, then a recheck under the lock; with no blocking subscribers, ordinary
    // subscribers are notified at once on the calling thread.
    if (!asyncBlockingLoginSubscribers.isEmpty()) {
      synchronized (this) {
        if (!asyncBlockingLoginSubscribers.isEmpty()) {
          executor.execute(new Runnable() {
            @Override
            public void run() {
              // The latch count is taken from this snapshot, so it matches the tasks started; for
              // example, 3 subscribers give a latch of 3 and three pool tasks.
              final AsyncBlockingLoginSubscriber[] asyncBlockingSubscribers = asyncBlockingLoginSubscribers.toArray(new AsyncBlockingLoginSubscriber[0]);
              asyncTaskLatch = new CountDownLatch(asyncBlockingSubscribers.length);
              for (int i = asyncBlockingSubscribers.length - 1; i >= 0; i--) {
                final int index = i;
                // Each subscriber runs on its own pool thread and must call onAsyncTaskDone on the
                // listener it is passed; until all have done so, await keeps ordinary subscribers
                // waiting.
                executor.execute(new Runnable() {
                  @Override
                  public void run() {
                    AsyncBlockingLoginSubscriber subscriber = asyncBlockingSubscribers[index];
                    subscriber.login(userInfo, AccountService.this);
                  }
                });
              }
              try {
                asyncTaskLatch.await();
                asyncTaskLatch = null;
              } catch (InterruptedException e) {
                e.printStackTrace();
              }
              // Moves the final notification to the Handler's thread; it is posted even if await
              // was interrupted.
              handler.post(() -> notifyLogin(userInfo));
            }
          });
        } else {
          notifyLogin(userInfo);
        }
      }
    } else {
      notifyLogin(userInfo);
    }
  }

  private synchronized void setUserInfo(UserInfo userInfo) {
    this.userInfo = userInfo;
  }

  /**
   * Takes a snapshot under the lock, then calls login on each subscriber from last to first.
   */
  final void notifyLogin(final UserInfo userInfo) {
    setChanged();
    final AccountSubscriber[] SubscribersES;
    synchronized (this) {
      if (!hasChanged())
        return;
      SubscribersES = observers.toArray(new AccountSubscriber[observers.size()]);
      clearChanged();
    }
    for (int i = SubscribersES.length - 1; i >= 0; i--)
      SubscribersES[i].login(userInfo);
  }

}

/*
 * The entry point of the patient consultation module, tying the account service to the JK IM SDK.
 * init stores the callbacks. Then, in the main process only and only once, it builds the
 * singleton, sets up the SDK, upper-cases the stored user ids and registers the account observer
 * and migration listener. Login always passes through loginImIfMigrated: if the IM database still
 * needs migrating, the login waits for the migration listener; otherwise loginIm runs at once. The
 * instance methods forward to the IMyDoctor or IPatient given at init, or to JKIMManager.
 */
package com.ralvonia.medicalinterrogation.api;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.Utils;
import cn.ralvonia.api.utils.observer.JkObservable;

import com.ralvonia.bj.network.core.IHeader;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.AccountSubscriber;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.imadapter.dbmigrate.DatabaseMigrate;
import com.ralvonia.imadapter.dbmigrate.DatabaseMigrateManager;
import com.ralvonia.imlib.core.listener.JKIMConnectionStatusListener;
import com.ralvonia.imlib.core.listener.JKIMResultCallback;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.model.JKIMConnectState;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.imlib.utils.JKIMLogger;
import com.ralvonia.obnolix.JKIMManager;
import com.ralvonia.obnolix.bean.JKIMUserMo;
import com.ralvonia.obnolix.bean.JKIMUserRoleType;
import com.ralvonia.obnolix.utils.JKIMPreferencesUtil;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import app.analytics.UserInfoFetcher;
import app.chat.helper.AppForegroundTracker;

public class MedicalInterrogation {

    public static final boolean isAdvertisingMachine = false;
    /**
     * Written under the class lock in init and cleared by destroy. It is volatile so the
     * double-checked read in init sees a fully built object.
     */
    private static volatile MedicalInterrogation instance;
    /**
     * These static callbacks, and sessionInvalidListener, are replaced on every init call. That
     * includes non-main processes, where init returns before building the instance.
     */
    public static IHeader mIHeader;
    public static IIMListener mIIMListener;
    /**
     * Either of these may be null, in which case the forwarding methods below do nothing.
     */
    private final IMyDoctor myDoctor;
    private final IPatient patient;
    private static ISessionInvalid sessionInvalidListener;

    private MedicalInterrogation(IPatient patient, IMyDoctor myDoctor) {
        // Stops a second construction while an instance exists. init's double-check normally keeps
        // this from being reached.
        if (instance != null) {
            throw new IllegalStateException("MedicalInterrogation cannot be init more than once");
        }
        this.myDoctor = myDoctor;
        this.patient = patient;
    }

    /**
     * Only clears the reference and removes nothing that init registered. A later init in the main
     * process runs the whole setup again.
     */
    public static void destroy() {
        instance = null;
    }

    /**
     * 登录后即登录IM
     */
    static void onAccountLogin() {
        // Reached from the login callback of the account observer registered in init.
        loginImIfMigrated();
    }

    private static void loginImIfMigrated() {
        LogUtils.d("imLoginWrapper");
        // With no user profile there is nothing to log in with, so the method returns silently.
        UserInfo userInfo = AccountService.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }

        // If this IM user id still needs a database migration, login is put off. The migration
        // listener registered in init later calls loginImAfterMigrate.
        if (DatabaseMigrate.needMigrate(ContextManager.getContext(), userInfo.getImUserId())) {
            LogUtils.d("needMigrate before login");
        } else {
            LogUtils.d("login");
            loginIm();
        }
    }

    /**
     * 数据库迁移回调
     */
    static void loginImAfterMigrate() {
        // Called after both success and failure of the migration, so a failed migration still ends
        // with an IM login attempt.
        loginIm();
    }

    /**
     * 初始化 JK IM SDK，不管用户登录还是没登录。
     */
    private static void initJkIm() {
        // SDK logging is switched off, but a listener that writes to the JKIM log file is still
        // set.
        JKIMLogger.getConfig().setLogEnable(false)
                .setLogListener(s -> LogUtils.logToFile(LogUtils.Type.JKIM_LOG, s));
        // The context is cast to Application, so ContextManager must hold the application context
        // at this point.
        JKIMManager.getInstance().init(
                (Application) ContextManager.getContext(),
                JKIMManager.App.Patient,
                () -> {
                    // Reads mIHeader each time headers are requested, so it follows the latest
                    // init call. It returns null if no IHeader was given.
                    if (mIHeader != null) {
                        return mIHeader.getHeaders();
                    }
                    return null;
                });

        /*
         * 设置 SDK的状态监听器。SDK中的任意状态改变都会回调该监听器。
         */
        JKIMManager.getInstance()
                .setConnectionStatusListener(new JKIMConnectionStatusListener() {
                    @Override
                    public void onConnectStatusChange(JKIMConnectState state) {
                        LogUtils.d("JKIM onConnectStatusChange:" + state);
                    }

                    @Override
                    public void onKickOut(int reason) {
                        // A kick-out is only reported as a session-invalid event. Nothing here
                        // logs the account out.
                        if (sessionInvalidListener != null) {
                            sessionInvalidListener.onSessionInvalid();
                        }
                    }
                });

        /*
         * 设置该 SDK的用户信息提供者。SDK需要用户信息时使用。
         */
        JKIMManager.getInstance().setUserInfoFetcher(new UserInfoFetcher());

        /*
         * 注册 SDK的消息侦听器。SDK接收消息时会回调该侦听器。
         */
        JKIMManager.getInstance().registerMessageListener(new JKIMManager.MessageListener() {
            @Override
            public void onReceiveMsg(JKIMMessage message, boolean offline) {
                /* 接收到消息的回调 */
                if (message != null && !offline) {
                    // Only non-null messages received online reach this point. Offline messages
                    // are ignored.
                    boolean isForeground = AppForegroundTracker.getInstance().hasVisibleActivity();
                    if (!isForeground) {
                        LogUtils.d("app在后台时收到IM消息");
                        // Called without a null check, so init must have been given an IIMListener
                        // for background messages to be handled.
                        mIIMListener.onBackendReceiveMsg(message);
                    }
                }
            }

            @Override
            public void onSendMsg(JKIMMessage message) {
                /* 消息发送的回调 */
            }
        });
    }

    /**
     * 登录 JK IM SDK。
     */
    private static void loginIm() {
        UserInfo userInfo = AccountService.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }

        // The role is always patient, looked up by its name.
        JKIMUserRoleType type = JKIMUserRoleType.valueOfEnum("patient");
        JKIMUserMo user = new JKIMUserMo(userInfo.getImUserId(), userInfo.getNickname()
                , userInfo.getFace(), type.getType());

        // The IM user id is used both as the login id and inside the profile. On success the
        // result goes to mIIMListener if one is set; errors are only logged.
        JKIMManager.getInstance().login(userInfo.getImUserId(), user, new JKIMResultCallback<Long>() {
            @Override
            public void onSuccess(Long userId) {
                if (mIIMListener != null) {
                    mIIMListener.onLogin(userId);
                }
            }

            @Override
            public void onError(JKIMErrorCode errorCode) {
                LogUtils.i("登录失败：errorCode->" + errorCode);
            }
        });
    }

    /**
     * Throws rather than returning null, so callers must run after init. In a non-main process it
     * always throws, because init never builds the instance there.
     */
    @SuppressWarnings("unused")
    public static MedicalInterrogation getInstance() {
        if (instance == null) {
            throw new IllegalStateException("MedicalInterrogation instance cannot be null");
        }
        return instance;
    }

    /**
     * Stores the callbacks first. Then, in the main process and only when no instance exists, it
     * builds the singleton and runs setup in this order: SDK init, id upper-casing, account
     * observer, login hook, migration listener.
     */
    public static void init(@Nullable IPatient patient, @Nullable IMyDoctor myDoctor, @Nullable ISessionInvalid sessionInvalidListener, IHeader mIHeader, IIMListener mIIMListener) {
        MedicalInterrogation.mIHeader = mIHeader;
        MedicalInterrogation.mIIMListener = mIIMListener;
        MedicalInterrogation.sessionInvalidListener = sessionInvalidListener;

        Context context = ContextManager.getContext();
        // Non-main processes keep the callbacks but skip the SDK setup and the instance.
        if (!Utils.isMainProcess(context)) {
            return;
        }

        if (instance == null) {
            // Double-checked locking. The outer check avoids the lock once the instance is built;
            // the inner check stops two threads from both building it.
            synchronized (MedicalInterrogation.class) {
                if (instance == null) {
                    // Assigned before the setup below, so the constructor's guard sees null at
                    // this point.
                    instance = new MedicalInterrogation(patient, myDoctor);

                    /* 初始化 JK IM SDK */
                    initJkIm();

                    /* 防止user id 为小写的情况 */
                    boolean isLogin = AccountService.getInstance().isLogin();
                    if (isLogin) {
                        UserInfo userInfo = AccountService.getInstance().getUserInfo();
                        if (userInfo != null) {
                            String imUserId = userInfo.getImUserId();
                            String userid = userInfo.getUserid();
                            // Non-empty ids are upper-cased in place. For example, an IM user id
                            // "ab12" becomes "AB12".
                            if (!TextUtils.isEmpty(imUserId)) {
                                userInfo.setImUserId(imUserId.toUpperCase());
                            }
                            if (!TextUtils.isEmpty(userid)) {
                                userInfo.setUserid(userid.toUpperCase());
                            }
                            // The profile is saved even when neither id changed.
                            AccountService.getInstance().updateUserInfo(userInfo);
                        }
                    }

                    AccountService.getInstance().addObserver(new AccountSubscriber() {
                        @Override
                        public void login(UserInfo userInfo) {
                            MedicalInterrogation.onAccountLogin();
                        }

                        @Override
                        public void logout(UserInfo userInfo, int logoutReason) {
                            /* 登出时，清除用户的token */
                            if (null != userInfo) {
                                // The cached IM token is cleared before the SDK logout, and only
                                // when the logged-out user is known.
                                JKIMPreferencesUtil.getInstance(ContextManager.getContext())
                                        .clearCacheToken(userInfo.getImUserId());
                            }
                            /* 退出 JKIM SDK */
                            JKIMManager.getInstance().logout(new JKIMResultCallback<Long>() {
                                @Override
                                public void onSuccess(Long userId) {
                                    // Logout errors are ignored; only success is reported to the
                                    // listener.
                                    if (mIIMListener != null) {
                                        mIIMListener.onLogout(userId);
                                    }
                                }

                                @Override
                                public void onError(JKIMErrorCode errorCode) {

                                }
                            });
                        }

                        @Override
                        public void update(JkObservable t, UserInfo userInfo) {
                            // Copies the nickname and face onto the SDK's current profile. If the
                            // SDK has no profile, setUserInfo is still called with null. Nothing
                            // is called when the update carries no user.
                            JKIMUserMo mo = JKIMManager.getInstance().getUserMo();
                            if (userInfo != null) {
                                if (mo != null) {
                                    mo.setName(userInfo.getNickname());
                                    mo.setPortraitUri(userInfo.getFace());
                                }
                                JKIMManager.getInstance().setUserInfo(mo);
                            }
                        }
                    });

                    /* 初始化登录hook */
                    DatabaseMigrateManager.initLoginHook();

                    /* 数据迁移结束的回调 */

                    DatabaseMigrate.addMigrateListener(new DatabaseMigrate.MigrateProgressListener() {
                        @Override
                        public void onMigrateStart() {

                        }

                        @Override
                        public void onMigrateProgress(int progress) {

                        }

                        @Override
                        public void onMigrateFailed() {
                            loginImAfterMigrate();
                        }

                        @Override
                        public void onMigrateSuccess() {
                            loginImAfterMigrate();
                        }
                    });
                }
            }

        }
    }

    /**
     * 登陆IM
     */
    public static void loginIM() {
        // Login state here is judged only by a non-null user profile, not by isLogin as in init.
        boolean isLogin = AccountService.getInstance().getUserInfo() != null;
        if (!isLogin) {
            LogUtils.i("当前用户未登录");
            return;
        }

        // Goes through the migration check, so this call may only put the login off rather than
        // perform it.
        loginImIfMigrated();
    }

    /**
     * 发送应用进入到后台
     */
    public  void sendGotoBackground() {
        // These lifecycle forwards are instance methods, so getInstance must succeed before they
        // can be called.
        JKIMManager.getInstance().onGotoBackground();
    }

    /**
     * 发送应用进入到前台
     */
    public  void sendGotoForeground() {
        JKIMManager.getInstance().onGotoForeground();
    }

    @SuppressWarnings("unused")
    public void startDepartmentList() {
        // With no IMyDoctor given at init, the request is dropped silently.
        if (myDoctor != null) {
            myDoctor.startDepartmentListActivity();
        }
    }

    @SuppressWarnings("unused")
    public void startMyDoctor() {
        if (myDoctor != null) {
            myDoctor.startMyDoctorFragment();
        }
    }

    /**
     * 旧版图文咨询：问诊完善信息
     *
     * @param requestExtraBundle 请求参数
     * @param askRecord          问诊单数据
     */
    @SuppressWarnings("unused")
    public void startOldFreeAskActivity(Bundle requestExtraBundle, PatientRecord askRecord) {
        if (patient != null) {
            patient.startOldFreeAskActivity(requestExtraBundle, askRecord);
        }
    }

    /**
     * 上报im统计数据
     */
    public void uploadJkImStatistic() {
        // Forwards to the SDK with no callback, so the result is not observed here.
        JKIMManager.getInstance().uploadStatistic();
    }
}

/*
 * Wires the patient-side IM client to the account service and to host callbacks. init stores the
 * static header, message and refresh callbacks, then, only when the network is available, creates
 * the single instance, sets up the IM client, upper-cases the stored user ids and registers an
 * account observer that logs the IM user in, logs it out, or updates its profile. Later login
 * requests go from loginIfSignedIn to loginIm, which needs a signed-in user. Instance methods
 * forward lifecycle, foreground state and patient records to the callbacks given at init.
 */
package app.config.callback;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.observer.JkObservable;

import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.model.JKIMConnectState;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.obnolix.bean.JKIMUserMo;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;

import androidx.annotation.Nullable;

import app.util.KeyboardUtils;

import app.account.AccountObserverAdapter;
import app.account.AccountService;
import app.context.ContextManager;
import app.chat.helper.AppForegroundTracker;
import app.im.ImManager;
import app.im.util.Logger;
import app.listener.ConnectionListener;
import app.listener.ResultCallback;
import app.net.header.HeaderProvider;
import app.analytics.UserInfoFetcher;

public class MedicalInterrogation {

    private static RefreshCallback callback;

    public static MedicalInterrogation requireInstance() {
        // Throws until init has created the instance, including when init returned early because
        // the network was unavailable, or after reset().
        if (instance == null) {
            throw new IllegalStateException("MedicalInterrogation instance cannot be null");
        }
        return instance;
    }

    public static RefreshCallback getCallback() {
        return callback;
    }

    public static final boolean DEBUG = false;
    private static MedicalInterrogation instance;
    private final LoginStateCallback sessionCallback;
    private final PatientRecordCallback recordCallback;
    public static HeaderProvider headerProvider;
    public static ImMessageCallback messageCallback;

    public static void reset() {
        // Clears the instance so a later init can build a new one; the static callbacks keep their
        // values.
        instance = null;
    }

    private MedicalInterrogation(PatientRecordCallback recordCallback, LoginStateCallback sessionCallback) {
        // Guards against a second construction; init only calls this while instance is null.
        if (instance != null) {
            throw new IllegalStateException("MedicalInterrogation cannot be init more than once");
        }
        this.sessionCallback = sessionCallback;
        this.recordCallback = recordCallback;
    }

    public void logoutIm() {
        ImManager.getInstance().disConnect();
    }

    public static void refreshIm() {
        loginIfSignedIn();
    }

    private static void loginIfSignedIn() {
        LogUtils.d("imLoginWrapper");
        // Skips the IM login when the account service has no user info.
        if (AccountService.getInstance2().getUserInfo() == null) {
            return;
        }
        loginIm();
    }

    public static void init(@Nullable PatientRecordCallback recordCallback, @Nullable LoginStateCallback sessionCallback,
                            @Nullable RefreshCallback refreshCallback, HeaderProvider provider, ImMessageCallback callback) {
        // These three are stored before the network check, so every call updates them even when no
        // instance gets created.
        headerProvider = provider;
        messageCallback = callback;
        MedicalInterrogation.callback = refreshCallback;
        // Without a network nothing else is set up, and a later init call is needed to create the
        // instance.
        if (!KeyboardUtils.isNetworkAvailable(ContextManager.getContext())) {
            return;
        }
        if (instance == null) {
            synchronized (MedicalInterrogation.class) {
                // Checked again under the class lock so two callers racing here do not both build
                // the instance and register two observers.
                if (instance == null) {
                    instance = new MedicalInterrogation(recordCallback, sessionCallback);
                    initIm();
                    if (AccountService.getInstance2().isLoggedIn()) {
                        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
                        if (userInfo != null) {
                            String imUserId = userInfo.getImUserId();
                            String userid = userInfo.getUserid();
                            // Ids are stored upper-cased, e.g. "ab12" becomes "AB12"; empty or
                            // null ids are left as they are, and observers are then told of the
                            // change.
                            if (!TextUtils.isEmpty(imUserId)) {
                                userInfo.setImUserId(imUserId.toUpperCase());
                            }
                            if (!TextUtils.isEmpty(userid)) {
                                userInfo.setUserid(userid.toUpperCase());
                            }
                            AccountService.getInstance2().notifyUserInfoChanged(userInfo);
                        }
                    }
                    AccountService.getInstance2().addObserver(new AccountObserverAdapter() {
                        @Override
                        public void update(JkObservable observable, UserInfo userInfo) {
                            // Copies the new nickname and face onto the current IM user so the IM
                            // profile follows account edits.
                            JKIMUserMo userMo = ImManager.getInstance().getCurrentUserMo();
                            if (userInfo != null) {
                                if (userMo != null) {
                                    userMo.setName(userInfo.getNickname());
                                    userMo.setPortraitUri(userInfo.getFace());
                                }
                                ImManager.getInstance().setCurrentUser(userMo);
                            }
                        }

                        @Override
                        public void onLogout(UserInfo userInfo, int type) {
                            ImManager.getInstance().logout(new ResultCallback<Long>() {
                                @Override
                                public void onSuccess(Long aLong) {
                                    if (messageCallback != null) {
                                        messageCallback.onImUserConnected(aLong);
                                    }
                                }

                                @Override
                                public void onError(JKIMErrorCode errorCode) {

                                }
                            });
                        }

                        @Override
                        public void onLogin(UserInfo userInfo) {
                            // An account login triggers the IM login through the same path as
                            // refreshIm.
                            refreshIm();
                        }
                    });
                }
            }
        }
    }

    private static void initIm() {
        // IM logging follows DEBUG and writes to the IM log file when enabled.
        Logger.getConfig().setEnabled(DEBUG).setWriter(log -> LogUtils.logToFile(LogUtils.LogType.JKIM_LOG, log));
        ImManager.getInstance().initWithDefaultEnv((Application) ContextManager.getContext(), ImManager.Role.Patient,
                () -> {
                    // The header supplier reads headerProvider each time it runs, so a provider
                    // set by a later init is used; with none it supplies null.
                    if (headerProvider != null) {
                        return headerProvider.getHeaders();
                    }
                    return null;
                });
        ImManager.getInstance().setListener(new ConnectionListener() {
            @Override
            public void onConnectStateChanged(JKIMConnectState connectStateMo) {
                LogUtils.d("JKIM onConnectStatusChange:" + connectStateMo);
            }

            @Override
            public void onErrorCode(int code) {
                // Any IM error code asks the host to refresh through the callback stored by init.
                RefreshCallback refreshCallback = getCallback();
                if (refreshCallback != null) {
                    refreshCallback.onRefresh();
                }
            }
        });
        ImManager.getInstance().setUserService(new UserInfoFetcher());
        ImManager.getInstance().addListener(new ImManager.MessageListener() {
            @Override
            public void onMessageDispatched(JKIMMessage jkimMessage, boolean b) {
                // Only non-null messages with the flag false are considered, and only while no
                // activity is visible; in the foreground the message stops here.
                if (jkimMessage != null && !b) {
                    if (AppForegroundTracker.getInstance().hasVisibleActivity()) {
                        return;
                    } else {
                        LogUtils.d("app在后台时收到IM消息");
                    }
                    messageCallback.onMessage(jkimMessage);
                }
            }

            @Override
            public void onMessagePrepared(JKIMMessage jkimMessage) {
            }
        });
    }

    public static void onUserChanged() {
        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
        // Returns early with a log when nobody is signed in; otherwise behaves like refreshIm.
        if (userInfo == null) {
            LogUtils.i("当前用户未登录");
            return;
        }
        loginIfSignedIn();
    }

    private static void loginIm() {
        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
        if (userInfo == null) {
            return;
        }
        // The IM user is built from the account's IM id, nickname and face, with the patient role
        // value.
        JKIMUserMo userMo = new JKIMUserMo(userInfo.getImUserId(), userInfo.getNickname(),
                userInfo.getFace(), ImManager.Role.Patient.value);
        ImManager.getInstance().login(userInfo.getImUserId(), userMo, new ResultCallback<Long>() {
            @Override
            public void onSuccess(Long aLong) {
                if (messageCallback != null) {
                    messageCallback.onImUserLogin(aLong);
                }
            }

            @Override
            public void onError(JKIMErrorCode errorCode) {
                LogUtils.i("登录失败：errorCode->" + errorCode);
            }
        });
    }

    public void connectIm() {
        // Maps to the IM client's foreground transition; disconnectIm maps to the background one.
        ImManager.getInstance().onGotoForeground();
    }

    public void disconnectIm() {
        ImManager.getInstance().onGotoBackground();
    }

    public void onStop() {
        // The session callback is optional; when it is null, lifecycle events are ignored.
        if (sessionCallback != null) {
            sessionCallback.onStop();
        }
    }

    public void onStart() {
        if (sessionCallback != null) {
            sessionCallback.onStart();
        }
    }

    public void onPatientRecord(Bundle bundle, PatientRecord patientRecord) {
        // Dropped silently when no record callback was passed to init.
        if (recordCallback != null) {
            recordCallback.onRecordReceived(bundle, patientRecord);
        }
    }
}

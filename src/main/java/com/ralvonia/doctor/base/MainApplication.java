/*
 * Prepares each process of the app at start: attachBaseContext decides whether the main process
 * waits for the secondary dex before MultiDex.install, and onCreate returns at once outside the
 * main process. In the main process it tracks whether any activity is started, registers the image
 * loader, runs both initialisers with one shared header provider, then the router and EventBus,
 * and calls initAllSdks if consent is already stored. initAllSdks runs once and starts the crash
 * logger and the consent-bound SDKs; EventBus delivers expired sign-ins to signInAgain, and both
 * IM stacks route incoming messages to notifyImMessage.
 */
package com.ralvonia.doctor.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.Utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.util.UserLoginUtils;
import com.igexin.sdk.PushManager;
import com.jk.mall.model.MallUserExpireEvent;
import com.ralvonia.bj.network.core.IHeader;
import com.ralvonia.bj.user.model.UserExpireEvent;
import com.ralvonia.core.init.Kernel;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.SplashActivity;
import com.ralvonia.doctor.activity.LoadResActivity;
import com.ralvonia.doctor.activity.MyConsultHistoryActivity;
import com.ralvonia.doctor.crashhandler.CrashLogUploadService;
import com.ralvonia.doctor.ui.activity.MainActivity;
import com.ralvonia.domain.HomeTabUtils;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogationshell.ui.activity.DoctorDepartmentSortActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.DoctorDetailActivity;
import com.ralvonia.recevier.getui.JKPushIntentService;
import com.ralvonia.recevier.getui.PushDemoReceiver;

import com.ralvonia.audiocall.model.Project;
import com.ralvonia.live.LiveSdk;
import com.ralvonia.shortvideo.manager.SVVideoManager;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.smtt.sdk.QbSdk;

import g.w.imageloader.ImageRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.account.AccountService;
import app.audiocall.AudioCallManager;
import app.chat.helper.AppForegroundTracker;
import app.chat.helper.BadgeUtils;
import app.chat.helper.VisibleActivityCounter;
import app.config.callback.ImMessageCallback;
import app.glide.transform.PictureLoader;
import app.config.callback.LoginStateCallback;
import app.config.callback.MedicalInterrogation;
import app.bralenia.ask.AskLauncher;
import app.context.ContextManager;
import app.crash.CrashLogManager;
import app.im.dispatch.IMClient;
import app.listener.ResultCallback;
import app.login.OneClickLogin;
import app.mall.util.PrescriptionConfig;
import app.net.header.HeaderProvider;
import app.network.api.ApiFactory;
import app.notify.NotifyHelper;
import app.notify.UrlMapRouter;
import app.shortvideo.config.ShortVideoConfig;
import app.startup.AppInitializer;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import kotlin.Unit;

/**
 * The app's Application: MultiDex, process check, lifecycle trackers, both initialisers, the local
 * push receiver, and the SDKs that wait for the privacy consent (initAllSdks).
 */
public class MainApplication extends Application {

    private static final String TAG = "MainApplication";
    /**
     * With DEBUG false the ARouter log and debug modes stay off, and every initialiser and
     * OneClickLogin receive false.
     */
    private static final boolean DEBUG = false;
    /** Environment type of ApiUrls / RemoteConstantFactory (3 = production). */
    private static final int ENV_TYPE = 3;
    private static final String DEX_PREFS = "multidex_digest";
    private static final String DEX_DIGEST_KEY = "dex_digest";
    private static final String LOAD_RES_PROCESS_SUFFIX = ":loadres";
    /**
     * LoadResActivity has this long to store the digest; after 60 s the main process stops waiting
     * and installs MultiDex anyway.
     */
    private static final long DEX_WAIT_TIMEOUT_MS = 60 * 1000;

    /**
     * Assigned in attachBaseContext and again in onCreate; getGlobalContext, initAllSdks and
     * showBadgeCount read it.
     */
    private static MainApplication instance;
    /**
     * True while no activity of the app is started.
     */
    public static boolean inBackground = true;
    private static boolean sdksInitialised;
    /**
     * Starts at 1000 and grows by one per message notification, so each message keeps its own
     * notification instead of replacing the last one.
     */
    private static int imNotificationId = 1000;

    /**
     * One header provider for both initialisers and both IM stacks.
     */
    private static final class Headers implements HeaderProvider, IHeader {
        @Override
        public Map<String, String> getHeaders() {
            return ApiFactory.getHeaders();
        }
    }

    /**
     * The same instance is passed to AppInitializer, Kernel, the mall header holders and both IM
     * inits, so all of them build headers from ApiFactory.getHeaders.
     */
    private final Headers headers = new Headers();

    public static Context getGlobalContext() {
        return instance;
    }

    public static Context getMainApplicationContext() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set here, before onCreate, so getGlobalContext is non-null from this point on.
        instance = this;
        // The LoadRes process installs MultiDex itself (LoadResActivity) and must not wait.
        if (processName(base).endsWith(LOAD_RES_PROCESS_SUFFIX)) {
            return;
        }
        // Only the main process blocks; other processes, and the main process once the stored
        // digest matches, go straight to MultiDex.install.
        if (Utils.isMainProcess(base) && needsDexInstall(base)) {
            waitForDexInstall(base);
        }
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Other processes, LoadRes included, stop here and get none of the setup below, not even
        // the trackers or EventBus.
        if (!Utils.isMainProcess(this)) {
            return;
        }
        registerActivityLifecycleCallbacks(AppForegroundTracker.getInstance());
        // Besides the tracker's listener below, this counter's callback can also set inBackground
        // to true.
        registerActivityLifecycleCallbacks(new VisibleActivityCounter(() -> inBackground = true));
        AppForegroundTracker.getInstance().setListener(new AppForegroundTracker.ForegroundListener() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                inBackground = false;
            }

            @Override
            public void onEnterForeground() {
                inBackground = false;
            }

            @Override
            public void onEnterBackground() {
                inBackground = true;
            }
        });

        PictureLoader loader = new PictureLoader();
        ImageRequest.registerLoader(loader.name(), loader);

        // Both initialisers receive the same DEBUG flag and ENV_TYPE, so the two agree on debug
        // mode and environment.
        AppInitializer.init(this, headers, DEBUG, ENV_TYPE);
        Kernel.init(this, headers, DEBUG, ENV_TYPE);
        app.mall.util.HeaderManager.getInstance().setHeaderProvider(headers::getHeaders);
        com.jk.mall.utils.MallSessionUtils.getInstance().init(headers::getHeaders);

        LocalBroadcastManager.getInstance(this)
                .registerReceiver(new PushDemoReceiver(), PushDemoReceiver.createLocalFilter());

        // The router needs no consent; pages can be opened before the SDKs below run.
        if (DEBUG) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
        // Registration is what lets the two @Subscribe methods below receive expired-sign-in
        // events; it stays for the life of the process.
        EventBus.getDefault().register(this);

        if (app.session.AppConfig.getInstance().isAgreeSelect()) {
            initAllSdks();
        }
    }

    /**
     * Initialises the SDKs that may only start after the privacy consent. Called from onCreate
     * when consent is stored, otherwise by SplashActivity when the user agrees. Runs once.
     */
    public static void initAllSdks() {
        // instance is null only if this is called before attachBaseContext; the flag is set before
        // any SDK starts, so a repeated call, such as one from SplashActivity after onCreate
        // already ran it, returns here.
        if (sdksInitialised || instance == null) {
            return;
        }
        sdksInitialised = true;
        MainApplication app = instance;

        // Installed first so a crash inside any SDK initialisation below is already logged.
        installCrashHandler();

        PushManager.getInstance().initialize(app);
        PushManager.getInstance().registerPushIntentService(app, JKPushIntentService.class);

        app.initIm();
        AudioCallManager.Companion.getInstance().init(app, Project.PATIENT);
        OneClickLogin.INSTANCE.init(app, DEBUG);
        ShortVideoConfig.INSTANCE.setup(app, 2);
        SVVideoManager.INSTANCE.init(app, SVVideoManager.FLAG_PATIENT);
        LiveSdk.getInstance().init(app, "", "", Project.PATIENT,
                url -> UrlMapRouter.getInstance().openUrl(url));
        // The callbacks start activities from the application context, which requires
        // FLAG_ACTIVITY_NEW_TASK; Unit.INSTANCE is the value the Kotlin function types expect.
        AskLauncher.init(AskLauncher.AskPlatform.PATIENT, ENV_TYPE, doctorId -> {
            app.startActivity(new Intent(app, DoctorDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("DOCTOR_DELIVERY", DoctorDelivery.newBuilder().doctorId(doctorId).build()));
            return Unit.INSTANCE;
        }, () -> {
            app.startActivity(new Intent(app, MyConsultHistoryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return Unit.INSTANCE;
        });

        QbSdk.initX5Environment(app, null);
        SensorsDataAPI.startWithConfigOptions(app, new SAConfigOptions(""));
        PrescriptionConfig.initConfig(app);

        HomeTabUtils.loadPicToDisk();

        try {
            app.startService(new Intent(app, CrashLogUploadService.class));
        } catch (IllegalStateException e) {
            // Refused while the app is in the background (Android 8+); the stored log waits for a later start.
            LogUtils.i(TAG, "crash log upload not started: " + e.getMessage());
        }
    }

    /**
     * A request (mall, pre-consultation, ...) or a web page found the sign-in expired: the user is
     * signed out, as from the settings, and the login screen opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMallUserExpired(MallUserExpireEvent event) {
        signInAgain();
    }

    /** A request of the user module or a web page's onInvalidToken found the sign-in expired. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserExpired(UserExpireEvent event) {
        signInAgain();
    }

    /** The other requests that fail with the same token find the user signed out already. */
    private static void signInAgain() {
        if (AccountService.getInstance2().isLoggedIn()) {
            UserLoginUtils.logout(true);
            AccountService.getInstance2().navigateToLogin();
        }
    }

    private void initIm() {
        ImMessageCallback imMessageCallback = new ImMessageCallback() {
            @Override
            public void onImUserLogin(long userId) {
                LogUtils.i(TAG, "IM login " + userId);
            }

            @Override
            public void onImUserConnected(long userId) {
                LogUtils.i(TAG, "IM user " + userId);
            }

            @Override
            public void onMessage(JKIMMessage message) {
                notifyImMessage(message);
            }
        };
        LoginStateCallback navigation = new LoginStateCallback() {
            @Override
            public void onStart() {
                // Opened from the application context, hence NEW_TASK; the extra selects
                // MainActivity's home tab.
                Intent intent = new Intent(MainApplication.this, MainActivity.class);
                intent.putExtra(MainActivity.EXTRA_SELECT_TAB_NAME, HomeTabUtils.HomeTab.TB_HOME.getTbName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void onStop() {
                DoctorDepartmentSortActivity.startWithOptions(ContextManager.getContext(), false, null, true);
            }
        };
        // The first IM stack gets the navigation callbacks above and only logs on its error
        // refresh; the second gets UserLoginUtils.showLoginOut and a listener that logs login and
        // logout.
        MedicalInterrogation.init(null, navigation, () -> LogUtils.i(TAG, "IM error, refresh"),
                headers, imMessageCallback);
        com.ralvonia.medicalinterrogation.api.MedicalInterrogation.init(null, null,
                UserLoginUtils::showLoginOut, headers, new com.ralvonia.medicalinterrogation.api.IIMListener() {
                    @Override
                    public void onLogin(long userId) {
                        LogUtils.i(TAG, "JKIM login " + userId);
                    }

                    @Override
                    public void onLogout(long userId) {
                        LogUtils.i(TAG, "JKIM logout " + userId);
                    }

                    @Override
                    public void onBackendReceiveMsg(JKIMMessage msg) {
                        notifyImMessage(msg);
                    }
                });
    }

    /**
     * A message that arrives while nothing is visible becomes a notification that opens the app.
     */
    private void notifyImMessage(JKIMMessage message) {
        String content = message.getMessageContent() != null ? message.getMessageContent().getPushContent() : null;
        // Missing or empty push content, including a message without content, falls back to the
        // app name as the notification text.
        if (TextUtils.isEmpty(content)) {
            content = getString(R.string.app_name);
        }
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes all these notifications share one
        // PendingIntent, whose flags bring an existing SplashActivity to the top instead of
        // stacking a new one; recent Android versions require an explicit mutability flag such as
        // FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotifyHelper notifyHelper = new NotifyHelper(this);
        notifyHelper.setContentIntent(pendingIntent);
        notifyHelper.setPriority(Notification.PRIORITY_MAX);
        notifyHelper.setDefaults(Notification.DEFAULT_ALL);
        notifyHelper.notify(imNotificationId++, "消息提醒", content, R.mipmap.jk_patient_logo);
        // The launcher badge is refreshed from the IM client's unread count after each
        // notification.
        showBadgeCount();
    }

    /**
     * Shows the unread IM count on the launcher icon.
     */
    public static void showBadgeCount() {
        IMClient.getInstance().getUnreadCount(new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                // A null count shows as 0; on error the badge is left as it was.
                BadgeUtils.showBadge(instance, count == null ? 0 : count);
            }

            @Override
            public void onError(JKIMErrorCode errorCode) {
            }
        });
    }

    private static void installCrashHandler() {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            StringWriter trace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(trace));
            // Entries are "timestamp:stacktrace" joined by ';' (read back by CrashLogUploadService).
            CrashLogManager.getInstance().appendCrashLog(System.currentTimeMillis() + ":"
                    + trace.toString().replace(':', ' ').replace(';', ','));
            // Chaining keeps whatever handling was installed before, normally the platform's,
            // which ends the process.
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    // ---------------------------------------------------------------- MultiDex

    /**
     * Stores the digest of the secondary dex once MultiDex is installed (LoadResActivity).
     */
    public void saveDexDigest(Context context) {
        String digest = dexDigest(context);
        // commit, unlike apply, writes the value before returning, so the waiting main process can
        // see it on its next poll; a null digest is stored as "".
        getDexPrefs(context).edit().putString(DEX_DIGEST_KEY, digest == null ? "" : digest).commit();
    }

    private static SharedPreferences getDexPrefs(Context context) {
        // MODE_MULTI_PROCESS makes each getSharedPreferences call reload the file if another
        // process changed it, which is why needsDexInstall fetches the preferences on every poll.
        return context.getSharedPreferences(DEX_PREFS, Context.MODE_MULTI_PROCESS);
    }

    /**
     * A build without a secondary dex (or none readable) has nothing to install first.
     */
    private static boolean needsDexInstall(Context context) {
        String digest = dexDigest(context);
        // On the first launch of a build with a secondary dex the stored value is "", so any
        // digest differs and the wait begins; once LoadResActivity has saved the same digest the
        // check turns false.
        return digest != null && !digest.equals(getDexPrefs(context).getString(DEX_DIGEST_KEY, ""));
    }

    /**
     * Starts LoadResActivity in its own process and waits until it has stored the digest.
     */
    private static void waitForDexInstall(Context context) {
        Intent intent = new Intent(context, LoadResActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        long end = SystemClock.uptimeMillis() + DEX_WAIT_TIMEOUT_MS;
        // Polls every 200 ms, so the 60 s timeout allows about 300 checks; the loop ends early as
        // soon as the digest is stored.
        while (needsDexInstall(context) && SystemClock.uptimeMillis() < end) {
            SystemClock.sleep(200);
        }
    }

    /**
     * The SHA1 digest of classes2.dex from the APK's manifest, or null without one.
     */
    private static String dexDigest(Context context) {
        String apk = context.getApplicationInfo().sourceDir;
        if (apk == null) {
            return null;
        }
        try (JarFile jar = new JarFile(apk)) {
            Manifest manifest = jar.getManifest();
            // The jar manifest lists a per-entry digest only for signed entries; an APK without
            // one for classes2.dex, or any read error below, yields null and so no wait.
            Attributes attributes = manifest == null ? null : manifest.getAttributes("classes2.dex");
            return attributes == null ? null : attributes.getValue("SHA1-Digest");
        } catch (Exception e) {
            return null;
        }
    }

    private static String processName(Context context) {
        // From Android 9 the platform reports the name directly; older versions look for this pid
        // among the running processes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && Application.getProcessName() != null) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // Falling back to the package name, which is the main process's name, means an unresolved
        // process is not treated as LoadRes.
        return context.getPackageName();
    }
}

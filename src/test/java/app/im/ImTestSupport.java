package app.im;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ralvonia.backend.Backend;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.imserver.ImServer;
import com.ralvonia.obnolix.bean.JKIMUserMo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import android.content.ComponentName;
import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;

import g.w.imageloader.Loader;

import java.util.Map;

import app.im.dispatch.IMClient;
import app.listener.ResultCallback;
import app.net.header.HeaderProvider;
import app.network.ApiClient;
import app.startup.AppInitializer;
import com.ralvonia.bj.network.core.IHeader;
import com.ralvonia.core.account.service.AccountServiceImpl;
import com.ralvonia.core.init.Kernel;
import g.w.imageloader.ImageRequest;

/**
 * What the IM and call tests share: the app's start-up steps for IM (as MainApplication does
 * them), the backend and IM server stand-ins, and waiting while the app's threads work.
 */
public final class ImTestSupport {
    static {
        // until the test JVM is started with -Djdk.net.hosts.file=stubs/im-hosts
        System.setProperty("jdk.net.hosts.file", "stubs/im-hosts");
    }

    /** IM user ids of the seeded patients (each test class signs in its own one). */
    public static final String PATIENT = "p30001";
    public static final String DOCTOR = "20001";
    public static final int PATIENT_SYSTEM = 1;
    public static final int DOCTOR_SYSTEM = 2;

    /** The app's common request headers, for both header sessions (as MainApplication passes them). */
    private static final class Headers implements HeaderProvider, IHeader {
        @Override
        public Map<String, String> getHeaders() {
            return ApiClient.getCommonHeaders();
        }
    }

    private static final Headers HEADERS = new Headers();

    /** Shows each request's placeholder: no images are fetched in the tests. */
    private static final Loader PLACEHOLDER_LOADER = new Loader() {
        @Override
        public File fetchFile(ImageRequest request) {
            return null;
        }

        @Override
        public void load(ImageRequest request) {
            if (request.getImageView() != null && request.getPlaceholderResId() != 0) {
                request.getImageView().setImageResource(request.getPlaceholderResId());
            }
        }

        @Override
        public void pause(Context context) {
        }

        @Override
        public void clear() {
        }

        @Override
        public String name() {
            return "placeholder";
        }
    };

    public final Backend backend;
    public final ImServer im;
    private boolean stopped;

    private ImTestSupport(Backend backend, ImServer im) {
        this.backend = backend;
        this.im = im;
    }

    /** Starts the stand-ins and the app's IM start-up (contexts, image loader, IM stack). */
    public static ImTestSupport start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Robolectric binds no services by itself: the account service is handed to the binder
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, AccountServiceImpl.class),
                new app.account.ipc.AccountService(application));
        AppInitializer.init(application, HEADERS, false, 0);
        Kernel.init(application, HEADERS, false, 0);
        if (Boolean.getBoolean("im.log")) {
            app.im.util.Logger.getConfig().setEnabled(true).setWriter(System.out::println);
        }
        ImageRequest.registerLoader(PLACEHOLDER_LOADER.name(), PLACEHOLDER_LOADER);
        // the test device plays any sound file (ring and call tones) as one second of audio
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Backend backend = Backend.start();
        ImServer im = ImServer.start(backend);
        // the app starts IM once per process, but each test starts it anew on the same IM client:
        // the manager's listeners from the last start go first, or it handles every message once
        // per earlier test (a late pass decodes the listed message anew from the store while the
        // patient taps it, and the tap's read mark is lost)
        IMClient.getInstance().removeMessageListener(ImManager.getInstance());
        IMClient.getInstance().removeConnectStateListener(ImManager.getInstance());
        IMClient.getInstance().removeUserStatusListener(ImManager.getInstance());
        ImManager.getInstance().initWithDefaultEnv(application, ImManager.Role.Patient, HashMap::new);
        return new ImTestSupport(backend, im);
    }

    /** Signs the patient in to IM (as the app does after account login) and waits for the connection. */
    public void signIn(String patientId, String name) {
        ImManager.getInstance().login(patientId, new JKIMUserMo(patientId, name, "", PATIENT_SYSTEM), null);
        waitUntil(() -> im.isOnline(patientId, PATIENT_SYSTEM));
    }

    /**
     * Signs the seeded patient account in with a fresh session of the backend (what the login
     * screen hands the account service once the password login succeeds).
     */
    public void signInAccount(String imUserId) {
        com.google.gson.JsonObject account = backend.state().accountByLogin("13800000001");
        com.ralvonia.core.account.entity.UserInfo user = new com.ralvonia.core.account.entity.UserInfo();
        user.setAccessToken(backend.state().issueToken(account).get("access_token").getAsString());
        user.setImUserId(imUserId);
        user.setNickname(backend.state().text(account, "nickName"));
        user.setPhone(backend.state().text(account, "phone"));
        app.account.AccountService.getInstance2().login(user);
        waitUntil(() -> app.account.AccountService.getInstance2().isLoggedIn());
    }

    /** Signs out of IM (as the app does on account logout), then stops the stand-ins. */
    public void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        if (app.account.AccountService.getInstance2().isLoggedIn()) {
            // as the settings screen signs out
            app.account.AccountService.getInstance2().logoutWithReason(0);
        }
        // the next test signs in only once this client has closed its connection and store
        logOutOfIm();
        im.stop();
        backend.stop();
    }

    /** Signs the app's IM client out and waits until it has closed its connection and store. */
    public static void logOutOfIm() {
        AtomicBoolean out = new AtomicBoolean();
        ImManager.getInstance().logout(new ResultCallback<Long>() {
            @Override
            public void onSuccess(Long mid) {
                out.set(true);
            }

            @Override
            public void onError(JKIMErrorCode code) {
                out.set(true);
            }
        });
        waitUntil(out::get);
    }

    /** Runs the main looper (and its clock) until cond holds, while the app's threads work. */
    private String serverPort;

    /** The device goes offline: it has no network, and the IM server can't be reached. */
    public void goOffline() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).clearAllNetworks();
        serverPort = System.getProperty("socksProxyPort");
        try (ServerSocket unreachable = new ServerSocket(0)) {
            System.setProperty("socksProxyPort", String.valueOf(unreachable.getLocalPort()));
        }
    }

    /** True once the app listens for the network coming back. */
    public static boolean listensForTheNetwork() {
        return !shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty();
    }

    /** The Wi-Fi is back: the IM server can be reached again, and the system tells the app. */
    public void goOnline() {
        System.setProperty("socksProxyPort", serverPort);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).addNetwork(
                ShadowNetwork.newInstance(1), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Lets the app's threads and the main looper work for up to the given real time while the
     * device clock stands still (so no timer of the app fires); true once cond holds.
     */
    public static boolean waitWithClockStill(BooleanSupplier cond, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    public static void waitUntil(BooleanSupplier cond) {
        long deadline = System.nanoTime() + 30_000_000_000L;
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}

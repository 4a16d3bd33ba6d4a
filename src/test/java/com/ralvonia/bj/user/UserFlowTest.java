package com.ralvonia.bj.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.backend.Backend;
import com.ralvonia.bj.network.core.IHeader;
import com.ralvonia.bj.user.ui.activity.UserLoginActivity;
import com.ralvonia.core.account.service.AccountServiceImpl;
import com.ralvonia.core.init.Kernel;
import com.ralvonia.doctor.TestMainApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.glide.transform.PictureLoader;
import app.network.api.ApiFactory;
import app.net.header.HeaderProvider;
import app.startup.AppInitializer;
import g.w.imageloader.ImageRequest;

/**
 * Base of the user-module job tests: runs the backend stand-in and drives the app's screens.
 * The screens need the core the Application starts (both initialisers, the account service
 * bound across processes, the router), not the whole app: it is started here as
 * MainApplication.onCreate does, on a fresh Application each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class UserFlowTest {

    /** Process-wide singletons (class, field) that still hold the previous test's Application. */
    private static final String[][] PROCESS_STATE = {
            {"app.context.ContextManager", "instance"},
            {"com.ralvonia.core.context.ContextManager", "instance"},
            {"app.account.AccountService", "instance"},
            {"com.ralvonia.core.account.AccountService", "instance"},
            {"app.net.header.Session", "instance"},
            {"com.ralvonia.bj.network.core.Session", "instance"},
            {"app.network.remote.RemoteConstantFactory", "instance"},
            {"com.ralvonia.bj.network.remoteconstant.RemoteConstantFactory", "instance"},
            {"app.util.ActivityManagerUtils", "instance"},
            {"org.greenrobot.eventbus.EventBus", "defaultInstance"},
            {"com.alibaba.android.arouter.launcher.ARouter", "hasInit"},
            {"com.alibaba.android.arouter.launcher._ARouter", "hasInit"},
    };

    private static final class Headers implements HeaderProvider, IHeader {
        @Override
        public Map<String, String> getHeaders() {
            return ApiFactory.getHeaders();
        }
    }

    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "Test1234";

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        startCore(app());
    }

    private static void startCore(Application app) throws Exception {
        clearProcessState();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AccountServiceImpl.class),
                Robolectric.setupService(AccountServiceImpl.class).onBind(new Intent(app, AccountServiceImpl.class)));
        TestMainApplication.seedRouterCache(app);

        PictureLoader loader = new PictureLoader();
        ImageRequest.registerLoader(loader.name(), loader);
        Headers headers = new Headers();
        AppInitializer.init(app, headers, false, 3);
        Kernel.init(app, headers, false, 3);
        ARouter.init(app);
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
        clearProcessState();
    }

    /** Leaves the singletons as a new process has them, for this test and the ones after it. */
    private static void clearProcessState() throws Exception {
        for (String[] entry : PROCESS_STATE) {
            Field field = Class.forName(entry[0]).getDeclaredField(entry[1]);
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        }
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until cond holds, while the app's requests run in the background. */
    protected static void waitUntil(BooleanSupplier cond) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Opens an ARouter route the way the app does, and creates the screen it starts. */
    protected static <T extends Activity> T openRoute(String path, Class<T> screen) {
        ARouter.getInstance().build(path).navigation(app());
        return started(screen);
    }

    /** Creates the screen the app started last, which must be of the given class. */
    protected static <T extends Activity> T started(Class<T> screen) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text the field draws on screen (a hidden password draws one dot a character). */
    protected static String drawn(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getLayout().getText().toString();
    }

    protected static String dots(String password) {
        return "\u2022".repeat(password.length());
    }

    /** count small pictures in the app's cache, as the picker hands back what the user chose. */
    protected static ArrayList<String> pictureFiles(int count) throws IOException {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(app().getCacheDir(), "picked-" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getPath());
        }
        return paths;
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void check(Activity activity, int id) {
        ((CheckBox) activity.findViewById(id)).setChecked(true);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Signs the seeded user in through the login screen's password tab. */
    protected static void signIn() {
        Activity login = openRoute("/user/login", UserLoginActivity.class);
        click(login, R.id.userTabPwdTV);
        type(login, R.id.userNameET, PHONE);
        type(login, R.id.userPwdET, PASSWORD);
        check(login, R.id.userProtocolCB);
        click(login, R.id.userLoginBT);
        waitUntil(login::isFinishing);
    }

    /** The SMS code the backend sent to phone (what the user reads on the phone), once the app shows it is sent. */
    protected String smsCode(String phone) {
        String sent = app().getString(R.string.user_sms_send_success);
        waitUntil(() -> backend.state().smsCode(phone) != null && sent.equals(toast()));
        ShadowToast.reset();
        return backend.state().smsCode(phone);
    }
}

package com.ralvonia.doctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.pelvador.framework.VHAPI;
import com.pelvador.framework.connect.PelvadorConnectService;
import com.ralvonia.audiocall.model.Project;
import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.live.LiveSdk;
import com.ralvonia.shortvideo.manager.SVVideoManager;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;

import app.bralenia.ask.AskLauncher;
import app.notify.UrlMapRouter;
import app.shortvideo.config.ShortVideoConfig;

/**
 * Base of the content job tests (live lectures, short videos, free questions): the core of
 * UserFlowTest, then the SDKs these screens use, started as MainApplication.initAllSdks starts
 * them once the user has consented, with the backend stand-in already running. The live SDK's
 * message service is bound across processes in the app; its binder is handed to Robolectric.
 */
public abstract class ContentFlowTest extends UserFlowTest {

    @Before
    public void startContentSdks() throws ReflectiveOperationException {
        // The live SDK keeps its HTTP clients for the process; one made before the backend
        // stand-in ran (an earlier test's app start) would not trust it: cleared as a new process has them.
        for (String client : new String[]{"mOkHttpClient", "mCacheClient", "uploadClient"}) {
            Field field = VHAPI.class.getDeclaredField(client);
            field.setAccessible(true);
            field.set(null, null);
        }
        Application app = app();
        Intent service = new Intent(app, PelvadorConnectService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service,
                new ComponentName(app, PelvadorConnectService.class),
                Robolectric.setupService(PelvadorConnectService.class).onBind(service));
        ShortVideoConfig.INSTANCE.setup(app, 2);
        SVVideoManager.INSTANCE.init(app, SVVideoManager.FLAG_PATIENT);
        LiveSdk.getInstance().init(app, "", "", Project.PATIENT, url -> UrlMapRouter.getInstance().openUrl(url));
        AskLauncher.init(AskLauncher.AskPlatform.PATIENT, 3, doctorId -> kotlin.Unit.INSTANCE, () -> kotlin.Unit.INSTANCE);
    }

    /** What the screen shows, in order. */
    protected static List<String> screen(Activity activity) {
        return AppDriver.texts(activity.getWindow().getDecorView());
    }

    /** Waits until the screen shows the text, then returns the view a tap on it reaches. */
    protected static View tapTarget(Activity activity, String text) {
        return tapTarget(activity.getWindow().getDecorView(), text);
    }

    protected static View tapTarget(View root, String text) {
        waitUntil(() -> find(root, text) != null);
        View view = find(root, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The first shown text view under root with the given text, or null. */
    protected static View find(View root, String text) {
        return AppDriver.find(root, text);
    }
}

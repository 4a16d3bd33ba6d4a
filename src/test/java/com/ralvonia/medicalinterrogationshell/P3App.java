package com.ralvonia.medicalinterrogationshell;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.ralvonia.doctor.AppDriver;

import java.util.List;

/** Test support of the part's tests: the texts a screen shows and tapping them, the screens the app started, its remote config. */
public final class P3App {

    private P3App() {
    }

    /** The first shown view under root whose text is text, or null. */
    public static View find(View root, String text) {
        return AppDriver.find(root, text);
    }

    /**
     * Taps the shown text under root as a user would: the nearest clickable view holding it, or
     * the list item holding it.
     */
    public static void tapText(AppDriver driver, View root, String text) {
        View view = find(root, text);
        assertTrue(text + " not shown in " + AppDriver.texts(root), view != null);
        while (!view.isClickable() && view.getParent() instanceof View
                && !(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
            driver.settle();
        } else {
            driver.click(view);
        }
    }

    /** The next screen the app started, past the permission requests (no component) started before it; null when none. */
    public static android.content.Intent nextScreen() {
        android.content.Intent next;
        do {
            next = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** Creates the next screen the app started (past permission requests), which must be of the given class. */
    public static <T extends Activity> T started(Class<T> screen) {
        android.content.Intent next = nextScreen();
        org.junit.Assert.assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        return org.robolectric.Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Waits until the app has fetched its remote config from the stand-in (3 s after the core
     * starts, longer for the first secure connection of a test run) into both of its config
     * stores; the order screens read them.
     */
    public static void awaitRemoteConfig() {
        for (int i = 0; i < 600 && !(appConfigReady() && coreConfigReady()); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("remote config not fetched", appConfigReady() && coreConfigReady());
    }

    private static boolean appConfigReady() {
        return Boolean.TRUE.equals(app.network.remote.RemoteConstantFactory.getInstance().observeReady().getValue());
    }

    private static boolean coreConfigReady() {
        return Boolean.TRUE.equals(com.ralvonia.bj.network.remoteconstant.RemoteConstantFactory.getInstance().isInitSuccess().getValue());
    }

    /** What an activity shows. */
    public static List<String> texts(Activity activity) {
        return AppDriver.texts(activity.getWindow().getDecorView());
    }
}

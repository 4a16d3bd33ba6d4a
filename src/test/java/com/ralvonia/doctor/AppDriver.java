package com.ralvonia.doctor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.http.SslCertificate;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvonia.bj.user.ui.activity.UserLoginActivity;
import com.ralvonia.doctor.ui.activity.MainActivity;
import com.ralvonia.ui.widget.TitleBar;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.session.AppConfig;

/**
 * Test support: runs the app under Robolectric as a user would. It starts the launcher activity,
 * starts the activities the app asks for, taps views, lets time pass, and reads the texts a screen
 * shows.
 */
public final class AppDriver {

    public final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    public Activity current;

    /** Starts the app from its launcher entry. */
    public Activity launch() {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the app from its launcher as a returning user (consent given, guide seen): its main screen on the home tab. */
    public MainActivity home() {
        AppConfig.getInstance().setAgreeSelect(true);
        AppConfig.getInstance().setFirstLoading(false);
        launch();
        pass(SplashActivity.SPLASH_DELAY_MS);
        MainActivity main = (MainActivity) followNext();
        settle();
        return main;
    }

    /** Signs the seeded account in with its password on the login screen the app opened; the screen closes. */
    public void signIn(Activity login) {
        assertTrue(String.valueOf(login), login instanceof UserLoginActivity);
        click(login.findViewById(R.id.userTabPwdTV));
        ((EditText) login.findViewById(R.id.userNameET)).setText("13800000001");
        ((EditText) login.findViewById(R.id.userPwdET)).setText("Test1234");
        ((CheckBox) login.findViewById(R.id.userProtocolCB)).setChecked(true);
        click(login.findViewById(R.id.userLoginBT));
        for (int i = 0; i < 100 && !login.isFinishing(); i++) {
            pass(100);
        }
        assertTrue("login screen still open", login.isFinishing());
    }

    /** Signs the seeded account in from the account tab's login screen, back on the main screen. */
    public void signIn(MainActivity main) {
        tap(main.jkTabItems.getChildAt(4));
        click(main.findViewById(R.id.tvUserName));
        signIn(followNext());
        returnTo(main);
    }

    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            started.add(controller);
            current = controller.get();
            settle();
            return current;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Opens the next activity the app started: a new one, or, for a running singleTask activity,
     * the running one with the new intent. Null when the app started nothing.
     */
    public Activity followNext() {
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        for (ActivityController<? extends Activity> controller : started) {
            Activity activity = controller.get();
            if (!activity.isFinishing() && activity.getClass().getName().equals(next.getComponent().getClassName())) {
                controller.newIntent(next);
                current = activity;
                settle();
                return activity;
            }
        }
        return start(next);
    }

    /** Brings a started activity back to the front, as when the screen above it closes. */
    public void returnTo(Activity activity) {
        for (ActivityController<? extends Activity> controller : started) {
            if (controller.get() == activity) {
                controller.pause().resume();
            }
        }
        current = activity;
        settle();
    }

    /** Lets `millis` of app time pass, running what falls due. */
    public void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Runs what is due and gives background work (network, the backend stand-in) time to answer. */
    public void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void click(View view) {
        view.performClick();
        settle();
    }

    /** A finger tap (down, up), then the double-tap window passes. */
    public void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        pass(ViewConfiguration.getDoubleTapTimeout() + 50);
    }

    /** Scrolls the view into sight, checks that it shows whole in its window, and taps the window at its middle. */
    public void tapOnScreen(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        settle();
        View window = view.getRootView();
        Rect shown = new Rect();
        assertTrue(view.getWidth() + "x" + view.getHeight() + " px", view.getWidth() > 0 && view.getHeight() > 0
                && view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight() && shown.bottom <= window.getHeight());
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        pass(100);
    }

    /** The dialog on screen, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** What the screen shows, in order: the activity, then a dialog on top of it. */
    public List<String> screen() {
        List<String> texts = texts(current.getWindow().getDecorView());
        Dialog dialog = dialog();
        if (dialog != null) {
            texts.add("| dialog:");
            texts.addAll(texts(dialog.getWindow().getDecorView()));
        }
        return texts;
    }

    /** The first shown text view under root whose text, trimmed, is text; null when none. */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** How many title bars root holds, shown or not. */
    public static int titleBars(View root) {
        int count = root instanceof TitleBar ? 1 : 0;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            count += titleBars(((ViewGroup) root).getChildAt(i));
        }
        return count;
    }

    /** The texts of the shown views under root, in layout order; images by their description. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            out.add("[" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** A page's certificate error of one kind, reported with itself as the handler, which records the user's answer. */
    public static final class CertificateError implements SslError, SslErrorHandler {
        private final int kind;
        private final String url;
        public boolean proceeded;
        public boolean cancelled;

        public CertificateError(int kind, String url) {
            this.kind = kind;
            this.url = url;
        }

        @Override
        public void proceed() {
            proceeded = true;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public SslCertificate getCertificate() {
            return null;
        }

        @Override
        public boolean addError(int error) {
            return false;
        }

        @Override
        public boolean hasError(int error) {
            return error == kind;
        }

        @Override
        public int getPrimaryError() {
            return kind;
        }

        @Override
        public String getUrl() {
            return url;
        }
    }
}

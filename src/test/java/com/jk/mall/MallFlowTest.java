package com.jk.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.recevier.getui.PatientRouter;

import org.robolectric.Robolectric;

import java.util.List;

/** Base of the mall, coupon and pay job tests: the signed-in user opens the screens as the app does. */
public abstract class MallFlowTest extends UserFlowTest {

    /** Opens a page of the app's own link scheme, as a push, banner or link does. */
    protected static void push(String pageAndParams) {
        PatientRouter.getInstance().jump("healthapp://clinic.example?page=" + pageAndParams);
    }

    /** Creates the screen the app started last (for a result or not), which must be of the given class. */
    protected static <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** What the screen shows, in layout order. */
    protected static List<String> texts(Activity activity) {
        return AppDriver.texts(activity.getWindow().getDecorView());
    }

    /** Waits until the screen shows text. */
    protected static void waitFor(Activity activity, String text) {
        waitUntil(() -> texts(activity).contains(text));
    }

    /** The shown view under root whose text is text, or null. */
    protected static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static View withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }
}

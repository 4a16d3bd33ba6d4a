/*
 * Checks the chat font-size screen. The slider changes the preview text size at once. Backing out
 * after a change shows a confirm dialog whose OK stores the multiplier in ImPrefs, and backing out
 * with no change closes without a dialog. Each test resets the stored multiplier to 1 first, so a
 * value kept by one test does not carry into the next.
 */
package com.ralvonia.obnolix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.ui.view.JKIMFontSliderBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.chat.helper.ImPrefs;
import app.im.ImTestSupport;

/**
 * Chat font size: the slider previews the size at once; leaving asks to confirm, and the chosen
 * multiplier is kept for the chat screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JKIMFontSettingActivityTest {

    private ImTestSupport support;

    @Before
    public void start() throws Exception {
        support = ImTestSupport.start();
        ImPrefs.getInstance(RuntimeEnvironment.getApplication()).setFontMultipleSize(1f);
    }

    @After
    public void stop() {
        support.stop();
    }

    private static JKIMFontSettingActivity open() {
        // The screen is opened through its static start from a plain host activity. The intent
        // that start fires is taken from the host's shadow and used to build the real screen, made
        // visible.
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        JKIMFontSettingActivity.start(chat, "");
        Intent intent = shadowOf(chat).getNextStartedActivity();
        return Robolectric.buildActivity(JKIMFontSettingActivity.class, intent).setup().visible().get();
    }

    /** Taps the slider at its right end (the largest size). */
    private static void tapLargest(JKIMFontSliderBar slider) {
        // The slider is measured at a width of 1080 with free height and laid out by hand, so
        // touch x positions map onto a known width.
        slider.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
        slider.layout(0, 0, 1080, slider.getMeasuredHeight());
        long now = SystemClock.uptimeMillis();
        float y = slider.getMeasuredHeight() / 2f;
        // A down and an up at x 1079, one pixel inside the right edge and halfway down, make a tap
        // on the last position. The up comes 50 ms after the down.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1079, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1079, y, 0));
    }

    private static float previewSize(JKIMFontSettingActivity screen) {
        RecyclerView list = screen.findViewById(R.id.fontRV);
        // The list is laid out at 1080 by 1920 so its rows exist. The text size is read in pixels
        // from row 1.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.getChildAt(1).findViewById(R.id.imFontStringTV)).getTextSize();
    }

    @Test
    public void largestSizeIsPreviewedAndKeptAfterConfirming() {
        JKIMFontSettingActivity screen = open();
        assertEquals("字体大小", ((TextView) screen.findViewById(R.id.titleTV)).getText().toString());
        float normal = previewSize(screen);

        tapLargest(screen.findViewById(R.id.fontSliderBar));
        ImTestSupport.waitUntil(() -> previewSize(screen) > normal);
        // The largest step scales the preview by 1.67: a normal size of 30 would become about
        // 50.1. The 0.5 tolerance absorbs rounding to whole pixels.
        assertEquals(normal * 1.67f, previewSize(screen), 0.5f);

        screen.onBackPressed();
        // With a change pending, back shows the dialog instead of finishing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.okBT).performClick();
        ImTestSupport.waitUntil(screen::isFinishing);
        // OK stores the same 1.67 multiplier that was previewed.
        assertEquals(1.67f, ImPrefs.getInstance(screen).getFontMultipleSize(), 0.001f);
    }

    @Test
    public void leavingWithoutChangesAsksNothing() {
        JKIMFontSettingActivity screen = open();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // Passes both when no dialog was ever made and when one exists but is hidden.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The value of 1 set in start is left unchanged.
        assertEquals(1f, ImPrefs.getInstance(screen).getFontMultipleSize(), 0.001f);
    }
}

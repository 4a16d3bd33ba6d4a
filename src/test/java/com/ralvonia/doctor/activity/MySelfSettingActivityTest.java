/*
 * Exercises the signed-in settings screens, building activities with Robolectric and clicking
 * through UserFlowTest's helpers. Outcomes are read from toasts, from the dialog AppDriver finds,
 * and from the intents the app records as started. Each intent's component class and extra_title
 * name the page a row opens. The notification-switch test puts switch values in the account's
 * backend state and lets the screen send a change there. It then clears the local preference file
 * and reopens the screen, so the values shown can only come from the backend.
 */
package com.ralvonia.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.bj.user.R;
import com.ralvonia.coupon.activity.WebviewActivity;
import com.ralvonia.coupon.activity.WebviewActivityTest;
import com.ralvonia.doctor.AppDriver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * Settings (signed in): clearing the cache, the update check when the stand-in has no newer
 * version, the pages it links to, and the notification switches (kept by the stand-in).
 */
public class MySelfSettingActivityTest extends UserFlowTest {

    /**
     * Signs in before building, so the settings screen reads the signed-in account. setup runs the
     * activity through resume.
     */
    private MySelfSettingActivity settings() {
        signIn();
        return Robolectric.buildActivity(MySelfSettingActivity.class).setup().get();
    }

    @Test
    public void clearingTheCacheAsksFirstThenSaysItIsDone() {
        MySelfSettingActivity settings = settings();
        // Clearing the cache first opens a confirm dialog; okBT is its confirm button.
        click(settings, R.id.btnCleanCache);
        click(AppDriver.dialog().findViewById(R.id.okBT));

        assertEquals("缓存已清空！", toast());
    }

    @Test
    public void theSameVersionIsUpToDate() {
        MySelfSettingActivity settings = settings();
        click(settings, R.id.btnCheckNewVersion);

        // The version check answers over the network, so the toast is waited for rather than read
        // at once.
        waitUntil(() -> "已经是最新版本".equals(toast()));
    }

    @Test
    public void theRowsOpenTheAgreementAboutHelpPrivacyAndAccountPages() {
        MySelfSettingActivity settings = settings();
        // Each click is followed by reading the next started intent, so this row order must match
        // the expected list below.
        int[] rows = {R.id.serviceAgreementLL, R.id.btnAboutUs, R.id.rlFeedBack, R.id.secretLL, R.id.accountSecurityLL,
                R.id.cancellationLL};
        List<String> opened = new ArrayList<>();
        for (int row : rows) {
            click(settings, row);
            Intent next = shadowOf(app()).getNextStartedActivity();
            String title = next.getStringExtra("extra_title");
            // The greedy regex strips everything up to the last dot. For example,
            // "com.ralvonia.coupon.activity.WebviewActivity" becomes "WebviewActivity". A space
            // and the extra_title are appended only when the intent carries one.
            opened.add(next.getComponent().getClassName().replaceFirst(".*\\.", "") + (title == null ? "" : " " + title));
        }
        assertEquals(Arrays.asList("WebviewActivity 使用协议", "WebviewActivity 关于我们", "WebviewActivity 帮助与反馈",
                "SecretActivity", "UserAccountAndSecurityActivity", "AccountSecurityActivity"), opened);
    }

    @Test
    public void aNotificationSwitchTurnedOffStaysOffWhenReopened() {
        JsonObject account = backend.state().accountByLogin(PHONE);
        // The account starts with switch "3" off in the backend, which the screen is expected to
        // show as cbMall unchecked.
        account.add("pushSwitches", JsonParser.parseString("{\"3\":0}"));
        signIn();
        MessageNotificSettingActivity switches = Robolectric.buildActivity(MessageNotificSettingActivity.class).setup().get();
        waitUntil(() -> !((CheckBox) switches.findViewById(R.id.cbMall)).isChecked());
        assertEquals(1, AppDriver.titleBars(switches.getWindow().getDecorView()));
        ((CheckBox) switches.findViewById(R.id.cbNew)).setChecked(false);
        waitUntil(() -> account.getAsJsonObject("pushSwitches").has("1"));
        // Reopened with nothing kept on the phone: the stand-in's switches show.
        app().getSharedPreferences("my_setting_pref", Context.MODE_PRIVATE).edit().clear().commit();

        MessageNotificSettingActivity again = Robolectric.buildActivity(MessageNotificSettingActivity.class).setup().get();
        // The reopened screen is expected to show cbNew off from the backend. cbHealth, never
        // turned off, stays checked.
        waitUntil(() -> !((CheckBox) again.findViewById(R.id.cbNew)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cbHealth)).isChecked());
    }

    @Test
    public void thePrivacyPagesExplainEachPermission() {
        // No signIn here: the privacy pages are built directly.
        SecretActivity secret = Robolectric.buildActivity(SecretActivity.class).setup().get();
        assertEquals(1, AppDriver.titleBars(secret.getWindow().getDecorView()));
        click(secret, R.id.systemAuthorityLL);
        SystemAuthorityActivity authorities = started(SystemAuthorityActivity.class);
        assertEquals(1, AppDriver.titleBars(authorities.getWindow().getDecorView()));
        RecyclerView list = authorities.findViewById(R.id.authorityRV);
        // The first row of the permission list opens its detail page, which is expected to carry
        // the location reason string.
        click(list.getLayoutManager().findViewByPosition(0));

        AuthorityDetailActivity detail = started(AuthorityDetailActivity.class);
        assertEquals(1, AppDriver.titleBars(detail.getWindow().getDecorView()));
        assertTrue(AppDriver.texts(detail.getWindow().getDecorView()).contains(app().getString(R.string.authority_why_location)));
    }

    @Test
    public void cancellingTheCacheQuestionClearsNothing() {
        MySelfSettingActivity settings = settings();
        click(settings, R.id.btnCleanCache);
        click(AppDriver.dialog().findViewById(R.id.cancelBT));

        // Cancelling closes the dialog, so no dialog is left and the cleared-cache toast never
        // appears.
        assertEquals(null, AppDriver.dialog());
        assertTrue(!"缓存已清空！".equals(toast()));
    }

    /**
     * On a 360x640dp phone the last rows are reached by scrolling, and a tap there opens their
     * page; the about page shows its title and a 返回 that closes it.
     */
    @Test
    @Config(application = WebviewActivityTest.App.class, qualifiers = "w360dp-h640dp")
    public void theLastRowsAreReachedOnASmallScreen() {
        MySelfSettingActivity settings = settings();
        List<String> opened = new ArrayList<>();
        Intent next = null;
        AppDriver driver = new AppDriver();
        // rlMakeGrade starts an intent with no component. So its data string is recorded instead
        // of an extra_title, giving the store link for this package.
        for (int row : new int[]{R.id.rlMakeGrade, R.id.rlFeedBack, R.id.btnAboutUs}) {
            driver.tapOnScreen(settings.findViewById(row));
            next = shadowOf(app()).getNextStartedActivity();
            opened.add(next.getComponent() == null ? next.getDataString() : next.getStringExtra("extra_title"));
        }
        assertEquals(Arrays.asList("market://details?id=" + app().getPackageName(), "帮助与反馈", "关于我们"), opened);

        // The about page is built from the last recorded intent, so it receives the same extras
        // the settings row sent.
        WebviewActivity about = Robolectric.buildActivity(WebviewActivity.class, next).setup().get();
        TextView title = about.titleBar.getTitle();
        TextView back = about.titleBar.getLeftBtn();
        for (TextView shown : new TextView[]{title, back}) {
            // Each of the title and 返回 must have a positive text size, a height at least that
            // size, and a colour that is not fully transparent. The message reports the size and
            // height when it fails.
            assertTrue(shown.getText() + ": " + shown.getTextSize() + " px, " + shown.getHeight() + " px high", shown.getTextSize() > 0
                    && shown.getHeight() >= shown.getTextSize() && Color.alpha(shown.getCurrentTextColor()) > 0);
        }
        assertEquals("关于我们", title.getText().toString());
        driver.tapOnScreen(back);
        assertTrue(about.isFinishing());
    }

}

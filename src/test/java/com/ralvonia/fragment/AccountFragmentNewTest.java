/*
 * Checks the personal-centre tab by tapping its entries with real touch events and reading which
 * activity each tap starts. Before each test, setup starts the backend, launches to home and
 * selects the fifth tab item. tap scrolls a view into sight, dispatches a down/up pair at its
 * centre and returns the next started intent; simpleName reduces that intent to a simple class
 * name so the lists can be compared. The signed-out and signed-in runs walk ENTRIES in insertion
 * order, while the remaining tests follow the settings sign-out and account deletion through the
 * driver.
 */
package com.ralvonia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jk.mall.ui.dialogs.AccountFragmentContractDialog;
import com.ralvonia.backend.Backend;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.doctor.FeedbackActivity;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.TestMainApplication;
import com.ralvonia.doctor.activity.CancellationActivity;
import com.ralvonia.doctor.activity.MySelfSettingActivity;
import com.ralvonia.doctor.ui.activity.MainActivity;
import com.ralvonia.fragment.fragment.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.account.AccountService;

/**
 * The personal centre (fifth tab) from the launcher: signed out every entry but Settings asks to
 * sign in; signed in each entry opens its screen, and the contact-support dialog offers feedback;
 * signing out in Settings and deleting the account leave it signed out. Each entry is tapped where
 * it shows on a 360x640dp phone, scrolled to as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMainApplication.class, qualifiers = "w360dp-h640dp")
public class AccountFragmentNewTest {

    /** The entries and the screens they open for a signed-in user. */
    private static final Map<Integer, String> ENTRIES = new LinkedHashMap<>();

    static {
        // A LinkedHashMap keeps this insertion order, which both entry tests depend on when they
        // compare lists of screen names position by position.
        ENTRIES.put(R.id.tvUserName, "UserInfoActivity");
        ENTRIES.put(R.id.rlMyFiles, "HealthRecordActivity");
        ENTRIES.put(R.id.rlMyAsk, "MyConsultHistoryActivity");
        ENTRIES.put(R.id.rlMyCoupon, "CouponListActivity");
        ENTRIES.put(R.id.rlMyOrder, "MallOrderListActivity");
        ENTRIES.put(R.id.rl_message_icon, "NotificationCenterNewActivity");
        ENTRIES.put(R.id.scaleRecordRL, "ScaleRecordActivity");
        ENTRIES.put(R.id.rlRecommendedMedicineUsed, "MiRecommendedMedicineUsedActivity");
        // Three entries open the same screen, so values repeat while the keys stay distinct.
        ENTRIES.put(R.id.applyRecordRL, "MiRecommendedMedicineUsedActivity");
        ENTRIES.put(R.id.applyContinueRL, "MiRecommendedMedicineUsedActivity");
        ENTRIES.put(R.id.rly_address_manager, "AddressManagerActivity");
        ENTRIES.put(R.id.rly_course_service, "DiseaseCourseServiceActivity");
        ENTRIES.put(R.id.rly_follow_doctor, "MiDoctorFollowListActivity");
        ENTRIES.put(R.id.rlSetting, "MySelfSettingActivity");
    }

    private Backend backend;
    private AppDriver driver;
    private MainActivity main;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        driver = new AppDriver();
        main = driver.home();
        // Child 4 of the tab bar is the fifth tab, the personal centre, and every test starts on
        // it.
        driver.tap(main.jkTabItems.getChildAt(4));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void signedOutEveryEntryButSettingsAsksToSignIn() {
        List<String> opened = new ArrayList<>();
        List<String> expected = new ArrayList<>();
        // The feedback icon and customer service are tapped first, and both expect sign-in, so the
        // expected list is built in the same order as the taps.
        for (int id : new int[]{R.id.feedBackIV, R.id.rlCustomerService}) {
            opened.add(simpleName(tap(main.findViewById(id))));
            expected.add("UserLoginActivity");
        }
        for (int id : ENTRIES.keySet()) {
            opened.add(simpleName(tap(main.findViewById(id))));
            // Settings is the only entry expected to open without signing in.
            expected.add(id == R.id.rlSetting ? MySelfSettingActivity.class.getSimpleName() : "UserLoginActivity");
        }
        assertEquals(expected, opened);
    }

    @Test
    public void signedInEachEntryOpensItsScreen() {
        driver.signIn(main);

        List<String> opened = new ArrayList<>();
        for (int id : ENTRIES.keySet()) {
            opened.add(simpleName(tap(main.findViewById(id))));
        }
        // ENTRIES.values() in insertion order gives the expected list, including the repeated
        // screen names.
        assertEquals(new ArrayList<>(ENTRIES.values()), opened);
    }

    @Test
    public void theFeedbackIconOffersSupportAndFeedback() {
        driver.signIn(main);
        driver.click(main.findViewById(R.id.feedBackIV));

        assertTrue(AppDriver.dialog() instanceof AccountFragmentContractDialog);
        driver.click(AppDriver.dialog().findViewById(R.id.llFeedback));
        // The dialog's feedback row starts the feedback screen directly, so its intent is read
        // from the app shadow.
        assertEquals(FeedbackActivity.class.getName(), shadowOf(driver.app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signingOutInSettingsLeavesThePersonalCentreSignedOut() {
        driver.signIn(main);
        driver.click(main.findViewById(R.id.rlSetting));
        Activity settings = driver.followNext();
        driver.click(settings.findViewById(R.id.btnExit));
        // Back on the main screen, the name field should show the sign-in prompt text once the
        // user is signed out.
        driver.returnTo(main);

        assertEquals("登录/注册", ((TextView) main.findViewById(R.id.tvUserName)).getText().toString());
    }

    @Test
    public void deletingTheAccountOnItsPageSignsOutAndReopensHome() {
        driver.signIn(main);
        driver.click(main.findViewById(R.id.rlSetting));
        // The same id is clicked on two screens in a row, settings and then the page after it,
        // before the deletion page opens.
        driver.click(driver.followNext().findViewById(R.id.cancellationLL));
        driver.click(driver.followNext().findViewById(R.id.cancellationLL));
        CancellationActivity cancellation = (CancellationActivity) driver.followNext();
        // The deletion page, once the account is deleted, tells the app through its JS bridge.
        ((CancellationActivity.JavascriptBridge) shadowOf((WebView) cancellation.webView.getView())
                .getJavascriptInterface("jkandroid")).jsCancelUserAccount(true);
        // settle lets the work started by the bridge call finish before the next started activity
        // is followed.
        driver.settle();
        driver.followNext();

        assertFalse(AccountService.getInstance2().isLoggedIn());
        // shown returns the visible fragment in containerFL, so a HomeFragment there means the app
        // went back to the home tab.
        assertTrue(shown(main) instanceof HomeFragment);
    }

    /** The tab page the main screen shows. */
    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Tab fragments share one container, so hidden ones are skipped; null comes back when
            // none is visible.
            if (fragment.getId() == R.id.containerFL && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Scrolls the view into sight, taps the screen at its middle and returns what the tap started
     * (null when nothing).
     */
    private Intent tap(View view) {
        // Passing true scrolls at once, so the location read after settle is where the view now
        // sits on the 640dp-tall screen.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        driver.settle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The view's centre in window pixels: a view at (0, 400) sized 360x80 is hit at (180,
        // 440).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = main.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // Both events go to the decor view, so the tap goes through normal dispatch and lands on
        // whatever view is on top at that point; the up comes 50 ms after the down.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets 100 ms pass for click handling before reading the next started intent, which is
        // null when the tap started nothing.
        driver.pass(100);
        return shadowOf(driver.app).getNextStartedActivity();
    }

    private static String simpleName(Intent intent) {
        // A missing intent or component yields "null" or the intent's string, so a failed
        // comparison shows what came back in place of a class name.
        if (intent == null || intent.getComponent() == null) {
            return String.valueOf(intent);
        }
        String name = intent.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}

/*
 * Walks the app from its launcher as a new user and prints each screen's texts under a step label.
 * It accepts the consent dialog if one shows, waits out the splash delay, and then branches on the
 * next activity. A guide is paged through and left by its visible start button. On the main screen
 * it taps every tab, then goes from the account tab to the login screen and from there to
 * registration. The backend runs for the whole walk and is stopped in finally.
 */
package com.ralvonia.doctor;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ralvonia.backend.Backend;
import com.ralvonia.doctor.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The start command (README): runs the app under Robolectric from its launcher, as a new user,
 * with the backend stand-in running, and prints what each screen shows. Not part of the test
 * suite; run it with {@code mvn -q test -Dtest=AppTour}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMainApplication.class)
public class AppTour {

    /**
     * A single driver is kept for the whole tour, so show() can read the activity it last brought
     * to the front.
     */
    private final AppDriver driver = new AppDriver();

    @Test
    public void tour() throws Exception {
        Backend backend = Backend.start();
        try {
            driver.launch();
            show("launch");

            // The consent dialog is optional. When one shows, clicking its okBT lets the launch go
            // on.
            Dialog consent = AppDriver.dialog();
            if (consent != null) {
                driver.click(consent.findViewById(R.id.okBT));
                show("after agreeing");
            }
            // Only after the splash delay has passed has the splash started the next activity.
            driver.pass(SplashActivity.SPLASH_DELAY_MS);
            Activity next = driver.followNext();

            if (next instanceof GuideActivity) {
                ViewPager pager = next.findViewById(R.id.viewpager);
                for (int page = 0; page < pager.getAdapter().getCount(); page++) {
                    pager.setCurrentItem(page, false);
                    driver.settle();
                    show("guide page " + (page + 1));
                }
                // The pager only holds views for its loaded pages, so the visible iv_start is
                // searched among its current children and the first one found is clicked.
                for (int i = 0; i < pager.getChildCount(); i++) {
                    View start = pager.getChildAt(i).findViewById(R.id.iv_start);
                    if (start != null && start.getVisibility() == View.VISIBLE) {
                        driver.click(start);
                        break;
                    }
                }
                next = driver.followNext();
            }

            if (next instanceof MainActivity) {
                MainActivity main = (MainActivity) next;
                show("main screen");
                // Each tab is tapped in turn, and the header prints its 1-based number with the
                // tab name the bar reports as selected.
                for (int tab = 0; tab < main.jkTabItems.getChildCount(); tab++) {
                    View item = main.jkTabItems.getChildAt(tab);
                    driver.tap(item);
                    show("tab " + (tab + 1) + ": " + main.jkTabItems.getSelectedTabName());
                }
                // from the account tab to the login and register screens
                driver.click(main.findViewById(R.id.tvUserName));
                Activity login = driver.followNext();
                show("from the account tab");
                // From the login screen the register link is clicked, and the registration screen
                // is followed and printed.
                driver.click(login.findViewById(R.id.userRegisterTV));
                driver.followNext();
                show("from the login screen");
            }
        } finally {
            backend.stop();
        }
    }

    private void show(String step) {
        // screen() lists the current activity's texts, then "| dialog:" and the texts of any
        // dialog showing. The header names the activity's simple class and the step.
        List<String> texts = driver.screen();
        System.out.println("== " + driver.current.getClass().getSimpleName() + " (" + step + ")");
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }
}

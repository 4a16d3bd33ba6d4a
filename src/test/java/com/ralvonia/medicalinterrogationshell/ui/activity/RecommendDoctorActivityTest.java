/*
 * Drives the recommend-doctors flow from start to finish. A presenter is built with a view whose
 * only non-empty callback hands the loaded list to ChatNavigator, and ChatNavigator starts
 * RecommendDoctorActivity. The test waits for that start and reads the page's texts. It then taps
 * show-more and checks the DoctorListActivity that opens.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.medicalinterrogation.net.model.RecommendDoctorList;
import com.ralvonia.medicalinterrogationshell.P3App;
import com.ralvonia.medicalinterrogationshell.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import app.interrogation.contract.RecommendDoctorContract;
import app.interrogation.nav.ChatNavigator;
import app.interrogation.presenter.RecommendDoctorPresenterImpl;

/**
 * The doctors recommended in place of one (a consultation's "consult again"): loaded by the app's
 * presenter from the stand-in and opened through ChatNavigator, as the consultation detail does.
 */
@Config(qualifiers = "h1600dp")
public class RecommendDoctorActivityTest extends UserFlowTest {

    /**
     * Failures and loading indicators are ignored, so a failed load starts no activity at all. The
     * first argument to loadRecommendDoctors is empty; only the doctor id varies.
     */
    private static void recommendInsteadOf(String doctorId) {
        new RecommendDoctorPresenterImpl(new RecommendDoctorContract.View() {
            @Override
            public void onRecommendDoctorsLoaded(RecommendDoctorList doctorList) {
                ChatNavigator.openRecommendDoctors(doctorList);
            }

            @Override
            public void onRecommendDoctorsFailed(String msg) {
            }

            @Override
            public void showLoading(String msg) {
            }

            @Override
            public void dismissLoading() {
            }
        }).loadRecommendDoctors("", doctorId);
    }

    @Test
    public void showsTheDepartmentsOtherDoctorsAndOpensItsList() {
        recommendInsteadOf("20001");
        // The activity is started from the presenter's callback, not from here, so the test polls
        // Robolectric's started-activity queue. Peek leaves the intent in place for P3App.started
        // to take.
        waitUntil(() -> org.robolectric.Shadows.shadowOf(app()).peekNextStartedActivity() != null);
        RecommendDoctorActivity page = P3App.started(RecommendDoctorActivity.class);
        List<String> shown = P3App.texts(page);
        // The recommended page lists one doctor of the department and leaves out the other, who
        // appears only in the full list opened below.
        assertTrue(shown.toString(), shown.contains("刘建国"));
        assertFalse(shown.toString(), shown.contains("王立明"));

        click(page, R.id.show_more);
        DoctorListActivity list = P3App.started(DoctorListActivity.class);
        // The full list loads asynchronously, so its texts are polled. The final check keeps a
        // doctor from outside that list's scope from appearing in it.
        waitUntil(() -> P3App.texts(list).contains("王立明"));
        assertFalse(P3App.texts(list).contains("陈雅琴"));
    }
}

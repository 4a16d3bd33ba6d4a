/*
 * Signs in, starts doctor selection through ActivitySvc with a described problem, and checks that
 * choosing a department in the tv_department popup narrows the doctors shown. waitUntil, from
 * UserFlowTest, polls each condition instead of sleeping for a fixed time. The screen is
 * configured 1600dp tall.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.medicalinterrogationshell.P3App;
import com.ralvonia.medicalinterrogationshell.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import com.ralvonia.medicalinterrogation.ui.ActivitySvc;

/** Choosing the doctor for a described problem: the stand-in's doctors, by department. */
@Config(qualifiers = "h1600dp")
public class DoctorSelectActivityTest extends UserFlowTest {

    @Test
    public void aDepartmentNarrowsTheDoctorsToChooseFrom() {
        signIn();
        // Starts selection with only the problem text; the two lists are empty and the third
        // argument is null.
        ActivitySvc.startSelectDoctor("头晕两天", new ArrayList<>(), null, new ArrayList<>());
        DoctorSelectActivity select = P3App.started(DoctorSelectActivity.class);
        // Waiting for a doctor outside the chosen department first proves the unfiltered list
        // loaded.
        waitUntil(() -> P3App.texts(select).contains("刘建国"));
        click(select, R.id.tv_department);
        waitUntil(() -> org.robolectric.Shadows.shadowOf(app()).getLatestPopupWindow() != null);
        P3App.tapText(new AppDriver(), org.robolectric.Shadows.shadowOf(app()).getLatestPopupWindow().getContentView(), "内分泌科");
        // That doctor disappearing shows the filter took effect, and only then are the remaining
        // doctors and the tab label checked.
        waitUntil(() -> !P3App.texts(select).contains("刘建国"));
        assertTrue(P3App.texts(select).toString(), P3App.texts(select).containsAll(java.util.List.of("陈雅琴", "赵晓燕")));
        assertEquals("内分泌科", ((android.widget.TextView) select.findViewById(R.id.tv_department)).getText().toString());
    }
}

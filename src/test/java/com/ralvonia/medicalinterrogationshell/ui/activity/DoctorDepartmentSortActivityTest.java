/*
 * Starts the app from its launcher and opens the departments page through the home page's
 * find-department entry. It checks that a department opens a doctor list holding only that
 * department's doctors. It also checks that scanning while signed out leads to sign-in.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.ralvonia.bj.user.ui.activity.UserLoginActivity;
import com.ralvonia.doctor.ui.activity.MainActivity;
import com.ralvonia.medicalinterrogationshell.P3App;
import com.ralvonia.medicalinterrogationshell.P3LauncherTest;
import com.ralvonia.medicalinterrogationshell.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/** The departments page from the home page: a department opens the list of its doctors. */
@Config(qualifiers = "h1000dp")
public class DoctorDepartmentSortActivityTest extends P3LauncherTest {

    /**
     * Shared by both tests; it asserts the type of the followed screen and prints that screen if
     * the assertion fails.
     */
    private Activity open() {
        MainActivity main = driver.home();
        P3App.tapText(driver, main.fragmentContainer, "找科室");
        Activity departments = driver.followNext();
        assertTrue(String.valueOf(departments), departments instanceof DoctorDepartmentSortActivity);
        return departments;
    }

    @Test
    public void aDepartmentListsItsDoctors() {
        Activity departments = open();
        // Department names arrive from the backend, so the loop passes time in 100 ms steps, up to
        // 10 s in all, until the entry is shown.
        for (int i = 0; i < 100 && P3App.find(departments.getWindow().getDecorView(), "内分泌科") == null; i++) driver.pass(100);
        P3App.tapText(driver, departments.getWindow().getDecorView(), "内分泌科");
        DoctorListActivity list = (DoctorListActivity) driver.followNext();
        // The wait ends only when both expected doctors show and the doctor from another
        // department does not, so a list still showing other content keeps waiting. The asserts
        // below then report what was shown.
        for (int i = 0; i < 100 && !(P3App.texts(list).containsAll(List.of("陈雅琴", "赵晓燕")) && !P3App.texts(list).contains("王立明")); i++) driver.pass(100);
        List<String> shown = P3App.texts(list);
        assertTrue(shown.toString(), shown.contains("陈雅琴") && shown.contains("赵晓燕"));
        assertFalse(shown.toString(), shown.contains("王立明"));
        assertEquals("内分泌科", list.<TextView>findViewById(R.id.departmentNameTV).getText().toString());
    }

    @Test
    public void scanningWhileSignedOutAsksToSignInFirst() {
        Activity departments = open();
        P3App.tapText(driver, departments.getWindow().getDecorView(), "扫一扫");
        // No user is signed in here, so the scan entry must lead to the login screen.
        assertTrue(String.valueOf(driver.current), driver.followNext() instanceof UserLoginActivity);
    }
}

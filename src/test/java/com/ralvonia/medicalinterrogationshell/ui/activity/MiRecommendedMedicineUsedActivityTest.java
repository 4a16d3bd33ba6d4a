/*
 * Drives the app from its home screen to the prescription list MiRecommendedMedicineUsedActivity
 * by three routes: entries in the personal centre, the prescription history reached from a chat,
 * and a push deep link opened before sign-in. Each list check polls P3App.texts up to 100 times
 * with driver.pass(100), because the rows arrive after the screen opens. The application-records
 * entry is expected to open that same activity class, showing its empty text.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralvonia.bj.user.ui.activity.UserLoginActivity;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.ui.activity.MainActivity;
import com.ralvonia.medicalinterrogationshell.P3App;
import com.ralvonia.medicalinterrogationshell.P3LauncherTest;
import com.ralvonia.recevier.getui.PatientRouter;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import app.interrogation.nav.ChatNavigator;

/**
 * My prescriptions and application records, from the signed-in personal centre; my prescriptions from their push page
 * and one doctor's from the chat with them.
 */
@Config(qualifiers = "h1600dp")
public class MiRecommendedMedicineUsedActivityTest extends P3LauncherTest {

    /**
     * entry is the view id of a personal-centre row. followNext returns the screen that the click
     * started, and its type is asserted before settling so that a wrong route fails at once.
     */
    private Activity fromPersonalCentre(int entry) {
        MainActivity main = driver.home();
        driver.signIn(main);
        driver.click(main.findViewById(entry));
        Activity list = driver.followNext();
        assertTrue(String.valueOf(list), list instanceof MiRecommendedMedicineUsedActivity);
        driver.settle();
        return list;
    }

    @Test
    public void myPrescriptionsListThePatientsPrescriptionsAndOpenTheirDetail() {
        Activity list = fromPersonalCentre(R.id.rlRecommendedMedicineUsed);
        for (int i = 0; i < 100 && !P3App.texts(list).containsAll(List.of("陈雅琴", "王立明")); i++) driver.pass(100);
        List<String> shown = P3App.texts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("陈雅琴", "王立明")));

        // The doctor's name view is located first so that the 查看详情 tap can be limited to that
        // name's row.
        android.view.View wang = P3App.find(list.getWindow().getDecorView(), "王立明");
        assertTrue(shown.toString(), wang != null);
        // The grandparent of the name view is taken as the row; tapping within it picks that
        // prescription's button rather than the first one on the page.
        P3App.tapText(driver, (android.view.View) wang.getParent().getParent(), "查看详情");
        Activity detail = driver.followNext();
        assertTrue(String.valueOf(detail), detail instanceof PrescriptionDetailActivity);
        driver.settle();
        // The diagnosis text appears only after the detail has loaded, so it is polled like the
        // list.
        for (int i = 0; i < 100 && !P3App.texts(detail).contains("高血压"); i++) driver.pass(100);
        assertTrue(P3App.texts(detail).toString(), P3App.texts(detail).contains("高血压"));
    }

    @Test
    public void fromTheChatListsOnlyThatDoctorsPrescriptions() {
        driver.signIn(driver.home());
        // the chat's [更多] → 处方记录 in the chat with 刘建国
        ChatNavigator.openPrescriptionHistory("20003", 0, false, null);
        Activity list = driver.followNext();
        for (int i = 0; i < 100 && !P3App.texts(list).contains("刘建国"); i++) driver.pass(100);
        List<String> shown = P3App.texts(list);
        // Checking both that this doctor is present and that another seeded doctor is absent
        // proves the list is filtered, not just loaded.
        assertTrue(shown.toString(), shown.contains("刘建国") && !shown.contains("王立明"));
    }

    @Test
    public void noApplicationYetShowsAnEmptyRecord() {
        // The helper asserts the same list activity for this entry, so application records are
        // shown by MiRecommendedMedicineUsedActivity too.
        Activity records = fromPersonalCentre(R.id.applyRecordRL);
        for (int i = 0; i < 100 && !P3App.texts(records).contains("暂无申请记录"); i++) driver.pass(100);
        assertTrue(P3App.texts(records).toString(), P3App.texts(records).contains("暂无申请记录"));
    }

    @Test
    public void thePushPageSignsInFirstThenListsMyPrescriptions() {
        driver.home();
        // No one is signed in yet, so the router is expected to open the login screen first.
        PatientRouter.getInstance().jump("healthapp://clinic.example?page=myprescriptionlist");
        Activity login = driver.followNext();
        assertTrue(String.valueOf(login), login instanceof UserLoginActivity);
        driver.signIn(login);
        // After sign-in the page requested by the link opens next.
        Activity list = driver.followNext();
        assertTrue(String.valueOf(list), list instanceof MiRecommendedMedicineUsedActivity);
    }
}

/*
 * Signs a patient in on the home screen, switches to the fourth tab and checks that the purchase
 * list shows the backend's prescriptions: both doctors, a drug line, and the unpaid and paid
 * states. From there it opens one prescription's detail and, after returning, a doctor's page. A
 * second test moves every prescription to another account, so the empty list's consultation button
 * shows and leads to MedicalInterrogationActivity.
 */
package com.ralvonia.medicalinterrogationshell.ui.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.ralvonia.doctor.AppDriver;
import com.ralvonia.doctor.ui.activity.MainActivity;
import com.ralvonia.medicalinterrogationshell.P3App;
import com.ralvonia.medicalinterrogationshell.P3LauncherTest;
import com.ralvonia.medicalinterrogationshell.ui.activity.DoctorDetailActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.MedicalInterrogationActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.PrescriptionDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/** The purchase list, the main screen's fourth tab: the signed-in patient's prescriptions, opening their doctor and detail. */
@Config(qualifiers = "h1600dp")
public class PurchaseListFragmentTest extends P3LauncherTest {

    private MainActivity purchaseListSignedIn() {
        MainActivity main = driver.home();
        driver.signIn(main);
        // The tab strip's child at index 3 is the fourth tab, the purchase list.
        driver.tap(main.jkTabItems.getChildAt(3));
        driver.settle();
        return main;
    }

    @Test
    public void listsThePrescriptionsAndOpensTheirDoctorAndDetail() {
        MainActivity main = purchaseListSignedIn();
        // Polls up to 100 rounds, passing 100 to driver.pass each time, until every expected text
        // is present. If the loop runs out, the assert that follows reports the texts actually
        // shown.
        for (int i = 0; i < 100 && !AppDriver.texts(main.fragmentContainer).containsAll(List.of("陈雅琴", "王立明", "1.硝苯地平控释片", "待支付", "已支付")); i++) driver.pass(100);
        List<String> shown = AppDriver.texts(main.fragmentContainer);
        assertTrue(shown.toString(), shown.containsAll(List.of("陈雅琴", "王立明", "1.硝苯地平控释片", "待支付", "已支付")));

        View wang = P3App.find(main.fragmentContainer, "王立明");
        // The name's grandparent is taken as that prescription's card, so the details button
        // tapped belongs to this doctor's prescription and not another.
        P3App.tapText(driver, (View) wang.getParent().getParent(), "查看详情");
        Activity detail = driver.followNext();
        assertTrue(String.valueOf(detail), detail instanceof PrescriptionDetailActivity);
        for (int i = 0; i < 100 && !P3App.texts(detail).contains("高血压"); i++) driver.pass(100);
        assertTrue(P3App.texts(detail).toString(), P3App.texts(detail).contains("高血压"));

        // returnTo brings the main screen back, so the other doctor's name can be tapped in the
        // same list.
        driver.returnTo(main);
        P3App.tapText(driver, main.fragmentContainer, "陈雅琴");
        Activity doctor = driver.followNext();
        assertTrue(String.valueOf(doctor), doctor instanceof DoctorDetailActivity);
        for (int i = 0; i < 100 && !P3App.texts(doctor).contains("内分泌科"); i++) driver.pass(100);
        assertTrue(P3App.texts(doctor).toString(), P3App.texts(doctor).contains("内分泌科"));
    }

    @Test
    public void withoutPrescriptionsTheListOffersAConsultation() {
        // Setting accountId to 0 on every prescription leaves the signed-in patient with none,
        // which is what makes the empty state appear.
        backend.state().list("prescriptions").getAsJsonArray().forEach(p -> p.getAsJsonObject().addProperty("accountId", "0"));
        MainActivity main = purchaseListSignedIn();
        // find returns null until the consultation button exists, so the loop waits on it the same
        // way as the loops above.
        for (int i = 0; i < 100 && P3App.find(main.fragmentContainer, "去问诊") == null; i++) driver.pass(100);
        P3App.tapText(driver, main.fragmentContainer, "去问诊");
        assertTrue(String.valueOf(driver.current), driver.followNext() instanceof MedicalInterrogationActivity);
    }
}

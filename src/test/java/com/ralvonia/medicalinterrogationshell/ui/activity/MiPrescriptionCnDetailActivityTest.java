/*
 * Checks the Chinese-medicine prescription detail screen for code RX60003, opened through
 * ChatNavigator. The tests confirm three things: the herbs, doses, diagnosis, doctor and price
 * appear; a lengthened herb list scrolls to its last entry; and on a small phone screen the
 * patient-record link is laid out and starts the record selector. Every test signs in first and
 * waits for a known herb text before checking anything, because the content arrives only after the
 * screen has loaded its data. The class runs on a tall screen, and the third test overrides that
 * with a phone-sized qualifier.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.medicalinterrogation.ui.activity.MiPatientRecordSelectorActivity;
import com.ralvonia.medicalinterrogationshell.P3App;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import app.interrogation.nav.ChatNavigator;

/** A Chinese-medicine prescription's detail: its herbs and doses, diagnosis, doctor and price. */
@Config(qualifiers = "h1600dp")
public class MiPrescriptionCnDetailActivityTest extends UserFlowTest {

    @Test
    public void showsTheHerbsOfThePrescription() {
        signIn();
        ChatNavigator.openCnPrescription(null, "RX60003");
        MiPrescriptionCnDetailActivity detail = P3App.started(MiPrescriptionCnDetailActivity.class);
        // Reading the texts before this herb appears would see a page still waiting for its data.
        waitUntil(() -> P3App.texts(detail).contains("黄芪"));
        List<String> shown = P3App.texts(detail);
        // The whole list of shown texts is the failure message, so a missing item can be compared
        // against everything that was on screen.
        assertTrue(shown.toString(), shown.containsAll(List.of("15g", "丹参", "10g", "炙甘草", "6g", "心悸", "刘建国", "¥96.00")));
        // each herb lies on its cell, which the list colours in turn
        assertTrue(((android.view.View) P3App.find(detail.getWindow().getDecorView(), "黄芪").getParent()).getBackground() instanceof android.graphics.drawable.ColorDrawable);
    }

    @Test
    public void aLongPrescriptionShowsItsLastHerbAfterScrolling() {
        signIn();
        // 43 herbs, more rows than the screen holds
        JsonArray herbs = backend.state().find("prescriptions", "code", "RX60003").getAsJsonArray("herbs");
        // The JsonArray from find is changed in place in the backend state, so the extra herbs
        // must be added before openCnPrescription fetches the prescription. The names run from 草药1
        // to 草药40, which makes 草药40 the last row.
        for (int i = 1; i <= 40; i++) {
            herbs.add(JsonParser.parseString("{\"name\": \"草药" + i + "\", \"grams\": \"5\"}"));
        }
        ChatNavigator.openCnPrescription(null, "RX60003");
        MiPrescriptionCnDetailActivity detail = P3App.started(MiPrescriptionCnDetailActivity.class);
        waitUntil(() -> P3App.texts(detail).contains("黄芪"));
        // The list's grandparent is taken to be the scrolling page, so a change to the layout
        // nesting changes which view scrolls here.
        View page = (View) detail.drugListRV.getParent().getParent();
        // The offset is far larger than any content height, so the page ends at its bottom however
        // tall the list is.
        page.scrollTo(0, 100000);
        View last = P3App.find(detail.getWindow().getDecorView(), "草药40");
        // getGlobalVisibleRect is true only when some part of the view is on screen; the null
        // check covers a row that was never created.
        assertTrue(P3App.texts(detail).toString(), last != null && last.getGlobalVisibleRect(new Rect()));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void itsLowerPartIsReachedOnAPhoneScreen() {
        signIn();
        ChatNavigator.openCnPrescription(null, "RX60003");
        MiPrescriptionCnDetailActivity detail = P3App.started(MiPrescriptionCnDetailActivity.class);
        AppDriver driver = new AppDriver();
        // Polls up to 100 rounds of driver.pass(100) until the herb shows and selectPatientTV has
        // a non-zero height. A zero height means the link has not been laid out.
        for (int i = 0; i < 100 && !(P3App.texts(detail).contains("黄芪") && detail.selectPatientTV.getHeight() > 0); i++) {
            driver.pass(100);
        }
        // The message reports width x height, which shows how the link was squeezed if it failed.
        assertTrue(detail.selectPatientTV.getWidth() + "x" + detail.selectPatientTV.getHeight(), detail.selectPatientTV.getHeight() > 0);
        assertEquals("去完善", detail.selectPatientTV.getText().toString());
        driver.click(detail.selectPatientTV);
        // The shadow records the started intent instead of opening the screen, so only the target
        // class is compared.
        assertEquals(MiPatientRecordSelectorActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Reports a patient to doctor 20001 through the patientreport router link and checks the page
 * before and after. open() waits for the patient's name, so each test starts with the list loaded.
 * row() climbs from the name's text view to its RecyclerView row, whose click selects the patient.
 * A successful check-in finishes the page with a toast, and reopening the page shows the patient
 * between the reported and the selectable headings.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import static com.ralvonia.medicalinterrogation.ui.activity.HealthRecordActivityTest.shown;
import static com.ralvonia.medicalinterrogation.ui.activity.HealthRecordActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.doctor.R;
import com.ralvonia.recevier.getui.PatientRouter;

import org.junit.Test;

import java.util.List;

/**
 * Checking a patient in with a doctor (push page patientreport): the patient chosen is reported
 * to the doctor and listed as reported when the page opens again; nothing chosen is refused.
 */
public class CheckInPatientRecordSelectorActivityTest extends UserFlowTest {

    @Test
    public void chosenPatientIsCheckedIn() {
        signIn();
        CheckInPatientRecordSelectorActivity page = open();
        click(row(page, "张父"));
        click(page, R.id.createPatientBTN);
        // Finishing is the success signal, and waitUntil allows for the asynchronous report.
        waitUntil(page::isFinishing);
        assertEquals("你已成功报到", toast());

        List<String> again = shown(open());
        // The index order places the patient after the reported heading. A missing text gives -1,
        // which fails one of the two checks.
        assertTrue(again.toString(), again.indexOf("选择已向医生报到的就诊人：") < again.indexOf("张父"));
        assertTrue(again.indexOf("张父") < again.indexOf("选择已有就诊人并向医生报到："));
    }

    @Test
    public void checkInWithoutPatientIsRefused() {
        signIn();
        CheckInPatientRecordSelectorActivity page = open();
        // No row was clicked, so the button is refused and the page stays open.
        click(page, R.id.createPatientBTN);

        assertEquals("请先选择就诊人", toast());
        assertFalse(page.isFinishing());
    }

    private static CheckInPatientRecordSelectorActivity open() {
        assertTrue(PatientRouter.getInstance().jump("healthapp://clinic.example?page=patientreport&doctorId=20001"));
        CheckInPatientRecordSelectorActivity page = started(CheckInPatientRecordSelectorActivity.class);
        waitUntil(() -> shown(page).contains("张父"));
        return page;
    }

    private static View row(CheckInPatientRecordSelectorActivity page, String name) {
        View view = withText(page.getWindow().getDecorView(), name);
        // Climbs parents up to the RecyclerView's direct child. A name outside any RecyclerView
        // eventually reaches a parent that is not a View and fails the cast.
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}

/*
 * Drives the scale-records screen, opened by route after signing in, against the backend's scale
 * data. The first test waits for a pending scale title, checks that a filled-in title is not
 * visible and that there is one title bar, then taps the first row of the first fragment's list
 * and checks that the web form URL carries the user-scale and scale ids. The second adds a record
 * with scaleState 0 and no user-scale id, taps it, answers the patient picker started for a
 * result, and checks that the form URL then names the chosen patient's archive id.
 */
package com.ralvonia.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.doctor.R;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;

import org.junit.Test;

import java.util.List;

/**
 * Scale records (route /doctor/ScaleRecord): the stand-in's scales to fill in are listed apart
 * from those filled in, and a scale to fill in opens its form page.
 */
public class ScaleRecordActivityTest extends UserFlowTest {

    @Test
    public void aScaleToFillInIsListedAndOpensItsForm() {
        signIn();
        ScaleRecordActivity records = openRoute("/doctor/ScaleRecord", ScaleRecordActivity.class);
        // Waiting for the pending title first proves the list has loaded; without it the absence
        // check on the next line would also pass on an empty screen.
        waitUntil(() -> AppDriver.texts(records.getWindow().getDecorView()).contains("高血压随访量表"));
        List<String> shown = AppDriver.texts(records.getWindow().getDecorView());
        assertFalse(shown.contains("糖尿病自评量表"));
        assertEquals(1, AppDriver.titleBars(records.getWindow().getDecorView()));

        // Fragment 0 is taken as the pending list, and the tap goes to position 0, so the ids
        // asserted below belong to whichever scale the adapter puts first.
        RecyclerView pending = records.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        click(pending.getLayoutManager().findViewByPosition(0));
        Intent form = shadowOf(app()).getNextStartedActivity();
        assertTrue(form.getComponent().getClassName().endsWith("WebviewActivity"));
        assertTrue(form.getStringExtra("extra_url"), form.getStringExtra("extra_url").contains("userScaleId=85001&scaleId=S01"));
    }

    @Test
    public void aScaleWithoutARecordOpensItsFormForThePatientChosen() {
        backend.state().list("scaleRecords").add(JsonParser.parseString("{\"accountId\": \"30001\", \"doctorId\": \"20001\","
                + " \"scaleId\": \"S03\", \"title\": \"睡眠质量量表\", \"scaleState\": 0, \"createTime\": 1765400000000}"));
        signIn();
        ScaleRecordActivity records = openRoute("/doctor/ScaleRecord", ScaleRecordActivity.class);
        waitUntil(() -> AppDriver.texts(records.getWindow().getDecorView()).contains("睡眠质量量表"));

        RecyclerView pending = records.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        click(pending.getLayoutManager().findViewByPosition(0));
        // A scale without a user record first starts a patient picker for a result; receiveResult
        // hands back a PatientRecord under PATIENT_INFO, and only after that is the web form
        // started.
        Intent choose = shadowOf(records).getNextStartedActivityForResult().intent;
        PatientRecord patient = new PatientRecord();
        patient.setId("40001");
        patient.setName("张测试");
        shadowOf(records).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("PATIENT_INFO", patient));
        String form = shadowOf(app()).getNextStartedActivity().getStringExtra("extra_url");
        assertTrue(form, form.contains("type=11") && form.contains("archiveId=40001"));
    }
}

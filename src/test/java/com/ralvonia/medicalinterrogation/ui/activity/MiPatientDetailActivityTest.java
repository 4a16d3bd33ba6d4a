/*
 * Builds the patient details screen straight from an archive id extra after sign-in and waits for
 * that patient's name, sex and age.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import static com.ralvonia.medicalinterrogation.ui.activity.HealthRecordActivityTest.shown;

import android.content.Intent;

import com.ralvonia.bj.user.UserFlowTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A patient's details (a chat message's patient card): the stand-in's patient. */
public class MiPatientDetailActivityTest extends UserFlowTest {

    @Test
    public void showsThePatient() {
        signIn();
        MiPatientDetailActivity detail = Robolectric.buildActivity(MiPatientDetailActivity.class,
                new Intent(app(), MiPatientDetailActivity.class).putExtra(MiPatientDetailActivity.ARCHIVE_ID_EXTRA, "40002")).setup().get();
        // Polled because details load after setup; all three texts must show at once, each matched
        // whole.
        waitUntil(() -> shown(detail).containsAll(java.util.Arrays.asList("张父", "男", "63岁")));
    }
}

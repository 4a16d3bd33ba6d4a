package com.ralvonia.medicalinterrogation.ui.activity;

import static com.ralvonia.medicalinterrogation.ui.activity.HealthRecordActivityTest.shown;
import static com.ralvonia.medicalinterrogation.ui.activity.HealthRecordActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.doctor.R;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Choosing a patient with a verified identity (JS selectStrictPatientRecord, the insurance and
 * prescription screens): a patient's identity card number is checked when added, and the
 * verified patient goes back to the screen that asked; a number that does not check is refused.
 */
public class MiStrictPatientRecordListActivityTest extends UserFlowTest {

    private ActivityController<MiStrictPatientRecordListActivity> list;

    @Before
    public void signInAndOpenList() {
        signIn();
        openList();
    }

    private void openList() {
        list = Robolectric.buildActivity(MiStrictPatientRecordListActivity.class,
                new Intent(app(), MiStrictPatientRecordListActivity.class)).setup();
        waitUntil(() -> shown(list.get()).contains("张父"));
    }

    @Test
    public void patientVerifiedByIdCardIsChosen() {
        Activity form = edit("张测试");
        type(form, R.id.idNumET, "110101199005010039");
        click(form, R.id.commitBTN);
        waitUntil(form::isFinishing);

        // chosen again from the list
        openList();
        click(row("张测试"));
        assertTrue(list.get().isFinishing());
        PatientRecord chosen = shadowOf(list.get()).getResultIntent().getParcelableExtra("PATIENT_INFO");
        assertEquals("张测试", chosen.getName());
        assertEquals("1", chosen.getAuthenticationFlag());
    }

    @Test
    public void idCardThatDoesNotCheckIsRefused() {
        Activity form = edit("张父");
        type(form, R.id.idNumET, "110101196310010016");
        click(form, R.id.commitBTN);

        // the stand-in's identity check refuses the number; the form stays open
        waitUntil(() -> "身份证号校验未通过，请核对".equals(toast()));
        assertFalse(form.isFinishing());
    }

    /** Taps the patient's edit button and opens the form it starts. */
    private Activity edit(String name) {
        click(row(name).findViewById(R.id.editRecordTV));
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(MiStrictCreatePatientRecordActivity.class.getName(), intent.getComponent().getClassName());
        MiStrictCreatePatientRecordActivity form = Robolectric.buildActivity(MiStrictCreatePatientRecordActivity.class, intent).setup().get();
        waitUntil(() -> withText(form.getWindow().getDecorView(), "本人") != null);
        return form;
    }

    private View row(String name) {
        View view = withText(list.get().getWindow().getDecorView(), name);
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}

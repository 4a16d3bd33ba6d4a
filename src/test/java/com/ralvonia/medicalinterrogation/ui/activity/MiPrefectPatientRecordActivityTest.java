/*
 * Drives the patient-list screen reached through push routing. Each test starts from the list
 * built in openPatients, and open() builds whatever screen the app started last from Robolectric's
 * queue of started intents. A form is filled and committed, then the list is paused and resumed
 * before the test waits for the new text. rowOf climbs from a text view to its list row so that
 * row's buttons can be tapped.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import static com.ralvonia.medicalinterrogation.ui.activity.HealthRecordActivityTest.pickDate;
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
import com.ralvonia.recevier.getui.PatientRouter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * Managing the patients in one's care (push page healthrecord): the stand-in's patients, creating
 * one, editing one and making one the default; a patient without a name is refused.
 */
public class MiPrefectPatientRecordActivityTest extends UserFlowTest {

    /**
     * Controller of the list screen, shared by every test; the tests pause and resume it after a
     * form finishes, then wait for the changed text.
     */
    private ActivityController<? extends Activity> list;

    @Before
    public void openPatients() {
        signIn();
        assertTrue(PatientRouter.getInstance().jump("healthapp://clinic.example?page=healthrecord"));
        // open() must come right after the jump, because it takes the intent that routing queued;
        // with nothing queued, the intent is null and open() fails.
        list = open();
        waitUntil(() -> shown(list.get()).contains("张父"));
    }

    @Test
    public void createdPatientShowsInTheList() {
        click(list.get(), R.id.createPatientBTN);
        // The create button's click queues the form's intent, and open() builds the form from it.
        Activity form = open().get();
        type(form, R.id.et_name_personal, "张小红");
        click(form, R.id.rb_female);
        pickDate(form, R.id.rl_select_age);
        waitUntil(() -> withText(form.getWindow().getDecorView(), "子女") != null);
        // The relation label is tapped only once it is on screen, and its parent view takes the
        // click.
        click((View) withText(form.getWindow().getDecorView(), "子女").getParent());
        click(form, R.id.commitBTN);
        waitUntil(form::isFinishing);

        list.pause().resume();
        waitUntil(() -> shown(list.get()).contains("张小红"));
        assertTrue(shown(list.get()).contains("子女"));
    }

    @Test
    public void patientWithoutNameIsRefused() {
        click(list.get(), R.id.createPatientBTN);
        Activity form = open().get();
        click(form, R.id.rb_female);
        pickDate(form, R.id.rl_select_age);
        click(form, R.id.commitBTN);

        // The refused commit shows the empty-name toast, and the form is not finishing.
        assertEquals(form.getString(R.string.mi_add_user_name_empty), toast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void editedPatientAndNewDefaultShowInTheList() {
        List<String> before = shown(list.get());
        View father = withText(list.get().getWindow().getDecorView(), "张父");
        // the father's row: edit his name
        click(rowOf(father).findViewById(R.id.editRecordTV));
        Activity form = open().get();
        type(form, R.id.et_name_personal, "张建国");
        // his birth date was never given: the form asks for it
        pickDate(form, R.id.rl_select_age);
        click(form, R.id.commitBTN);
        waitUntil(form::isFinishing);
        list.pause().resume();
        waitUntil(() -> shown(list.get()).contains("张建国"));

        // then make him the default patient: his row moves up and is marked
        click(rowOf(withText(list.get().getWindow().getDecorView(), "张建国")).findViewById(R.id.defaultPatientIV));
        waitUntil(() -> shown(list.get()).indexOf("张建国") < shown(list.get()).indexOf("张测试"));
        assertTrue(before.indexOf("张父") > before.indexOf("张测试"));
        View row = rowOf(withText(list.get().getWindow().getDecorView(), "张建国"));
        assertEquals(list.get().getString(R.string.mi_default_patient),
                ((android.widget.TextView) row.findViewById(R.id.defaultPatientTV)).getText().toString());
    }

    /** The list row holding view. */
    private static View rowOf(View view) {
        // This stops at the view whose parent is the RecyclerView, which is the row; with no
        // RecyclerView above, it stops at the topmost view.
        while (view.getParent() != null && !(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Creates the screen the app started last. */
    private static ActivityController<? extends Activity> open() {
        // getNextStartedActivity removes the intent from the queue, so each started screen is
        // built once.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the screen through create, start and resume.
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded fails the test.
            throw new AssertionError(e);
        }
    }
}

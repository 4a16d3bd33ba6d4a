/*
 * Exercises the health-records home, opened by route and signed in before each test, and the
 * screens it starts: the new medical-record and check-report forms, outpatient and report details
 * and the patient switch list. Started screens are not run by themselves here, so openForResult
 * takes the caller's next started intent and builds that screen, and returnResult hands a finished
 * form's result back before the test waits for the home to list the new entry. The static helpers
 * are shared with the other screen tests in this package.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.doctor.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * The health records home (route /medicalinterrogation/HealthRecordActivity): the default patient
 * with the stand-in's medical records and check reports, and adding one of each.
 */
public class HealthRecordActivityTest extends UserFlowTest {

    /**
     * The screen under test, built afresh for each test by openRecords.
     */
    private HealthRecordActivity home;

    @Before
    public void openRecords() {
        signIn();
        home = openRoute("/medicalinterrogation/HealthRecordActivity", HealthRecordActivity.class);
        // Each test starts only once the default patient's name shows, so later waits see its
        // records, not an empty page.
        waitUntil(() -> shown(home).contains("张测试"));
    }

    @Test
    public void medicalRecordAddedShowsInTheList() {
        click(home.electronicMedicalRecordTV);
        waitUntil(() -> shown(home).contains("高血压病"));

        click(home, R.id.newMedicalLL);
        Activity form = openForResult(home, MiNewMedicalRecordActivity.class);
        pickDate(form, R.id.selectDataLL);
        type(form, R.id.hospitalNameET, "市中心医院");
        type(form, R.id.departmentET, "神经内科");
        type(form, R.id.diagnosisET, "偏头痛");
        click(form, R.id.commitTV);
        waitUntil(form::isFinishing);
        // Must follow the finish, since it reads the result code and data the form set when
        // finishing.
        returnResult(home, form);

        waitUntil(() -> shown(home).contains("偏头痛"));
        assertTrue(shown(home).contains("高血压病"));
    }

    @Test
    public void recordListEndsWithItsRowsAndAnOutpatientRecordIsTitled() {
        click(home.electronicMedicalRecordTV);
        waitUntil(() -> shown(home).contains("高血压病"));
        // Counting the shown texts means any repeated or extra record row would raise the count
        // above one and fail.
        assertEquals(shown(home).toString(), 1, java.util.Collections.frequency(shown(home), "主诉："));

        MiOutPatientDetailActivity.startWithCode(home, "MH1");
        Activity detail = started(MiOutPatientDetailActivity.class);
        assertTrue(shown(detail).toString(), shown(detail).contains("门诊病历详情"));
    }

    @Test
    public void medicalRecordWithoutHospitalIsRefused() {
        click(home.electronicMedicalRecordTV);
        click(home, R.id.newMedicalLL);
        Activity form = openForResult(home, MiNewMedicalRecordActivity.class);
        pickDate(form, R.id.selectDataLL);
        type(form, R.id.departmentET, "神经内科");
        type(form, R.id.diagnosisET, "偏头痛");
        click(form, R.id.commitTV);

        // Read at once, because the missing hospital is refused on the click itself.
        assertEquals("请输入医院再提交", toast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void outpatientRecordsShowAndOpen() {
        click(home.electronicMedicalRecordTV);
        click(home, R.id.outPatientMedicalTV);
        waitUntil(() -> shown(home).toString().contains("李医生"));

        // findViewById returns the first outpatient row, the one listing 李医生 here.
        View row = home.findViewById(R.id.itemOutPatientLL);
        click(row);
        MiOutPatientDetailActivity detail = started(MiOutPatientDetailActivity.class);
        waitUntil(() -> shown(detail).toString().contains("头晕两周"));
    }

    @Test
    public void checkReportAddedShowsInTheList() {
        click(home.reportTV);
        waitUntil(() -> shown(home).contains("市中心医院"));

        click(home, R.id.newMedicalReportLL);
        Activity form = openForResult(home, MiNewMedicalReportActivity.class);
        pickDate(form, R.id.medicalDateLL);
        type(form, R.id.hospitalET, "市第一人民医院");
        click(form, R.id.submitTV);
        waitUntil(form::isFinishing);
        returnResult(home, form);

        waitUntil(() -> shown(home).contains("市第一人民医院"));
    }

    @Test
    public void checkReportOpensWithItsEditButtonOnScreen() {
        click(home.reportTV);
        waitUntil(() -> shown(home).contains("市中心医院"));
        View row = withText(home.getWindow().getDecorView(), "市中心医院");
        // The text view itself may not take taps, so this climbs to its nearest clickable
        // ancestor, the row.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        click(row);
        Activity report = openForResult(home, MiMedicalReportRecordActivity.class);
        // 编辑 lies on the screen, under the report's pictures
        waitUntil(() -> "市中心医院".contentEquals(((android.widget.TextView) report.findViewById(R.id.hospitalTV)).getText())
                && report.findViewById(R.id.editTV).getGlobalVisibleRect(new android.graphics.Rect()));
    }

    /** Opens the form's date picker and takes the date it offers. */
    static void pickDate(Activity form, int row) {
        click(form, row);
        // The OK button is searched in the form's own window and accepts the date the picker
        // preselects.
        click(withText(form.getWindow().getDecorView(), form.getString(android.R.string.ok)));
    }

    /** The shown view whose text is text, or null. */
    static View withText(View view, String text) {
        // Depth-first, the view before its children in order, so the first match in that order
        // wins; the whole text must equal the given one.
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void editingARecordInTheSwitchListOpensItsEditor() {
        // The title bar's right icon sits in a parent that takes the tap.
        click((View) home.titleBar.findViewById(R.id.ic_right).getParent());
        Activity list = openForResult(home, PatientRecordListActivity.class);
        waitUntil(() -> shown(list).contains("张测试"));

        click(AppDriver.find(list.getWindow().getDecorView(), "编辑"));
        assertFalse(list.isFinishing());
        // The editor is only checked by the started intent's class name, without building it.
        assertEquals(CreateOrEditPatientRecordActivity.class.getName(),
                shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /**
     * Creates the screen of the given class that the caller started for a result, once started
     * (other starts, such as the sign-in screen the test began with, are passed over).
     */
    static <T extends Activity> T openForResult(Activity caller, Class<T> screen) {
        // A one-element array lets the polling lambda keep the match across calls.
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            // Each poll removes the next started intent from the queue, so non-matching starts are
            // consumed and skipped; a later poll finds the screen once it is started.
            ShadowActivity.IntentForResult next = shadowOf(caller).getNextStartedActivityForResult();
            if (next != null && screen.getName().equals(next.intent.getComponent().getClassName())) {
                found[0] = next.intent;
            }
            return found[0] != null;
        });
        // setup() runs the screen through create, start and resume with the caller's intent.
        return Robolectric.buildActivity(screen, found[0]).setup().get();
    }

    /** Hands the finished screen's result back to the one that started it, as the system does. */
    static void returnResult(Activity caller, Activity finished) {
        // The finished screen's own intent is passed as the request being answered, with the code
        // and data it set when finishing.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** What the screen shows once laid out on a phone-sized window. */
    static List<String> shown(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Exact specs fix the window at 1080x1920 px whatever the configured qualifiers; with
        // w360dp-h640dp-xxhdpi, 360dp and 640dp at 3x density give the same size. Two passes let a
        // view that asks for layout during the first be placed again.
        for (int i = 0; i < 2; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        // The texts are collected from the laid-out tree and matched whole by callers.
        return AppDriver.texts(root);
    }
}

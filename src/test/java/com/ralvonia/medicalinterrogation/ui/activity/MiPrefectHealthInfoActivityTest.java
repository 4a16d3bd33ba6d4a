package com.ralvonia.medicalinterrogation.ui.activity;

import static com.ralvonia.medicalinterrogation.ui.activity.HealthRecordActivityTest.shown;
import static com.ralvonia.medicalinterrogation.ui.activity.HealthRecordActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.doctor.R;
import com.ralvonia.recevier.getui.PatientRouter;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Completing a patient's health information (push page prefecthealthinfo): a section's labels
 * chosen and saved show in the patient's information, also when it is opened again; leaving a
 * changed section unsaved asks first.
 */
public class MiPrefectHealthInfoActivityTest extends UserFlowTest {

    @Test
    public void chosenAllergyIsSavedAndShown() {
        signIn();
        Activity info = open();
        Activity section = openSection(info, "有无药物过敏", "青霉素");
        click((View) withText(section.getWindow().getDecorView(), "青霉素").getParent());
        click(section, R.id.saveTV);
        waitUntil(section::isFinishing);
        HealthRecordActivityTest.returnResult(info, section);
        assertTrue(shown(info).contains("青霉素"));

        // opened again: the stand-in kept it
        Activity again = open();
        assertTrue(shown(again).contains("青霉素"));
    }

    @Test
    public void leavingAChangedSectionAsksFirst() {
        signIn();
        Activity section = openSection(open(), "有无吸烟史", "已戒烟");
        click((View) withText(section.getWindow().getDecorView(), "已戒烟").getParent());
        click(section, R.id.backRL);

        assertTrue(AppDriver.dialog() != null);
        assertTrue(!section.isFinishing());
    }

    private static Activity open() {
        assertTrue(PatientRouter.getInstance().jump("healthapp://clinic.example?page=prefecthealthinfo&archiveid=40001"));
        Activity info = started(MiPrefectHealthInfoActivity.class);
        waitUntil(() -> shown(info).contains("张测试") && shown(info).contains("有无吸烟史"));
        return info;
    }

    /** Taps a section of the information list and opens the page it starts, once it shows the tag. */
    private static Activity openSection(Activity info, String name, String tag) {
        click((View) withText(info.getWindow().getDecorView(), name).getParent());
        Activity section = HealthRecordActivityTest.openForResult(info, MiAddHealthInformationActivity.class);
        waitUntil(() -> withText(section.getWindow().getDecorView(), tag) != null);
        return section;
    }

}

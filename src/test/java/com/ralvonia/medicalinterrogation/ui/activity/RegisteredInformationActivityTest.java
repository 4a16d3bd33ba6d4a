/*
 * Drives the hospital registration form with the default patient that the form loads for the
 * signed-in account. Once the form shows the patient, confirming the age picker and tapping next
 * must finish the form with RESULT_OK and store a registration on the account. Clearing the name
 * must only show a toast and keep the form open. Both tests sign in first, then build the form
 * through open(), which waits for the patient's name before returning.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import static com.ralvonia.medicalinterrogation.ui.activity.HealthRecordActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.doctor.R;
import com.ralvonia.medicalinterrogation.entity.RegisterInformationDeliver;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The hospital registration form (the doctor profile's registration tab): the default patient is
 * registered with the hospital for the visit shown; without a name it is refused.
 */
public class RegisteredInformationActivityTest extends UserFlowTest {

    @Test
    public void defaultPatientIsRegistered() {
        signIn();
        RegisteredInformationActivity form = open();
        // Tapping the age row and then the picker's OK button, found by the platform's ok label,
        // picks an age before next is tapped.
        click(form, R.id.rl_select_age);
        click(HealthRecordActivityTest.withText(form.getWindow().getDecorView(), form.getString(android.R.string.ok)));
        click(form, R.id.nextRL);

        // Submitting goes through the backend, so the test waits for the form to finish before
        // reading the toast and the result code.
        waitUntil(form::isFinishing);
        assertEquals("挂号成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Only the first stored registration is read; after one submission it holds the archive id
        // and name of the default patient.
        JsonObject registration = backend.state().accountByLogin(PHONE).getAsJsonArray("hisRegistrations").get(0).getAsJsonObject();
        assertEquals("40001", registration.get("archiveId").getAsString());
        assertEquals("张测试", registration.get("name").getAsString());
    }

    @Test
    public void registrationWithoutNameIsRefused() {
        signIn();
        RegisteredInformationActivity form = open();
        // With the name emptied, next stops at validation: the toast is read at once, with no
        // wait, and the form stays open.
        type(form, R.id.nameTV, "");
        click(form, R.id.nextRL);

        assertEquals("请输入就诊人姓名", toast());
        assertFalse(form.isFinishing());
    }

    /** The form as the registration tab opens it for a doctor's morning visit. */
    private static RegisteredInformationActivity open() {
        // The deliver object carries what the registration tab would pass in: doctor, hospital,
        // department, visit slot and fee.
        RegisterInformationDeliver deliver = new RegisterInformationDeliver();
        deliver.setDoctorId("20001");
        deliver.setDoctorName("王立明");
        deliver.setDoctorTitle("主任医师");
        deliver.setHospitalName("市第一人民医院");
        deliver.setVisitDepartment("心血管内科");
        deliver.setVisitDate("2025-12-20");
        deliver.setVisitTime("上午");
        deliver.setRegistrationFee("¥50");
        Intent intent = new Intent(app(), RegisteredInformationActivity.class)
                .putExtra("extra_register_deliver", deliver).putExtra("extra_schedule_id", "S1");
        RegisteredInformationActivity form = Robolectric.buildActivity(RegisteredInformationActivity.class, intent).setup().get();
        // Waiting for the default patient's name ensures the form has loaded the account's patient
        // before any test taps it.
        waitUntil(() -> shown(form).contains("张测试"));
        return form;
    }
}

/*
 * Tests the medication-person add form without signing in. openAddForm launches it for a result
 * from a bare host activity and builds it from the recorded intent. Each test then types into the
 * fields and taps save-and-use. No toast is read as the input passing the form's checks, while a
 * badly formed phone must give the refusal toast and keep the form open.
 */
package com.ralvonia.bj.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ralvonia.bj.user.R;
import com.ralvonia.bj.user.UserFlowTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The user module's medication-person form (no caller in the app: the mall's copies are used);
 * started through its own launcher.
 */
public class UserEditMedicationPersonActivityTest extends UserFlowTest {

    /**
     * Only the start is recorded, so the form is created here from that intent to receive the
     * launcher's extras.
     */
    private static UserEditMedicationPersonActivity openAddForm() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserEditMedicationPersonActivity.Companion.startAdd(host, 1);
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(UserEditMedicationPersonActivity.class, request).setup().get();
    }

    @Test
    public void aMedicationPersonIsEnteredOnTheAddForm() {
        UserEditMedicationPersonActivity form = openAddForm();
        assertEquals("添加用药人", ((TextView) form.findViewById(R.id.titleTV)).getText().toString());
        type(form, R.id.medicationPersonNameET, "王五");
        type(form, R.id.medicationPsersonAgeET, "35");
        type(form, R.id.medicationPersonPhoneET, "13800000003");
        type(form, R.id.medicationPersonIdCardET, "110101199001011234");
        click(form, R.id.saveAndUseBT);
        assertNull(toast());
    }

    @Test
    public void aPhoneNumberOfTheWrongFormIsRefused() {
        UserEditMedicationPersonActivity form = openAddForm();
        type(form, R.id.medicationPersonNameET, "王五");
        type(form, R.id.medicationPsersonAgeET, "35");
        // This number differs from the accepted one above only in its leading digit, so the
        // refusal comes from the phone format check.
        type(form, R.id.medicationPersonPhoneET, "23800000003");
        click(form, R.id.saveAndUseBT);
        assertEquals("请输入正确格式的手机号", toast());
        assertFalse(form.isFinishing());
    }
}

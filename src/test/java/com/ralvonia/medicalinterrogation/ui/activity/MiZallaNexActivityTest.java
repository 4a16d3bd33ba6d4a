package com.ralvonia.medicalinterrogation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.ralvonia.doctor.R;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The pre-consultation choice the doctor profile opens before a question: the default patient
 * shows, "no" leads to the question form for that patient and "yes" to the pre-consultation; a
 * strict check refuses a patient without real-name verification.
 */
public class MiZallaNexActivityTest extends ConsultFlowTest {

    @Test
    public void withoutPreConsultationTheQuestionFormFollows() {
        MiZallaNexActivity choice = open(false, null);
        waitUntil(() -> "张测试".contentEquals(choice.choosePatientName.getText()));

        click(choice, R.id.noNeedPreAskTV);
        Intent ask = shadowOf(app()).getNextStartedActivity();
        assertEquals(AskSubmitQuestionActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("张测试", ask.<PatientRecord>getParcelableExtra("PATIENT_INFO").getName());

        click(choice, R.id.needPreAskTV);
        assertEquals("com.ralvonia.zallanex.PreAskSubmitActivity", shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unverifiedPatientIsRefusedUnderTheStrictCheck() {
        MiZallaNexActivity choice = open(true,
                new Gson().fromJson("{id:'40001',name:'张测试',sex:'1',ageView:'35岁',birthDate:500000000000,authenticationFlag:'3'}", PatientRecord.class));
        click(choice, R.id.needPreAskTV);
        assertEquals("请完成实名认证", toast());
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }

    /** Opens the choice from a doctor profile for doctor 20002. */
    private static MiZallaNexActivity open(boolean strict, PatientRecord patient) {
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        MiZallaNexActivity.start(profile, doctor(20002, "陈雅琴", 1500), strict, null, patient, 1);
        return started(MiZallaNexActivity.class);
    }
}

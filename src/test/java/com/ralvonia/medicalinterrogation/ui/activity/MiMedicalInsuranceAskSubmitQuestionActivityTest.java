package com.ralvonia.medicalinterrogation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogationshell.ui.activity.MiRoundLimitedAskDescActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The insurance variants of submitting a consultation, as the doctor profile opens them for an
 * insurance code: the question, with six pictures that all show (the add cell after them), is sent
 * with the code and the fee opens the payment; the online variant keeps the patient it was given,
 * its patient row not taking taps.
 */
public class MiMedicalInsuranceAskSubmitQuestionActivityTest extends ConsultFlowTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void questionIsSentWithTheInsuranceCode() throws Exception {
        MiMedicalInsuranceAskSubmitQuestionActivity.launch(doctor(20002, "陈雅琴", 1500), null, "tumushukeSMI");
        MiMedicalInsuranceAskSubmitQuestionActivity ask = started(MiMedicalInsuranceAskSubmitQuestionActivity.class);
        patientShown(ask);
        AskSubmitQuestionActivityTest.pickPictures(ask, 6);
        AskSubmitQuestionActivityTest.assertCellsShow(ask, 7);
        ask.etContent.setText("高血压复诊，需要续开降压药");
        AskSubmitQuestionActivityTest.submit(ask);

        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent pay = shadowOf(app()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        JsonObject sent = backend.state().find("consultations", "askId", pay.getStringExtra(PayActivity.EXTRA_ASK_ID));
        assertEquals("tumushukeSMI", sent.get("bizSubCode").getAsString());
        assertEquals(6, sent.getAsJsonArray("images").size());
    }

    @Test
    public void agreeingToTheRoundLimitNoticeOpensTheQuestion() {
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        MiRoundLimitedAskDescActivity.launch(profile, "tumushukeSMI", doctor(20002, "陈雅琴", 1500), null, null);
        MiRoundLimitedAskDescActivity notice = started(MiRoundLimitedAskDescActivity.class);
        click(notice, com.ralvonia.medicalinterrogationshell.R.id.agreeTV);
        started(MiMedicalInsuranceAskSubmitQuestionActivity.class);
    }

    @Test
    public void onlineVariantKeepsTheGivenPatient() {
        PatientRecord patient = new Gson().fromJson("{id:'40001',name:'张测试',sex:'1',ageView:'35岁'}", PatientRecord.class);
        MiMedicalInsuranceXJOnlineAskSubmitQuestionActivity.launch(doctor(20002, "陈雅琴", 1500), patient, "tumushukeSMIOnline");
        MiMedicalInsuranceXJOnlineAskSubmitQuestionActivity ask = started(MiMedicalInsuranceXJOnlineAskSubmitQuestionActivity.class);

        assertEquals("张测试", ask.choosePatientName.getText().toString());
        assertEquals(View.GONE, ask.topGuideLayout.getVisibility());
        // a tap on the patient row does nothing
        assertFalse(ask.chooseRecordV.isClickable());
        assertFalse(ask.tvAddPatient.isClickable());
    }
}

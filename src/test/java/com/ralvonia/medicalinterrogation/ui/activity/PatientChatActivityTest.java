package com.ralvonia.medicalinterrogation.ui.activity;

import static com.ralvonia.medicalinterrogation.ui.activity.HealthRecordActivityTest.shown;
import static com.ralvonia.medicalinterrogation.ui.activity.HealthRecordActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;


import com.ralvonia.medicalinterrogation.ui.presenter.AskSubmitQuestionPresenter;
import com.ralvonia.obnolix.net.entity.JKIMLatestInterrogation;

import org.junit.Test;

import app.interrogation.nav.ChatNavigator;

/**
 * The consultation chat's messages that open consultation pages: the doctor's medical-record
 * message opens the record of the consultation.
 */
public class PatientChatActivityTest extends ConsultFlowTest {

    @Test
    public void medicalRecordMessageOpensTheRecord() {
        chatWith("20001", "病历已为您开好");
        im.send("20001", 2, app.account.AccountService.getInstance2().getUserInfo().getImUserId(), 1, "JK:MEDICALHISTORY",
                "{\"askId\":\"50001\",\"name\":\"张测试\",\"content\":\"高血压病\",\"uniqueId\":" + System.nanoTime() + "}", "");

        // the ended consultation's chat, as the doctor's row opens it
        JKIMLatestInterrogation latest = new JKIMLatestInterrogation();
        latest.setAskId(50001);
        latest.setConStatus(6);
        ChatNavigator.openDoctorConversation(doctor(20001, "王立明", 2000),
                AskSubmitQuestionPresenter.buildInterrogationInfo(doctor(20001, "王立明", 2000), latest), false, false);
        whileClockRuns(() -> shadowOf(app()).peekNextStartedActivity() != null);
        org.robolectric.android.controller.ActivityController<PatientChatActivity> screen =
                org.robolectric.Robolectric.buildActivity(PatientChatActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
        PatientChatActivity chat = screen.get();
        try {
            whileClockRuns(() -> shown(chat).contains("诊断：高血压病"));
            // the message's cell takes the tap on its text
            View cell = withText(chat.getWindow().getDecorView(), "诊断：高血压病");
            while (!cell.isClickable()) {
                cell = (View) cell.getParent();
            }
            cell.performClick();
            whileClockRuns(() -> shadowOf(app()).peekNextStartedActivity() != null);
            assertEquals(ElectronicMedicalRecordDetailsActivity.class.getName(),
                    shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // the patient leaves the chat
            screen.pause().stop().destroy();
        }
    }
}

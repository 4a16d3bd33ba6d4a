/*
 * Checks that the chat history screen, opened for one consultation's time window, shows a message
 * exchanged with the doctor, and that its rate-doctor button starts the appraisal screen. The
 * message is put in place before the screen is built, so the screen's load within the window can
 * find it.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import static com.ralvonia.medicalinterrogation.ui.activity.HealthRecordActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A past consultation's chat (consult history, renewals): the messages the IM server keeps for
 * its time show, and rating the doctor is offered.
 */
public class PatientChatHistoryActivityTest extends ConsultFlowTest {

    @Test
    public void consultationsMessagesShow() {
        // The window starts a minute in the past and ends a minute ahead, so a message created now
        // falls inside it.
        long start = System.currentTimeMillis() - 60_000;
        chatWith("20001", "血压控制得不错，继续服药");
        Intent intent = new Intent(app(), PatientChatHistoryActivity.class)
                .putExtra("targetId", "20001").putExtra("targetName", "王立明")
                .putExtra("historyPatientId", "40001").putExtra("historyPatientName", "张测试")
                .putExtra(PatientChatHistoryActivity.EXTRA_ASK_ID, "50001")
                .putExtra("startTime", start).putExtra("endTime", System.currentTimeMillis() + 60_000);
        PatientChatHistoryActivity history = Robolectric.buildActivity(PatientChatHistoryActivity.class, intent).setup().get();
        // The text may not be on screen right after setup, so the test polls until it shows.
        waitUntil(() -> shown(history).contains("血压控制得不错，继续服药"));

        // Only the class of the next started activity is checked; the appraisal screen itself is
        // never built.
        click(history.appraiseDoctorTV);
        assertEquals(AppraiseDoctorActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}

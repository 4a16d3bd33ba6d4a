package com.ralvonia.medicalinterrogation.ui.activity;

import static com.ralvonia.medicalinterrogation.ui.activity.HealthRecordActivityTest.shown;
import static com.ralvonia.medicalinterrogation.ui.activity.HealthRecordActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;


import com.ralvonia.doctor.AppDriver;
import com.ralvonia.doctor.R;
import com.ralvonia.imserver.ImState;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.ui.presenter.AskSubmitQuestionPresenter;
import com.ralvonia.obnolix.ui.view.dialog.doctor.JKIMTakePhotoDialog;
import com.ralvonia.obnolix.net.entity.JKIMLatestInterrogation;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.interrogation.nav.ChatNavigator;

/**
 * The consultation chat's messages that open consultation pages: the doctor's medical-record
 * message opens the record of the consultation, the prescription card the prescription and the
 * scale card the scale page, the patient-history card the information the patient gave; the
 * doctor's messages show no resend button; the emoji panel, the option menu and the photo dialog.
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

    @Test
    @Config(qualifiers = "h1000dp")
    public void doctorsCardsShowWithoutResendAndOpenTheirPages() {
        chatWith("20002", "您好");
        String patient = app.account.AccountService.getInstance2().getUserInfo().getImUserId();
        im.send("20002", 2, patient, 1, "JK:PRES",
                "{\"preId\":\"60005\",\"name\":\"张测试\",\"diagnose\":\"高血压\",\"uniqueId\":" + System.nanoTime() + "}", "");
        im.send("20002", 2, patient, 1, "JK:SCALE_NEW",
                "{\"scaleName\":\"糖尿病痛苦量表\",\"scaleId\":\"SC31\",\"scaleAnswerId\":\"SA4410\",\"uniqueId\":" + System.nanoTime() + "}", "");
        im.send("20002", 2, patient, 1, "JK:PATIENTHISTORY",
                "{\"askId\":\"50001\",\"name\":\"张测试\",\"content\":\"头晕两周\",\"uniqueId\":" + System.nanoTime() + "}", "");
        im.send("20002", 2, patient, 1, "JK:SCALE",
                "{\"scaleName\":\"糖尿病自评量表\",\"scaleAnswerId\":\"85002\",\"uniqueId\":" + System.nanoTime() + "}", "");
        im.sendText("20002", 2, patient, 1, "检查结果我看过了");
        ActivityController<PatientChatActivity> screen = openChat(20002, "陈雅琴", 5);
        PatientChatActivity chat = screen.get();
        try {
            // the prescription card shows (its receive layout's send-state views are the types its cell reads)
            whileClockRuns(() -> shown(chat).containsAll(java.util.Arrays.asList("检查结果我看过了", "诊断：高血压", "糖尿病痛苦量表", "病情描述：头晕两周", "糖尿病自评量表")));
            // the doctor's rows show no resend button
            assertFalse(shown(chat).contains("[重新发送]"));
            // the doctor's avatar shows the picture the backend serves, not the placeholder its failed load leaves
            View row = withText(chat.getWindow().getDecorView(), "检查结果我看过了");
            while (row.findViewById(R.id.iv_msgitem_avatar) == null) {
                row = (View) row.getParent();
            }
            View avatar = row.findViewById(R.id.iv_msgitem_avatar);
            whileClockRuns(() -> shadowOf(((android.widget.ImageView) avatar).getDrawable()).getCreatedFromResId() != R.mipmap.icon_patient__default);
            while (shadowOf(app()).getNextStartedActivity() != null) {
                // what the chat started while opening (its permission request)
            }

            tapCardOf(chat, "诊断：高血压");
            whileClockRuns(() -> shadowOf(app()).peekNextStartedActivity() != null);
            assertTrue(shadowOf(app()).getNextStartedActivity().getComponent().getClassName().endsWith("PrescriptionDetailActivity"));

            // the scale card asks the scale's result and opens the scale page for its patient
            tapCardOf(chat, "糖尿病痛苦量表");
            whileClockRuns(() -> shadowOf(app()).peekNextStartedActivity() != null);
            String page = shadowOf(app()).getNextStartedActivity().getStringExtra("extra_url");
            assertTrue(page, page.contains("scaleBlankNew?type=11") && page.contains("userScaleId=SA4410") && page.contains("archiveId=40001"));

            // the patient-history card opens the information the patient gave
            tapCardOf(chat, "病情描述：头晕两周");
            whileClockRuns(() -> shadowOf(app()).peekNextStartedActivity() != null);
            assertEquals(PatientUploadedInformationDetailsActivity.class.getName(),
                    shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

            // the older scale card asks its answer, has the patient chosen (its record names none) and opens the filled-in scale
            tapCardOf(chat, "糖尿病自评量表");
            whileClockRuns(() -> shadowOf(app()).peekNextStartedActivity() != null);
            PatientRecord chosen = new PatientRecord();
            chosen.setId("40002");
            shadowOf(chat).receiveResult(shadowOf(app()).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                    new android.content.Intent().putExtra("PATIENT_INFO", chosen));
            whileClockRuns(() -> shadowOf(app()).peekNextStartedActivity() != null);
            page = shadowOf(app()).getNextStartedActivity().getStringExtra("extra_url");
            assertTrue(page, page.contains("scaleBlank?type=12") && page.contains("scaleAnswerId=85002") && page.contains("archiveId=40002"));
        } finally {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void emojiPanelOpensAndTheChosenEmojisAreSent() {
        chatWith("20001", "请描述一下症状");
        ActivityController<PatientChatActivity> screen = openChat(20001, "王立明", 5);
        PatientChatActivity chat = screen.get();
        try {
            whileClockRuns(() -> chat.findViewById(R.id.showEmojiIv).isShown());
            chat.findViewById(R.id.showEmojiIv).performClick();
            RecyclerView emojis = chat.emojiView.findViewById(R.id.emoji_rv);
            // the panel stays open once the app has settled
            untilSettled(() -> chat.emojiView.isShown() && chat.emojiView.getHeight() > 0 && emojis.getChildCount() > 0);
            assertTrue(chat.emojiView.isShown() && emojis.getChildCount() > 0);
            // Each cell is as tall as its emoji and name: the page lays out more than its first row of four.
            assertTrue(emojis.getChildCount() + " of " + emojis.getAdapter().getItemCount(), emojis.getChildCount() > 4);

            emojis.getChildAt(2).findViewById(R.id.emoji_adapter_root).performClick();
            emojis.getChildAt(0).findViewById(R.id.emoji_adapter_root).performClick();
            EditText input = chat.findViewById(R.id.jkTextET);
            assertEquals("[流泪][微笑]", input.getText().toString());
            chat.findViewById(R.id.jkSendTV).performClick();
            whileClockRuns(() -> {
                List<ImState.Message> onServer = im.messages();
                return onServer.get(onServer.size() - 1).wrap.contains("[流泪][微笑]");
            });
            // the patient's own row shows no resend button (its layout's send-state views start hidden)
            untilSettled(() -> !shown(chat).contains("[重新发送]"));
            assertFalse(shown(chat).contains("[重新发送]"));
        } finally {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void optionMenuAndPhotoDialogNameTheirChoices() {
        chatWith("20001", "您好");
        ActivityController<PatientChatActivity> screen = openChat(20001, "王立明", 5);
        PatientChatActivity chat = screen.get();
        try {
            whileClockRuns(() -> chat.nextRL.isShown());
            chat.nextRL.performClick();
            whileClockRuns(() -> shadowOf(app()).getLatestPopupWindow() != null);
            assertEquals(java.util.Arrays.asList("联系客服", "量表记录", "处方记录", "咨询历史"),
                    AppDriver.texts(shadowOf(app()).getLatestPopupWindow().getContentView()));

            JKIMTakePhotoDialog photo = new JKIMTakePhotoDialog(chat) {
                @Override
                public void onTakePhotoClick(android.app.Dialog dialog, View view) {
                }

                @Override
                public void onSelectPicClick(android.app.Dialog dialog, View view) {
                }
            };
            photo.show();
            assertEquals(java.util.Arrays.asList("拍照", "从相册选择"), AppDriver.texts(photo.getWindow().getDecorView()));
            photo.dismiss();
        } finally {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void consultationTipShowsARemainingTimeOfMoreThanADay() {
        chatWith("20001", "您好");
        JKIMLatestInterrogation latest = new JKIMLatestInterrogation();
        latest.setAskId(50001);
        latest.setConStatus(5);
        latest.setRemainAskTime(25 * 60 * 60);
        ChatNavigator.openDoctorConversation(doctor(20001, "王立明", 2000),
                AskSubmitQuestionPresenter.buildInterrogationInfo(doctor(20001, "王立明", 2000), latest), false, false);
        whileClockRuns(() -> shadowOf(app()).peekNextStartedActivity() != null);
        ActivityController<PatientChatActivity> screen =
                org.robolectric.Robolectric.buildActivity(PatientChatActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
        PatientChatActivity chat = screen.get();
        try {
            whileClockRuns(() -> chat.tvYellowTips.getText().toString().startsWith("本次问诊将在"));
            String tip = chat.tvYellowTips.getText().toString();
            // 25 hours left, not the 1 hour a clock time of day would show
            assertTrue(tip, tip.matches("本次问诊将在(25:00:00|24:59:[0-5][0-9])后结束"));
        } finally {
            screen.pause().stop().destroy();
        }
    }

    /** The chat with the doctor as the doctor's row opens it, its consultation in the given progress. */
    private static ActivityController<PatientChatActivity> openChat(int doctorId, String name, int conStatus) {
        JKIMLatestInterrogation latest = new JKIMLatestInterrogation();
        latest.setAskId(50001);
        latest.setConStatus(conStatus);
        ChatNavigator.openDoctorConversation(doctor(doctorId, name, 2000),
                AskSubmitQuestionPresenter.buildInterrogationInfo(doctor(doctorId, name, 2000), latest), false, false);
        whileClockRuns(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return org.robolectric.Robolectric.buildActivity(PatientChatActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
    }

    /** Taps the clickable view of the message cell that shows the text. */
    private static void tapCardOf(PatientChatActivity chat, String text) {
        View cell = withText(chat.getWindow().getDecorView(), text);
        while (!cell.isClickable()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
    }

    /**
     * Lets the app work until cond holds and nothing is due on the main looper, running the
     * looper's tasks one by one (its clock moving to each), so a layout that keeps asking for
     * itself ends the wait instead of holding it.
     */
    private static void untilSettled(BooleanSupplier cond) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 300 && !(cond.getAsBoolean() && looper.isIdle()); i++) {
            for (int j = 0; j < 50 && !looper.isIdle(); j++) {
                looper.runOneTask();
            }
            if (looper.isIdle()) {
                looper.idleFor(java.time.Duration.ofMillis(50));
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

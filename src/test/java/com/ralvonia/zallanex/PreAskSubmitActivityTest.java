/*
 * Drives the questionnaire one question at a time. open() signs in, captures the intent that
 * MiZallaNexActivity.start would launch, and builds the patient page from it. It then taps the
 * questionnaire button and returns on the first question. Each answer is typed or chosen as a tag
 * in preTagTFL and then sent with sendTV. After the last one, the tests wait for the ask page to
 * start and check its summary text and the answers kept in the backend's account state. Refused
 * input raises a toast, and the test checks that the next question does not appear.
 */
package com.ralvonia.zallanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;

import com.ralvonia.doctor.ContentFlowTest;
import com.ralvonia.doctor.R;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.ui.activity.AskSubmitQuestionActivity;
import com.ralvonia.medicalinterrogation.ui.activity.MiZallaNexActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The pre-consultation questionnaire (智能预问诊): chosen on the patient page a doctor's profile
 * opens, its questions come from the stand-in, the answers go back there, and the ask page shows
 * the summary's items.
 */
public class PreAskSubmitActivityTest extends ContentFlowTest {

    @Test
    public void answersGoToTheStandInAndTheSummaryOpensTheAskPage() {
        PreAskSubmitActivity questions = open();
        answer(questions, "头痛");
        choose(questions, "症状持续多久了？", "一周内");
        choose(questions, "有没有以下伴随症状？", "发热");

        // The ask page may start after the last click returns, so the test polls until a start is
        // queued before taking it.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        AskSubmitQuestionActivity ask = started(AskSubmitQuestionActivity.class);
        // The summary is one text with a line per question, in question order. The whole screen
        // list is the failure message, so a miss shows what was displayed.
        assertTrue(screen(ask).toString(), screen(ask).contains("主诉：头痛\n持续时间：一周内\n伴随症状：发热"));
        // The symptom answer is stored under key "3" as a JSON array, even with a single tag
        // chosen.
        assertEquals("[\"发热\"]", backend.state().accountByLogin(PHONE)
                .getAsJsonObject("preAsk").getAsJsonObject("answers").get("3").toString());
    }

    @Test
    public void emptyAnswerIsRefused() {
        PreAskSubmitActivity questions = open();
        // Sends with nothing typed.
        click(questions, R.id.sendTV);
        assertEquals("请输入相关信息后再确定", toast());
        // The second question never shows, so refused input does not move the questionnaire on.
        assertNull(find(questions.getWindow().getDecorView(), "症状持续多久了？"));
    }

    @Test
    public void anExclusiveChoiceClearsTheOthers() {
        PreAskSubmitActivity questions = open();
        answer(questions, "头痛");
        choose(questions, "症状持续多久了？", "一天内");
        // 发热 is picked first. Tapping 都没有 next must leave only 都没有, as the summary below proves:
        // the selection goes from {发热} to {都没有}.
        click(tapTarget(questions.findViewById(R.id.preTagTFL), "发热"));
        click(tapTarget(questions.findViewById(R.id.preTagTFL), "都没有"));
        // sendTV is clicked directly because this answer takes two tag taps, which choose() cannot
        // do.
        click(questions, R.id.sendTV);
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertTrue(screen(started(AskSubmitQuestionActivity.class)).contains("主诉：头痛\n持续时间：一天内\n伴随症状：都没有"));
    }

    @Test
    public void textLeftFromADeselectedTagIsRefused() {
        PreAskSubmitActivity questions = open();
        answer(questions, "头痛");
        choose(questions, "症状持续多久了？", "一周内");
        // Only looks the question up, as open() does, before its tags are touched.
        tapTarget(questions, "有没有以下伴随症状？");
        // 其他 is selected, text is typed for it, and then 其他 is deselected. The typed text stays in
        // the field, but no tag remains chosen, so sending must be refused with the same toast as
        // an empty answer.
        click(tapTarget(questions.findViewById(R.id.preTagTFL), "其他"));
        type(questions, R.id.preAskET, "头晕");
        click(tapTarget(questions.findViewById(R.id.preTagTFL), "其他"));
        click(questions, R.id.sendTV);
        assertEquals("请输入相关信息后再确定", toast());
    }

    /** Signed in, the patient page of a doctor's profile, then 需要 (needs a questionnaire). */
    private PreAskSubmitActivity open() {
        signIn();
        // start() gets a ContextWrapper whose startActivity only records the intent. Nothing is
        // launched, and the recorded intent is then fed to Robolectric.
        Intent[] opened = new Intent[1];
        MiZallaNexActivity.start(new ContextWrapper(app()) {
            @Override
            public void startActivity(Intent intent) {
                opened[0] = intent;
            }
        }, new DoctorInfo(), false, null, null, 1);
        // setup() runs the activity through create, start and resume, so the page loads as it
        // would on screen.
        MiZallaNexActivity patient = Robolectric.buildActivity(MiZallaNexActivity.class, opened[0]).setup().get();
        // Waits until the test patient's name is shown, which means the patient data has arrived
        // before the button is clicked.
        waitUntil(() -> find(patient.getWindow().getDecorView(), "张测试") != null);
        click(patient, R.id.needPreAskTV);
        PreAskSubmitActivity questions = started(PreAskSubmitActivity.class);
        // Looks up the first question before returning, so callers start on it.
        tapTarget(questions, "这次主要哪里不舒服？");
        return questions;
    }

    /**
     * Types the text into preAskET and sends it. With empty text, this is the case that the toast
     * refuses.
     */
    private static void answer(PreAskSubmitActivity questions, String text) {
        type(questions, R.id.preAskET, text);
        click(questions, R.id.sendTV);
    }

    /**
     * Finds the question, clicks the chosen tag in preTagTFL, then sends. This handles one tag per
     * question only.
     */
    private static void choose(PreAskSubmitActivity questions, String question, String choice) {
        tapTarget(questions, question);
        click(tapTarget(questions.findViewById(R.id.preTagTFL), choice));
        click(questions, R.id.sendTV);
    }
}

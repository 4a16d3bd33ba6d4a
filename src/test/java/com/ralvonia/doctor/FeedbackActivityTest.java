package com.ralvonia.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.ui.widget.taglayout.TagFlowLayout;

import org.junit.Test;

/**
 * Feedback (route /doctor/FeedBack): a scene, the question and a phone number go to the stand-in;
 * without the question the screen asks for it and sends nothing.
 */
public class FeedbackActivityTest extends UserFlowTest {

    @Test
    public void feedbackReachesTheStandIn() {
        signIn();
        FeedbackActivity feedback = openRoute("/doctor/FeedBack", FeedbackActivity.class);
        pickFirstScene(feedback);
        type(feedback, R.id.contentET, "处方页面打不开");
        type(feedback, R.id.inputPhoneET, PHONE);
        click(feedback, R.id.submitBTN);

        waitUntil(() -> "提交意见反馈成功！".equals(toast()));
        JsonObject sent = backend.state().list("feedback").get(0).getAsJsonObject();
        assertEquals("处方页面打不开", sent.get("question").getAsString());
        assertEquals(PHONE, sent.get("phone").getAsString());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void anEmptyQuestionIsRefused() {
        signIn();
        FeedbackActivity feedback = openRoute("/doctor/FeedBack", FeedbackActivity.class);
        pickFirstScene(feedback);
        type(feedback, R.id.inputPhoneET, PHONE);
        click(feedback, R.id.submitBTN);

        assertEquals("请输入问题与意见", toast());
        assertEquals(0, backend.state().list("feedback").size());
    }

    private static void pickFirstScene(FeedbackActivity feedback) {
        click(((TagFlowLayout) feedback.findViewById(R.id.tagFlowLayout)).getChildAt(0));
    }
}

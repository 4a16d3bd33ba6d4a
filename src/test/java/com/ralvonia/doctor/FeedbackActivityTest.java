/*
 * Signs in through UserFlowTest, opens the feedback screen by its route and fills it in as a user
 * would: a scene tag, pictures returned by the image picker, the question and a phone number. The
 * first test then reads what reached the backend's "feedback" list. The second leaves the question
 * out and checks that the refusal toast shows and the list stays empty. Both tests pick a scene
 * and type a phone number, so the question is the only field that differs between them.
 */
package com.ralvonia.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.imagepicker.ImagePickerInfo;
import com.ralvonia.ui.widget.taglayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * Feedback (route /doctor/FeedBack): the empty page names its question and phone fields; a scene,
 * four pictures, the question and a phone number go to the stand-in, its 提交 within reach on a
 * small screen; without the question the screen asks for it and sends nothing.
 */
public class FeedbackActivityTest extends UserFlowTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void feedbackReachesTheStandIn() throws Exception {
        signIn();
        FeedbackActivity feedback = openRoute("/doctor/FeedBack", FeedbackActivity.class);
        assertEquals("请输入问题与意见", String.valueOf(feedback.contentET.getHint()));
        assertEquals("请输入手机号码", String.valueOf(feedback.inputPhoneET.getHint()));
        pickFirstScene(feedback);
        pickPictures(feedback, 4);
        type(feedback, R.id.contentET, "处方页面打不开");
        type(feedback, R.id.inputPhoneET, PHONE);
        new AppDriver().tapOnScreen(feedback.findViewById(R.id.submitBTN));

        // Sending is not instant, so the test waits for the success toast before reading the
        // backend.
        waitUntil(() -> "提交意见反馈成功！".equals(toast()));
        JsonObject sent = backend.state().list("feedback").get(0).getAsJsonObject();
        assertEquals("处方页面打不开", sent.get("question").getAsString());
        assertEquals(PHONE, sent.get("phone").getAsString());
        // The pictures arrive as one comma-separated string, so four picked files split into four
        // parts.
        assertEquals(4, sent.get("feedbackPic").getAsString().split(",").length);
        // A successful send also closes the screen.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void anEmptyQuestionIsRefused() {
        signIn();
        FeedbackActivity feedback = openRoute("/doctor/FeedBack", FeedbackActivity.class);
        pickFirstScene(feedback);
        type(feedback, R.id.inputPhoneET, PHONE);
        click(feedback, R.id.submitBTN);

        // The toast reuses the question field's hint text, read right after the click.
        assertEquals("请输入问题与意见", toast());
        assertEquals(0, backend.state().list("feedback").size());
    }

    private static void pickFirstScene(FeedbackActivity feedback) {
        // The first child of the tag layout is the first scene offered.
        click(((TagFlowLayout) feedback.findViewById(R.id.tagFlowLayout)).getChildAt(0));
    }

    /** Picks count pictures through the grid's add cell, as the picker returns them. */
    private static void pickPictures(FeedbackActivity feedback, int count) throws Exception {
        // Storage and camera permissions are granted before the add cell is tapped, as for a user
        // who has already allowed them.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(((ViewGroup) feedback.findViewById(R.id.imageGV)).getChildAt(0).findViewById(R.id.prescriptionIV));
        // The tap on the add cell starts the picker for a result; its intent is taken so the
        // answer can be sent back to it.
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        // The picker's answer goes back under the "IMAGE_PICKER_INFO" extra, listing count files
        // made by pictureFiles.
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("IMAGE_PICKER_INFO",
                new ImagePickerInfo(4, pictureFiles(count), ImagePickerInfo.PickMode.CHOOSE_FROM_GALLERY)));
    }
}

/*
 * Tests the free-question detail page for inquiry 60001, opened by deep link on a tall 360x1200dp
 * screen. open signs in, jumps there and waits until the doctor's name is shown. The tests then
 * read the page's texts, rate the answer in the appraisal dialog, or send a follow-up, and check
 * the stored inquiry through question. openAppraisal waits for the remote appraisal config before
 * tapping, since the dialog's word choices come from it. The last test runs the corner transform
 * alone on a tall bitmap.
 */
package com.ralvonia.bralenia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.google.gson.JsonObject;
import com.ralvonia.bralenia.utils.BraleNiaCornerTransform;
import com.ralvonia.doctor.ContentFlowTest;
import com.ralvonia.doctor.R;
import com.ralvonia.recevier.getui.PatientRouter;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.bralenia.api.BraleNiaConfigApi;
import app.network.remote.RemoteConstantFactory;

/**
 * The patient's free question (page freeaskdetail): the stand-in's answered question with the
 * doctor's answers, appraising the answer, and a follow-up question.
 */
@Config(qualifiers = "w360dp-h1200dp")
public class BraleNiaMyAskActivityTest extends ContentFlowTest {

    @Test
    public void answeredQuestionShowsTheAnswersAndTakesAnAppraisal() {
        BraleNiaMyAskActivity mine = open();
        // The failure message prints all of the page's texts, so a missing one can be seen.
        assertTrue(screen(mine).toString(), screen(mine).containsAll(Arrays.asList("王立明",
                "最近早上量血压150/95，头有点晕，需要吃药吗？", "血压高于140/90，可能为高血压1级。",
                "先别急着吃药，连续一周早晚各测一次血压并记录，再到门诊评估。", "请您对本次问诊服务做出评价")));

        Dialog appraise = openAppraisal(mine);
        assertFalse("no error about the doctor's gift switch", "医生不存在".equals(toast()));
        click(tapTarget(appraise.getWindow().getDecorView(), "非常满意，医生很专业"));
        // rightBT submits the appraisal with the chosen word.
        click(appraise.findViewById(R.id.rightBT));
        waitUntil(() -> "评价成功".equals(toast()));
        tapTarget(mine, "感谢您对王立明医生的评价");
        JsonObject saved = question().getAsJsonObject("appraise");
        // The saved appraisal must hold five stars together with the chosen word.
        assertEquals(5, saved.get("starNum").getAsInt());
        assertEquals("非常满意，医生很专业", saved.get("content").getAsString());
    }

    @Test
    public void appraisalWithoutAChosenWordIsRefused() {
        Dialog appraise = openAppraisal(open());
        click(appraise.findViewById(R.id.rightBT));
        waitUntil(() -> "请选择心声后再提交".equals(toast()));
        // After a refused appraisal nothing is stored on the inquiry.
        assertFalse(question().has("appraise"));
    }

    @Test
    public void followUpQuestionIsAddedAndCountsDown() {
        BraleNiaMyAskActivity mine = open();
        type(mine, R.id.myAskET, "那平时饮食要注意什么？");
        click(mine, R.id.myAskSendTV);
        tapTarget(mine, "那平时饮食要注意什么？");
        tapTarget(mine, "还可追问1次");
        // The stored remaining count must match the counter the page shows after one follow-up.
        assertEquals(1, question().get("remainAsk").getAsInt());
    }

    private BraleNiaMyAskActivity open() {
        signIn();
        assertTrue(PatientRouter.getInstance().jump("healthapp://clinic.example?page=freeaskdetail&id=60001"));
        BraleNiaMyAskActivity mine = started(BraleNiaMyAskActivity.class);
        tapTarget(mine, "王立明");
        return mine;
    }

    /** Opens the appraisal once the app holds its remote config (the words to choose from). */
    private static Dialog openAppraisal(BraleNiaMyAskActivity mine) {
        // Polls the config service until its appraisal config is loaded; tapping earlier would
        // open the dialog without its words.
        waitUntil(() -> RemoteConstantFactory.getInstance().createServiceProxy(BraleNiaConfigApi.class).getAppraiseConfig() != null);
        click(tapTarget(mine, "立即评价"));
        Dialog appraise = null;
        // Keeps the last appraisal dialog shown; if none is found, appraise stays null and the
        // next line fails.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof com.ralvonia.bralenia.ui.dialog.BraleNiaPatientInterrogationAppraiseDialog) {
                appraise = shown;
            }
        }
        // Checks the dialog's title text before handing the dialog back.
        tapTarget(appraise.getWindow().getDecorView(), "请对王立明医生的回答做出评价");
        return appraise;
    }

    private JsonObject question() {
        // Looks up inquiry 60001 in the account's inquiries in backend state on each call, so it
        // sees the latest saved values.
        return backend.state().find(backend.state().accountByLogin(PHONE).getAsJsonArray("inquiries"), "inquiryId", "60001");
    }

    /** A question's picture taller than wide, shown in its square cell, is cropped within itself. */
    @Test
    public void aTallPictureIsCroppedToASquareWithinIt() {
        // A bitmap 100 wide by 200 tall, transformed below for a 50 by 50 cell.
        Bitmap tall = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        Bitmap shown = new BraleNiaCornerTransform(app(), 8)
                .transform(app(), BitmapResource.obtain(tall, Glide.get(app()).getBitmapPool()), 50, 50).get();
        // The result is a 100 by 100 square, cropped to the shorter side rather than scaled down
        // to the 50 by 50 target.
        assertEquals(100, shown.getWidth());
        assertEquals(100, shown.getHeight());
    }
}

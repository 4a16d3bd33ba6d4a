package com.ralvonia.medicalinterrogation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.ralvonia.doctor.R;
import com.ralvonia.imagepicker.ImagePickerInfo;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * Submitting a consultation (route /medicalinterrogation/ask, from the doctor profile): the
 * question for the default patient, with six pictures that all show (the add cell after them),
 * reaches the stand-in and the fee opens the payment; pictures unchosen again are not sent; a
 * question shorter than five characters is refused; a second question while one is open leads to
 * it; an
 * earlier question of the patient is imported into the form.
 */
public class AskSubmitQuestionActivityTest extends ConsultFlowTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void questionIsSubmittedAndTheFeeOpensPayment() throws Exception {
        AskSubmitQuestionActivity ask = ask(doctor(20002, "陈雅琴", 1500));
        pickPictures(ask, 6);
        assertCellsShow(ask, 7);
        ask.etContent.setText("口干多饮两周，体重下降");
        submit(ask);

        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent pay = shadowOf(app()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1500", pay.getStringExtra(PayActivity.EXTRA_PAY_MONEY));
        JsonObject sent = backend.state().find("consultations", "askId", pay.getStringExtra(PayActivity.EXTRA_ASK_ID));
        assertEquals("口干多饮两周，体重下降", sent.get("askCtx").getAsString());
        assertEquals("40001", sent.get("archiveId").getAsString());
        assertEquals(6, sent.getAsJsonArray("images").size());
    }

    /** Pictures all unchosen again in the picker are not sent with the question. */
    @Test
    public void picturesUnchosenInThePickerAreNotSent() throws Exception {
        AskSubmitQuestionActivity ask = ask(doctor(20002, "陈雅琴", 1500));
        pickPictures(ask, 2);
        waitUntil(() -> ask.gvImageItems.getChildCount() == 3);
        ask.gvImageItems.performItemClick(ask.gvImageItems.getChildAt(2), 2, 2);
        Intent pick = shadowOf(ask).getNextStartedActivityForResult().intent;
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the picker, answered below with no picture chosen
        }
        shadowOf(ask).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("IMAGE_PICKER_INFO",
                new ImagePickerInfo(AskSubmitQuestionActivity.MAX_PICTURES, new ArrayList<>(), ImagePickerInfo.PickMode.CHOOSE_FROM_GALLERY)));
        ask.etContent.setText("口干多饮两周，体重下降");
        submit(ask);

        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent pay = shadowOf(app()).getNextStartedActivity();
        JsonObject sent = backend.state().find("consultations", "askId", pay.getStringExtra(PayActivity.EXTRA_ASK_ID));
        assertEquals(0, sent.getAsJsonArray("images").size());
    }

    @Test
    public void shortQuestionIsRefused() {
        AskSubmitQuestionActivity ask = ask(doctor(20002, "陈雅琴", 1500));
        ask.etContent.setText("头痛");
        submit(ask);

        assertEquals("请输入不少于5个字的病情描述", toast());
        assertFalse(ask.isFinishing());
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }

    @Test
    public void secondQuestionWhileOneIsOpenLeadsToIt() {
        AskSubmitQuestionActivity first = ask(doctor(20002, "陈雅琴", 1500));
        first.etContent.setText("口干多饮两周，体重下降");
        submit(first);
        waitUntil(() -> shadowOf(app()).getNextStartedActivity() != null);

        AskSubmitQuestionActivity second = ask(doctor(20002, "陈雅琴", 1500));
        second.etContent.setText("又出现了夜尿增多");
        submit(second);
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(second.getString(R.string.mi_doctor_have_submit), toast());
        assertEquals(MiProblemDetailsActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void earlierQuestionIsImported() {
        AskSubmitQuestionActivity ask = ask(doctor(20002, "陈雅琴", 1500));
        click(ask.findViewById(R.id.importQuestionHistoryTV));

        MiHistoryConditionDescriptActivity history = HealthRecordActivityTest.openForResult(ask, MiHistoryConditionDescriptActivity.class);
        waitUntil(() -> HealthRecordActivityTest.shown(history).contains("头晕心慌一周，量血压偏高"));
        View row = HealthRecordActivityTest.withText(history.getWindow().getDecorView(), "头晕心慌一周，量血压偏高");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        click(row);
        HealthRecordActivityTest.returnResult(ask, history);
        assertEquals("头晕心慌一周，量血压偏高", ask.etContent.getText().toString());
    }

    /** Picks count pictures through the page's add-picture button, as the picker returns them. */
    static void pickPictures(AskSubmitQuestionActivity ask, int count) throws Exception {
        click(ask.ivDefaultPics);
        Intent pick = shadowOf(ask).getNextStartedActivityForResult().intent;
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the picker, answered below
        }
        ImagePickerInfo chosen = new ImagePickerInfo(AskSubmitQuestionActivity.MAX_PICTURES, pictureFiles(count), ImagePickerInfo.PickMode.CHOOSE_FROM_GALLERY);
        shadowOf(ask).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("IMAGE_PICKER_INFO", chosen));
    }

    /** Each of the picture grid's cells is laid out and, scrolled to, shows whole on the screen. */
    static void assertCellsShow(AskSubmitQuestionActivity ask, int cells) {
        GridView grid = ask.gvImageItems;
        waitUntil(() -> grid.getChildCount() == cells);
        for (int i = 0; i < cells; i++) {
            View cell = grid.getChildAt(i);
            cell.requestRectangleOnScreen(new Rect(0, 0, cell.getWidth(), cell.getHeight()), true);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Rect shown = new Rect();
            assertTrue("cell " + i, cell.getHeight() > 0 && cell.getGlobalVisibleRect(shown)
                    && shown.height() == cell.getHeight());
        }
    }

    /** Taps the title bar's submit word. */
    static void submit(AskSubmitQuestionActivity ask) {
        click((View) ask.titleBar.findViewById(R.id.ic_right).getParent());
    }
}

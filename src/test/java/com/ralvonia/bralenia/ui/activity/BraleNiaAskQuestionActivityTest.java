/*
 * Tests asking a free question reached through PatientRouter deep links. open signs in, jumps to
 * the given page, takes the started ask screen and picks the age option. The first test fills in
 * text and department, submits, follows to the question page, then reads the last inquiry stored
 * on PHONE's account in backend state. The second submits with no text and expects the refusal, no
 * new screen and no new inquiry.
 */
package com.ralvonia.bralenia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.ralvonia.doctor.ContentFlowTest;
import com.ralvonia.doctor.R;
import com.ralvonia.recevier.getui.PatientRouter;

import org.junit.Test;

/**
 * Asking a free question (图文问诊, pages oldfreeask and bbsfreeask): the question goes to the
 * stand-in and opens in the patient's question page; a question without text is refused.
 */
public class BraleNiaAskQuestionActivityTest extends ContentFlowTest {

    @Test
    public void askedQuestionIsKeptAndOpensInMyQuestion() {
        BraleNiaAskQuestionActivity ask = open("oldfreeask");
        type(ask, R.id.askContentET, "最近一周经常头晕，需要做什么检查？");
        click(ask, R.id.askDepartmentTV);
        // The department list comes up as a popup window after a load, so the test waits for it.
        waitUntil(() -> shadowOf(app()).getLatestPopupWindow() != null);
        PopupWindow departments = shadowOf(app()).getLatestPopupWindow();
        // tapTarget finds the option inside the popup's content, and the view it returns is
        // clicked here.
        click(tapTarget(departments.getContentView(), "心血管内科"));
        assertEquals("心血管内科", screenText(ask, R.id.askDepartmentTV));
        click(ask, R.id.askSubmitTV);

        waitUntil(ask::isFinishing);
        BraleNiaMyAskActivity mine = started(BraleNiaMyAskActivity.class);
        tapTarget(mine, "最近一周经常头晕，需要做什么检查？");
        assertTrue(screen(mine).contains("还可追问3次"));
        JsonObject asked = lastQuestion();
        // The chosen department is stored as its parent id, and the age picked in open is stored
        // as text with its unit.
        assertEquals("1001", asked.get("parentDepartmentId").getAsString());
        assertEquals("35岁", asked.get("ageStr").getAsString());
    }

    @Test
    public void questionWithoutTextIsRefused() {
        BraleNiaAskQuestionActivity ask = open("bbsfreeask");
        click(ask, R.id.askSubmitTV);
        assertEquals("请填写病情描述和年龄", toast());
        assertNull(shadowOf(app()).getNextStartedActivity());
        JsonObject account = backend.state().accountByLogin(PHONE);
        // Accepts an account with no inquiries or exactly one, so the refused question must have
        // added none.
        assertTrue(!account.has("inquiries") || account.getAsJsonArray("inquiries").size() == 1);
    }

    private BraleNiaAskQuestionActivity open(String page) {
        signIn();
        // jump must accept the link; its page parameter selects which ask variant opens.
        assertTrue(PatientRouter.getInstance().jump("healthapp://clinic.example?page=" + page));
        BraleNiaAskQuestionActivity ask = started(BraleNiaAskQuestionActivity.class);
        tapTarget(ask, "35岁");
        return ask;
    }

    private JsonObject lastQuestion() {
        waitUntil(() -> backend.state().accountByLogin(PHONE).has("inquiries"));
        com.google.gson.JsonArray asked = backend.state().accountByLogin(PHONE).getAsJsonArray("inquiries");
        // The last element of the array is taken as the question just asked.
        return asked.get(asked.size() - 1).getAsJsonObject();
    }

    private static String screenText(android.app.Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}

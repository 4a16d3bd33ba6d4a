/*
 * Runs the consultation-history screens as a signed-in user through UserFlowTest's helpers,
 * against accounts held in the backend state. Each test signs in and opens a screen by ARouter
 * route or by Robolectric. It waits until a known consultation text appears in the view tree, then
 * clicks or taps a row and checks the class of the next started activity. Free questions are
 * seeded into the account's "inquiries" before signIn. One test stops the backend partway through
 * so that a refresh fails.
 */
package com.ralvonia.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonParser;
import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.bralenia.ui.activity.BraleNiaMyAskActivity;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.doctor.R;
import com.ralvonia.fragment.fragment.ConsultHistoryFreeFragment;
import com.ralvonia.medicalinterrogation.ui.activity.PatientChatHistoryActivity;
import com.ralvonia.obnolix.bean.JKIMUserMo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.chat.helper.ImPrefs;

/**
 * My consultations (route /doctor/MyConsultHistoryActivity): the expert tab lists the stand-in's
 * consultations of the account and opens a finished one's chat history; the free tab lists its free
 * questions and opens one; the per-doctor variant (route /main/ConsultHistory) lists that doctor's.
 */
public class MyConsultHistoryActivityTest extends UserFlowTest {

    @Test
    public void theExpertTabListsTheConsultationsAndOpensTheirHistory() {
        signIn();
        // The IM client has signed in as the account (the chat history needs it; no IM server here).
        ImPrefs.getInstance(app()).setUserInfo(new JKIMUserMo("30001", "张测试", "", 1));
        MyConsultHistoryActivity history = openRoute("/doctor/MyConsultHistoryActivity", MyConsultHistoryActivity.class);
        // The list is filled after the screen opens, so the test waits for the consultation text
        // before looking for rows.
        waitUntil(() -> shows(history, "最近血压偏高，早上头晕"));
        assertTrue(shows(history, "王立明"));

        View row = AppDriver.find(history.getWindow().getDecorView(), "王立明");
        // The doctor's name sits in a child view. Walking up the parents reaches the enclosing
        // view that carries the row's click listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        click(row);
        Intent chat = shadowOf(app()).getNextStartedActivity();
        assertEquals(PatientChatHistoryActivity.class.getName(), chat.getComponent().getClassName());
    }

    @Test
    public void theFreeTabListsTheFreeQuestionsAndOpensThem() {
        // Seeded before signIn, so the free tab's first load returns this one question.
        // JsonObject.add replaces any earlier "inquiries" value.
        backend.state().accountByLogin(PHONE).add("inquiries", JsonParser.parseString("[{\"inquiryId\":\"91001\","
                + "\"inquiryCtx\":\"孩子发烧38度怎么办\",\"ageStr\":\"5岁\",\"sex\":1,\"startTime\":1765200000000,\"status\":17}]"));
        signIn();
        MyConsultHistoryActivity history = openRoute("/doctor/MyConsultHistoryActivity", MyConsultHistoryActivity.class);
        // The free tab is selected with its radio button before its list is awaited.
        click(history, R.id.freeConsultationRB);
        waitUntil(() -> shows(history, "孩子发烧38度怎么办"));
        // A new question (the detail's status 17) waits for a reply.
        assertTrue(shows(history, "待回复"));

        // The fragment at index 1 is taken as the free tab's fragment. It holds its own
        // consultHistoryRV, separate from the expert tab's.
        RecyclerView free = history.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.consultHistoryRV);
        // Position 0 is the single question seeded above, and tapping it should start the ask
        // screen.
        new AppDriver().tap(free.getLayoutManager().findViewByPosition(0));
        assertEquals(BraleNiaMyAskActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedRefreshOfTheFreeTabEndsItsSpinner() {
        backend.state().accountByLogin(PHONE).add("inquiries", JsonParser.parseString("[{\"inquiryId\":\"91001\","
                + "\"inquiryCtx\":\"孩子发烧38度怎么办\",\"ageStr\":\"5岁\",\"sex\":1,\"startTime\":1765200000000,\"status\":17}]"));
        signIn();
        MyConsultHistoryActivity history = openRoute("/doctor/MyConsultHistoryActivity", MyConsultHistoryActivity.class);
        click(history, R.id.freeConsultationRB);
        waitUntil(() -> shows(history, "孩子发烧38度怎么办"));

        // The backend is stopped before the pull, so the refresh request fails. The test then
        // checks that a failed load still ends the spinner.
        backend.stop();
        // The free fragment is found by type here rather than by index, and its refreshLayout is
        // driven directly.
        SmartRefreshLayout refresh = history.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ConsultHistoryFreeFragment).map(f -> ((ConsultHistoryFreeFragment) f).refreshLayout)
                .findFirst().get();
        // A synthetic pull, all stamped at time t. It goes down at y=10, then moves from 60 to
        // 1010 in steps of 50 (20 moves), then up at 1010. That is far enough down to trigger a
        // refresh.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 60; y <= 1010; y += 50) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 1010, 0));
        // The refresh must have started before the wait. Otherwise the wait for it to stop would
        // pass without proving anything.
        assertTrue(refresh.isRefreshing());
        waitUntil(() -> !refresh.isRefreshing());
    }

    @Test
    public void thePerDoctorHistoryListsThatDoctorsConsultations() {
        signIn();
        // Doctor 20001 has consultations with this account. Doctor 20002, in the last test, has
        // none.
        ARouter.getInstance().build("/main/ConsultHistory").withString("doctorId", "20001").navigation(app());
        ConsultHistoryExpertActivity history = started(ConsultHistoryExpertActivity.class);

        waitUntil(() -> shows(history, "最近血压偏高，早上头晕"));
    }

    @Test
    public void aRecreatedHistoryHoldsOneConsultationList() {
        signIn();
        // Built directly with Robolectric rather than by route. setup takes the activity through
        // create, start and resume.
        ActivityController<MyConsultHistoryActivity> controller = Robolectric.buildActivity(MyConsultHistoryActivity.class).setup();
        waitUntil(() -> shows(controller.get(), "最近血压偏高，早上头晕"));
        // recreate destroys and rebuilds the activity as on a configuration change, so its
        // fragments come back from saved state.
        MyConsultHistoryActivity restored = controller.recreate().get();
        waitUntil(() -> shows(restored, "最近血压偏高，早上头晕"));
        // Counting the fragments placed in containerFL catches a restored fragment and a newly
        // added one both sitting in the container.
        assertEquals(1, restored.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.containerFL).count());
    }

    /**
     * True when the text is among the texts AppDriver collects from the activity's decor view.
     */
    private static boolean shows(Activity screen, String text) {
        return AppDriver.texts(screen.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void aDoctorWithoutConsultationsSaysSo() {
        signIn();
        ARouter.getInstance().build("/main/ConsultHistory").withString("doctorId", "20002").navigation(app());
        ConsultHistoryExpertActivity history = started(ConsultHistoryExpertActivity.class);

        // With no consultations, the screen shows its empty-state text, and the other doctor's
        // consultation must not appear.
        waitUntil(() -> shows(history, "暂无问诊记录"));
        assertTrue(!shows(history, "最近血压偏高，早上头晕"));
    }
}

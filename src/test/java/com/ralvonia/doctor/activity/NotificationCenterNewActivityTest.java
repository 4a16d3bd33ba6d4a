/*
 * Runs the message centre end to end against a Backend started before each test. The SDKs are
 * initialised and the user is signed in on MainActivity before each test too. The push helper
 * hands a JSON payload to PushManager and picks the started service intent aimed at
 * JKPushIntentService. It then runs that service by hand and lets the driver settle. Most checks
 * poll with driver.pass(100), at most 100 times, until a view or text appears. They then click
 * rows found by position in a RecyclerView and follow or read the next started activity. Pushed
 * payloads stamp sendTime with now().
 */
package com.ralvonia.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.igexin.sdk.PushManager;
import com.ralvonia.backend.Backend;
import com.ralvonia.coupon.activity.WebviewActivity;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.TestMainApplication;
import com.ralvonia.doctor.base.MainApplication;
import com.ralvonia.doctor.ui.activity.MainActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.PrescriptionDetailActivity;
import com.ralvonia.recevier.getui.JKPushIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.net.retrofit.ErrorHandlingObserver;

/**
 * The notification centre from the personal centre: a message pushed through the Getui stand-in
 * shows the red dot; the centre lists the stand-in's groups, the group its message, which opens
 * its page; the doctors' advice has its own list; once read, the dot is gone. A prescription pushed
 * while the app is open is offered at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMainApplication.class)
public class NotificationCenterNewActivityTest {

    private Backend backend;
    private AppDriver driver;
    private MainActivity main;

    @Before
    public void signedInOnThePersonalCentre() throws Exception {
        backend = Backend.start();
        // Consent stored before this start: the application starts its SDKs (push included) at once.
        MainApplication.initAllSdks();
        driver = new AppDriver();
        // home returns the MainActivity kept in main, which is used for the red dot, the message
        // icon and returnTo.
        main = driver.home();
        driver.signIn(main);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void aPushedMessageIsListedOpensItsPageAndIsReadAfterwards() {
        push("{\"title\":\"名医推荐\",\"content\":\"本周推荐医生已更新\",\"groupType\":\"systemInfo\","
                + "\"messageType\":\"1\",\"messageUrl\":\"healthapp://clinic.example?page=recommenddoctor\","
                + "\"sendTime\":\"" + now() + "\"}");
        // Polls up to 100 passes of 100 ms until the dot shows. The assert that follows reports
        // the failure if it never did.
        for (int i = 0; i < 100 && main.findViewById(R.id.rl_red_point).getVisibility() != View.VISIBLE; i++) driver.pass(100);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_red_point).getVisibility());
        View dot = main.findViewById(R.id.rl_red_point);
        // The dot must be laid out with a width, be shorter than a tenth of the root view, and
        // have a background. This fails both an empty dot and one that fills the screen.
        assertTrue(dot.getWidth() + "x" + dot.getHeight(), dot.getWidth() > 0 && dot.getHeight() < dot.getRootView().getHeight() / 10 && dot.getBackground() != null);

        driver.click(main.findViewById(R.id.rl_message_icon));
        Activity centre = driver.followNext();
        // The centre's groups load after it opens, so the system group's title is waited for
        // before any row is clicked.
        for (int i = 0; i < 100 && !driver.screen().contains("系统通知"); i++) driver.pass(100);
        assertTrue(driver.screen().contains("系统通知"));
        assertEquals(1, AppDriver.titleBars(centre.getWindow().getDecorView()));
        // Position 0 of the top list is the system group. The next test uses position 1 for the
        // doctors' advice group.
        driver.click(item(centre, R.id.rv_message_top, 0));
        Activity list = driver.followNext();
        for (int i = 0; i < 100 && !driver.screen().contains("名医推荐"); i++) driver.pass(100);
        assertTrue(driver.screen().contains("名医推荐"));
        assertEquals(1, AppDriver.titleBars(list.getWindow().getDecorView()));
        driver.click(item(list, R.id.recycler_view, 0));
        // The message's link is read from the recorded intent rather than followed, because only
        // its target class is checked.
        assertEquals(RecommendDoctorActivity.class.getName(), shadowOf(driver.app).getNextStartedActivity().getComponent().getClassName());

        driver.returnTo(main);
        // Opening the message marks it read, so the dot is hidden on return. The check expects
        // INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.rl_red_point).getVisibility());
    }

    @Test
    public void theAdviceGroupListsTheDoctorsAdvice() {
        driver.click(main.findViewById(R.id.rl_message_icon));
        Activity centre = driver.followNext();
        // findViewByPosition yields null until the row is laid out, so this waits for the advice
        // row to exist before clicking it.
        for (int i = 0; i < 100 && item(centre, R.id.rv_message_top, 1) == null; i++) driver.pass(100);
        driver.click(item(centre, R.id.rv_message_top, 1));

        // Nothing was pushed: the system group says so; the advice group has the doctor's advice.
        assertTrue(AppDriver.texts(item(centre, R.id.rv_message_top, 0)).contains("暂无新消息"));
        assertFalse(AppDriver.texts(item(centre, R.id.rv_message_top, 1)).contains("暂无新消息"));
        assertEquals(AdviceListActivity.class, driver.followNext().getClass());
        for (int i = 0; i < 100 && !driver.screen().contains("请每天早晚各测一次血压并记录。"); i++) driver.pass(100);
        assertTrue(driver.screen().toString(), driver.screen().contains("请每天早晚各测一次血压并记录。"));
        // The doctor's served picture keeps its avatar's size: the advice fits in the list.
        Activity advice = driver.current;
        assertEquals(1, AppDriver.titleBars(advice.getWindow().getDecorView()));
        View row = item(advice, R.id.recycler_view, 0);
        // Waits up to 50 passes for the doctor's picture to load. The row's bottom is only checked
        // once the image is in place.
        for (int i = 0; i < 50 && ((android.widget.ImageView) row.findViewById(R.id.ivDoctorHeaderImg)).getDrawable() == null; i++) driver.pass(100);
        // The advice row must end within the list's height, so a picture drawn larger than its
        // avatar slot would push it out.
        assertTrue("advice row " + row.getBottom() + " px", row.getBottom() <= advice.findViewById(R.id.recycler_view).getHeight());
        // The latest toast must not be the network-error text the app's ErrorHandlingObserver
        // shows.
        assertNotEquals(ErrorHandlingObserver.NETWORK_ERROR, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOldCentresServiceMessagesListTheAccountsMessagesOfTheirSubjects() {
        assertEquals(ContinueMsgListActivity.class, openOldCentreRow("服务消息").getClass());
        for (int i = 0; i < 100 && !driver.screen().contains("随访提醒"); i++) driver.pass(100);
        // The stand-in's service messages, newest first; the coupon message is not of these subjects.
        List<String> screen = driver.screen();
        // indexOf order checks that the follow-up reminder comes before the service-expiry one,
        // that is, newest first.
        assertTrue(screen.toString(), screen.contains("随访提醒") && screen.indexOf("随访提醒") < screen.indexOf("服务到期提醒"));
        assertFalse(screen.contains("问诊券到账") || screen.contains("网络开小差了～"));
        driver.click(item(driver.current, R.id.recyclerView, 0));
        assertEquals(WebviewActivity.class.getName(), shadowOf(driver.app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOldCentresActivitiesListTheActivitiesOfTheCity() {
        assertEquals(EventMsgListActivity.class, openOldCentreRow("活动消息").getClass());
        for (int i = 0; i < 100 && !driver.screen().contains("控糖打卡挑战"); i++) driver.pass(100);
        // The stand-in's activities of the located city (北京), latest start first.
        List<String> screen = driver.screen();
        // The two city activities must both show, with the blood-pressure event above the
        // sugar-control challenge. The other city's talk must not show.
        assertTrue(screen.toString(), screen.contains("控糖打卡挑战") && screen.indexOf("高血压义诊周") < screen.indexOf("控糖打卡挑战"));
        assertFalse(screen.contains("上海社区健康讲座") || screen.contains("网络开小差了～"));
        // Row 1 is the sugar-control challenge. Its URL is read from WebviewActivity's EXTRA_URL
        // extra.
        driver.click(item(driver.current, R.id.recycler_view, 1));
        assertEquals("https://m.primary-domain.example/act/sugar?from=msg&id=53002",
                shadowOf(driver.app).getNextStartedActivity().getStringExtra(WebviewActivity.EXTRA_URL));
    }

    /** Opens the old message centre and taps its row of that title; the page it opens. */
    private Activity openOldCentreRow(String title) {
        // The old centre is opened by route, and its rows live in a ListView rather than a
        // RecyclerView.
        ARouter.getInstance().build("/doctor/NotificationCenterActivity").navigation(driver.app);
        ListView rows = driver.followNext().findViewById(R.id.lv_message_center);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Only the laid-out child rows are scanned. Each one whose texts hold the title is
            // clicked, passing the index as both position and id.
            if (AppDriver.texts(rows.getChildAt(i)).contains(title)) rows.performItemClick(rows.getChildAt(i), i, i);
        }
        return driver.followNext();
    }

    /** The push server sends the payload; the SDK hands it to the app's service. */
    private void push(String payload) {
        // transmit must report the payload accepted before the started services are searched.
        assertTrue(PushManager.getInstance().transmit(driver.app, payload));
        Intent delivery = shadowOf(driver.app).getNextStartedService();
        // Other services may start at the same time, so intents are skipped until the one for
        // JKPushIntentService.
        while (!JKPushIntentService.class.getName().equals(delivery.getComponent().getClassName())) {
            delivery = shadowOf(driver.app).getNextStartedService();
        }
        // The service is created, then given the delivered intent with flags 0 and startId 1, as
        // the system would start it.
        Robolectric.buildService(JKPushIntentService.class, delivery).create().startCommand(0, 1);
        // settle lets the work the service posted run before the test looks at the screen.
        driver.settle();
    }

    private static View item(Activity screen, int list, int position) {
        RecyclerView recycler = screen.findViewById(list);
        // Returns null when that position is not laid out, which the polling loops rely on.
        return recycler.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void aPrescriptionPushedWhileTheAppIsOpenOffersToOpenIt() {
        push("{\"title\":\"处方已开具\",\"content\":\"医生为您开具了处方\",\"groupType\":\"systemInfo\",\"messageType\":\"1\","
                + "\"messageUrl\":\"jiankedoctor://push?page=prescriptiondetail&id=60001&code=RX60001\",\"sendTime\":\"" + now() + "\"}");
        // Because the app is open, the push is offered as a dialog at once, with no polling
        // needed.
        Dialog offer = AppDriver.dialog();
        assertTrue(AppDriver.texts(offer.getWindow().getDecorView()).contains("医生为您开具了处方"));
        driver.click(offer.findViewById(R.id.okBT));

        Intent detail = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(PrescriptionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The prescriptionId extra is expected to carry the id parameter of the pushed messageUrl,
        // 60001.
        assertEquals("60001", detail.getStringExtra("prescriptionId"));
    }

    private static String now() {
        // Formatted to match the sendTime pattern used in every pushed payload.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    @Test
    public void aMessageTheServerCountsIsOnlyAcknowledged() {
        // This payload carries msg_id and no content or link. The dot is checked right after the
        // push, with no polling.
        push("{\"msg_id\":1001,\"title\":\"名医推荐\",\"groupType\":\"systemInfo\",\"sendTime\":\"" + now() + "\"}");

        assertEquals(View.INVISIBLE, main.findViewById(R.id.rl_red_point).getVisibility());
    }
}

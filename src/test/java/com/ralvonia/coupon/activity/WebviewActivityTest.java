package com.ralvonia.coupon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.jk.mall.MallFlowTest;
import com.jk.mall.ui.activity.MallCheckOrderDetailActivity;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.doctor.base.MainApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The general web page (route /doctor/WebView), here the appointment page a paid check order opens,
 * and the calls its page makes through the JS bridge.
 */
@Config(application = WebviewActivityTest.App.class)
public class WebviewActivityTest extends MallFlowTest {

    /** The app's Application, whose settings the bridge reads; the core starts per test as in UserFlowTest. */
    public static class App extends MainApplication {
        @Override
        public void onCreate() {
        }
    }

    private static WebviewActivity openAppointmentPage() {
        signIn();
        push("orderdetail&orderid=81765000002&ordersType=102");
        MallCheckOrderDetailActivity order = next(MallCheckOrderDetailActivity.class);
        waitFor(order, "申请预约");
        tap(order, "申请预约");
        return next(WebviewActivity.class);
    }

    /** The page calls a native handler: its bridge queues the message, and the native side fetches the queue. */
    private static void pageCalls(WebviewActivity page, String handler, String data) throws Exception {
        JSONObject message = new JSONObject().put("handlerName", handler).put("data", data).put("callbackId", "cb_1");
        page.webView.bridgeWebViewClient.shouldOverrideUrlLoading(page.webView, "yy://__QUEUE_MESSAGE__/");
        page.webView.bridgeWebViewClient.shouldOverrideUrlLoading(page.webView, "yy://return/_fetchQueue/"
                + URLEncoder.encode(new JSONArray().put(message).toString(), StandardCharsets.UTF_8.name()));
    }

    @Test
    public void theAppointmentPageOpensAndItsOrderLinkReachesTheOrder() throws Exception {
        WebviewActivity page = openAppointmentPage();
        String url = page.webView.getUrl();
        assertTrue(url, url.contains("appointmentList?checkCode=JC81765000002&ordersCode=81765000002"));

        pageCalls(page, "toOrderDetail", "{\"ordersCode\":\"81765000002\"}");
        waitFor(next(MallCheckOrderDetailActivity.class), "血常规检查");
        pageCalls(page, "nativeClosed", "");
        assertTrue(page.isFinishing());
    }

    @Test
    public void anOrderLinkWithoutOrderIsIgnored() throws Exception {
        WebviewActivity page = openAppointmentPage();
        pageCalls(page, "toOrderDetail", "{}");
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(page.isFinishing());
        // the page has one title bar, and its 返回 closes the page
        assertEquals(1, AppDriver.titleBars(page.getWindow().getDecorView()));
        click(page.titleBar.getLeftBtn());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aLinkWithABarePercentSignIsLoadedWithoutACrash() {
        WebviewActivity page = openAppointmentPage();
        // "%of" is no percent escape: the page goes on with the raw url
        assertFalse(page.webView.bridgeWebViewClient.shouldOverrideUrlLoading(page.webView,
                "https://clinic.example/notice?discount=100%off"));
        assertFalse(page.isFinishing());
    }
}

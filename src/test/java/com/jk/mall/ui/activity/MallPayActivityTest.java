/*
 * Pays for unpaid orders from their detail's pay button and has each wallet report a cancelled
 * payment. The order must stay unpaid afterwards. WeChat is driven through its SDK: the test
 * builds a cancel response and sends it to the app's pay entry activity. For Alipay, only the
 * cancel toast and the order's unpaid state are checked. A third test lets the pay countdown run
 * out.
 */
package com.jk.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.jk.mall.MallFlowTest;
import com.jk.mall.R;
import com.ralvonia.doctor.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;

import java.time.Duration;

import pay.config.PayConfig;

/** Paying for an order (its detail's 立即支付): both wallets answer cancelled, the order stays unpaid. */
public class MallPayActivityTest extends MallFlowTest {

    private MallPayActivity openPay(String orderCode) {
        signIn();
        push("orderdetail&orderid=" + orderCode);
        MallOrderDetailsActivity detail = next(MallOrderDetailsActivity.class);
        // The pay button shows only once the order detail has loaded as unpaid.
        waitFor(detail, "立即支付");
        tap(detail, "立即支付");
        MallPayActivity pay = next(MallPayActivity.class);
        waitFor(pay, "微信支付");
        return pay;
    }

    /** The WeChat app answers the pay request: the user cancelled. It calls the entry its SDK names. */
    private static void weChatAnswersCancelled() {
        // Builds the reply the WeChat SDK delivers, a pay response with the user-cancel error code
        // packed into a bundle. It is addressed to the app's wxapi entry activity and carries the
        // configured app id.
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = app().getPackageName() + ".wxapi.WXPayEntryActivity";
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp?appid=" + PayConfig.wxAppId;
        args.bundle = bundle;
        MMessageActV2.send(app(), args);
    }

    @Test
    public void aWeChatPaymentTheUserCancelsLeavesTheOrderUnpaid() {
        unpaidOrder("8300", "100001", 2);
        MallPayActivity pay = openPay("8300");
        // Two of product 100001 at 32.50 cost 65.00. Adding the 8.00 freight seen at checkout
        // gives 73.00.
        assertTrue(texts(pay).contains("¥73.00"));
        tap(pay, "微信支付");
        // Blanks the WeChat app id and then waits until something fills it again. That shows the
        // pay click got as far as preparing the WeChat request before the reply is sent.
        PayConfig.wxAppId = "";
        click(pay, R.id.mallPayTV);
        waitUntil(() -> !PayConfig.wxAppId.isEmpty());

        weChatAnswersCancelled();
        WXPayEntryActivity entry = next(WXPayEntryActivity.class);
        // Running the main looper lets the entry activity handle the reply, show its toast and
        // finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(entry.isFinishing());
        assertEquals("支付取消", toast());
        // In the backend, status 0 is the order's unpaid state, and the cancel must leave it
        // there.
        assertEquals(0, orderStatus("8300"));
    }

    @Test
    public void anAlipayPaymentTheUserCancelsLeavesTheOrderUnpaid() {
        unpaidOrder("8301", "100003", 1);
        MallPayActivity pay = openPay("8301");
        tap(pay, "支付宝支付");
        click(pay, R.id.mallPayTV);
        waitUntil(() -> "支付取消".equals(toast()));
        // The pay screen is closed by hand before the detail is reopened, so the detail found next
        // is the new one.
        pay.finish();

        push("orderdetail&orderid=8301");
        waitFor(next(MallOrderDetailsActivity.class), "待支付");
    }

    @Test
    public void anOrderPastItsPayTimeIsNotPaid() {
        unpaidOrder("8302", "100003", 1);
        MallPayActivity pay = openPay("8302");
        // Advances main-looper time by 31 minutes so the pay countdown runs out while the screen
        // is open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        assertEquals("订单超时未支付，已取消", toast());
        click(pay, R.id.mallPayTV);
        // After the timeout the pay button repeats the timeout toast instead of paying, and the
        // tips line keeps the same text.
        assertEquals("订单超时未支付，已取消", toast());
        assertEquals("订单超时未支付，已取消", ((android.widget.TextView) pay.findViewById(R.id.topTipsTV)).getText().toString());
    }
}

/*
 * Builds OrderSuccessActivity directly, with an order id, order type "1" and a Chinese-medicine
 * flag, after sign-in and once the remote config has arrived. One test takes the first order code
 * from the signed-in account's orders, checks the number line and the standard notice, and checks
 * that 查看订单 starts MallOrderDetailsActivity with that id under "orderId". The other test sets the
 * flag and checks that the decoction notice replaces the standard one.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jk.mall.ui.activity.MallOrderDetailsActivity;
import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.medicalinterrogationshell.P3App;
import com.ralvonia.medicalinterrogationshell.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The page a paid prescription order goes to (the payment stand-ins never pay, so it is opened as
 * the paying screens open it): the order's number, the notice of its kind, and the order's detail.
 */
@Config(qualifiers = "h1600dp")
public class OrderSuccessActivityTest extends UserFlowTest {

    private OrderSuccessActivity paid(String orderId, boolean chineseMedicine) {
        signIn();
        // The remote config must have arrived before the screen is built.
        P3App.awaitRemoteConfig();
        Intent intent = new Intent(app(), OrderSuccessActivity.class)
                .putExtra(OrderSuccessActivity.EXTRA_ORDER_ID, orderId)
                .putExtra(OrderSuccessActivity.EXTRA_ORDER_TYPE, "1")
                .putExtra(OrderSuccessActivity.EXTRA_IS_CN_DRUG_ORDER, chineseMedicine);
        return Robolectric.buildActivity(OrderSuccessActivity.class, intent).setup().get();
    }

    @Test
    public void aPaidOrderShowsItsNumberAndOpensItsDetail() {
        // Reads the orderCode of the account's first order; this fails if the seeded account has
        // no orders.
        String orderId = backend.state().text(backend.state().accountByLogin(PHONE).getAsJsonArray("orders").get(0).getAsJsonObject(), "orderCode");
        OrderSuccessActivity success = paid(orderId, false);
        assertTrue(P3App.texts(success).toString(), P3App.texts(success).containsAll(java.util.List.of(
                "订单号：" + orderId, "药师审核处方后，药品将尽快为您发货", "查看订单")));
        // The detail screen is queued, not opened, so it is read back as an intent below.
        click(success, R.id.tv_look_order);
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent detail = P3App.nextScreen();
        assertEquals(MallOrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderId, detail.getStringExtra("orderId"));
    }

    @Test
    public void aChineseMedicineOrderShowsTheDecoctionNotice() {
        // This id is not taken from the backend state; the test checks only the notice.
        OrderSuccessActivity success = paid("81", true);
        assertTrue(P3App.texts(success).toString(), P3App.texts(success).contains("中药饮片将按处方调配，煎制后为您发货"));
        // The two notices are checked as exclusive: the standard one must be absent when the flag
        // is set.
        assertTrue(P3App.texts(success).toString(), !P3App.texts(success).contains("药师审核处方后，药品将尽快为您发货"));
    }
}

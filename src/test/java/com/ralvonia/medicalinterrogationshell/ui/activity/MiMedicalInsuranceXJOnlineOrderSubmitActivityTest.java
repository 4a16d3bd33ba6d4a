/*
 * Buys an insurance prescription's drugs online. orderScreen gives the backend patient an ID card
 * and a visa, signs in, and goes from prescription 60004's detail page to the order screen. There,
 * submitting creates the order in the backend and opens the card service's payment page. Closing
 * that page reports a failed payment, opens the order detail, and the order shows in the mall's
 * order list. Other tests check that no order is placed without an address and that a second
 * submit opens the existing order rather than creating another.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.jk.mall.ui.activity.MallOrderDetailsActivity;
import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.medicalinterrogationshell.P3App;
import com.ralvonia.medicalinterrogationshell.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;

import hc.mhis.paic.com.essclibrary.activity.ESSCMainActivity;

/**
 * Buying an insurance prescription's drugs online: the insurance order screen, the order placed
 * and paid with the insurance card through the card service's page; closing that page leaves the
 * order unpaid among the mall's orders.
 */
@Config(qualifiers = "h1600dp")
public class MiMedicalInsuranceXJOnlineOrderSubmitActivityTest extends UserFlowTest {

    /**
     * Reads the account from the backend's state on each call, so order counts taken later see
     * what the app added.
     */
    private JsonObject account() {
        return backend.state().accountByLogin(PHONE);
    }

    /** The insurance prescription's order screen, its patient verified and card bound. */
    private MiMedicalInsuranceXJOnlineOrderSubmitActivity orderScreen() {
        JsonObject patient = backend.state().find(account().getAsJsonArray("patients"), "name", "张测试");
        patient.addProperty("idCard", "110101199001011234");
        patient.addProperty("visa", "SIGN-0001");
        signIn();
        P3App.awaitRemoteConfig();
        PrescriptionDetailActivity.start(app(), "60004", "", "");
        PrescriptionDetailActivity detail = P3App.started(PrescriptionDetailActivity.class);
        waitUntil(() -> P3App.texts(detail).contains("立即购买"));
        click(P3App.find(detail.getWindow().getDecorView(), "立即购买"));
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return P3App.started(MiMedicalInsuranceXJOnlineOrderSubmitActivity.class);
    }

    @Test
    public void anInsuranceOrderIsPlacedAndPaidWithTheCard() {
        MiMedicalInsuranceXJOnlineOrderSubmitActivity submit = orderScreen();
        waitUntil(() -> P3App.texts(submit).contains("硝苯地平控释片"));
        // The receiver title holds its placeholder until the default address loads, so this waits
        // for it to change.
        waitUntil(() -> !"请选择收货地址".equals(((android.widget.TextView) submit.findViewById(R.id.receiverTitleTV)).getText().toString()));
        // The total includes the shipping fee shown beside it.
        assertTrue(P3App.texts(submit).toString(), P3App.texts(submit).containsAll(List.of("张测试   13800000001", "x1", "¥40.50", "(含¥8.00运费)")));

        click(submit, R.id.btn_confirm_pay);
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent card = P3App.nextScreen();
        assertEquals(ESSCMainActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("https://essc.primary-domain.example/sign?aac002=110101199001011234", card.getStringExtra("url"));
        // The order already exists in the backend by the time the card page opens.
        JsonObject order = backend.state().find(account().getAsJsonArray("orders"), "prescriptionCode", "RX60004");
        assertTrue(String.valueOf(account().getAsJsonArray("orders")), order != null);

        // Builds the card service's activity from the queued intent. Pressing its back button
        // makes the app report a failed payment and open the order detail.
        ESSCMainActivity page = Robolectric.buildActivity(ESSCMainActivity.class, card).setup().get();
        click(page.findViewById(hc.mhis.paic.com.essclibrary.R.id.iv_back));
        waitUntil(() -> "支付失败".equals(toast()));
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent orderDetail = P3App.nextScreen();
        assertEquals(MallOrderDetailsActivity.class.getName(), orderDetail.getComponent().getClassName());

        // The unpaid order stays in the mall's order list, opened here by router path.
        Activity orders = openRoute("/mall/MallOrderList", com.jk.mall.ui.activity.MallOrderListActivity.class);
        waitUntil(() -> P3App.texts(orders).contains("硝苯地平控释片"));
    }

    @Test
    public void withoutAnAddressNoOrderIsPlaced() {
        // An empty address array leaves the account with no address to fill the receiver.
        account().add("addresses", new com.google.gson.JsonArray());
        int before = account().getAsJsonArray("orders").size();
        MiMedicalInsuranceXJOnlineOrderSubmitActivity submit = orderScreen();
        waitUntil(() -> P3App.texts(submit).contains("硝苯地平控释片"));
        click(submit, R.id.btn_confirm_pay);
        // Submit is refused with the placeholder text as a toast, and the order count taken before
        // the screen opened is unchanged.
        assertEquals("请选择收货地址", toast());
        assertEquals(before, account().getAsJsonArray("orders").size());
        assertTrue(List.of(P3App.texts(submit)).toString(), P3App.texts(submit).contains("请选择收货地址"));
    }

    @Test
    public void aPrescriptionOrderedBeforeOpensItsOrder() {
        MiMedicalInsuranceXJOnlineOrderSubmitActivity submit = orderScreen();
        waitUntil(() -> !"请选择收货地址".equals(((android.widget.TextView) submit.findViewById(R.id.receiverTitleTV)).getText().toString()));
        click(submit, R.id.btn_confirm_pay);
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(ESSCMainActivity.class.getName(), P3App.nextScreen().getComponent().getClassName());
        String placed = backend.state().text(backend.state().find(account().getAsJsonArray("orders"), "prescriptionCode", "RX60004"), "orderCode");

        // Reopens the order screen for the same prescription and patient through start17.
        MiMedicalInsuranceXJOnlineOrderSubmitActivity.start17(submit, "60004", "20001", "张测试");
        MiMedicalInsuranceXJOnlineOrderSubmitActivity again = P3App.started(MiMedicalInsuranceXJOnlineOrderSubmitActivity.class);
        waitUntil(() -> !"请选择收货地址".equals(((android.widget.TextView) again.findViewById(R.id.receiverTitleTV)).getText().toString()));
        click(again, R.id.btn_confirm_pay);
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent existing = P3App.nextScreen();
        assertEquals(MallOrderDetailsActivity.class.getName(), existing.getComponent().getClassName());
        assertEquals(placed, existing.getStringExtra("orderId"));
        // Counts the orders whose prescription code matches; exactly one proves the second submit
        // only opened the existing order.
        int ordered = 0;
        for (com.google.gson.JsonElement o : account().getAsJsonArray("orders")) {
            ordered += "RX60004".equals(backend.state().text(o.getAsJsonObject(), "prescriptionCode")) ? 1 : 0;
        }
        assertEquals(1, ordered);
    }
}

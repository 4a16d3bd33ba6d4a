/*
 * Books an insurance prescription's drugs for pickup at the hospital pharmacy and checks each
 * step. bookingScreen first gives the backend patient an ID card, signs in, and opens prescription
 * 60005's detail page. From there it moves on to the order submit screen and checks its amount,
 * hours, masked contact and button label. The tests then check the price-estimate link, the
 * success page after submitting, and that a second submit for the same prescription opens the
 * order already placed.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.jk.mall.ui.activity.MallOrderDetailsActivity;
import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.medicalinterrogation.ui.activity.MiMedicalInsuranceOrderSubmitActivity;
import com.ralvonia.medicalinterrogationshell.P3App;
import com.ralvonia.medicalinterrogationshell.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Booking an insurance prescription's drugs to take at the hospital pharmacy: the insurance order
 * placed from the prescription, then the success page with the pharmacy and the order.
 */
@Config(qualifiers = "h1600dp")
public class MiMedicalInsuranceOrderSuccessActivityTest extends UserFlowTest {

    /**
     * Each call looks the account up in the backend's state again, so reads made after the app has
     * written see its current orders.
     */
    private JsonObject account() {
        return backend.state().accountByLogin(PHONE);
    }

    private MiMedicalInsuranceOrderSubmitActivity bookingScreen() {
        // The ID card is written into the backend before sign-in, so the app loads the patient
        // with it.
        backend.state().find(account().getAsJsonArray("patients"), "name", "张测试").addProperty("idCard", "110101199001011234");
        signIn();
        P3App.awaitRemoteConfig();
        PrescriptionDetailActivity.start(app(), "60005", "", "");
        PrescriptionDetailActivity detail = P3App.started(PrescriptionDetailActivity.class);
        waitUntil(() -> P3App.texts(detail).contains("预约取药"));
        // The detail page must present the offline pickup paid by the insurance e-voucher before
        // booking is tapped.
        assertTrue(P3App.texts(detail).toString(), P3App.texts(detail).contains("(线下取药，通过医保电子凭证支付)"));
        click(P3App.find(detail.getWindow().getDecorView(), "预约取药"));
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        MiMedicalInsuranceOrderSubmitActivity submit = P3App.started(MiMedicalInsuranceOrderSubmitActivity.class);
        waitUntil(() -> P3App.texts(submit).contains("北京市示例区人民路1号 市第一人民医院门诊楼一层医保窗口"));
        assertTrue(P3App.texts(submit).toString(), P3App.texts(submit).containsAll(List.of("¥36.00", "周一至周日 8:00-17:30", "张测试 138****0001")));
        // the drugs show on the page, above the button that names what it does
        android.view.View drug = P3App.find(submit.getWindow().getDecorView(), "盐酸二甲双胍缓释片");
        // getGlobalVisibleRect returns true only if some part of the drug row is on screen.
        assertTrue(drug != null && drug.getGlobalVisibleRect(new android.graphics.Rect()));
        assertEquals("提交订单", ((android.widget.TextView) submit.findViewById(com.ralvonia.medicalinterrogation.R.id.btn_confirm_pay)).getText().toString());
        return submit;
    }

    @Test
    public void theOrderShowsItsTipAndOpensTheEstimate() {
        MiMedicalInsuranceOrderSubmitActivity submit = bookingScreen();
        // The expected tip is read from the same app config the backend serves, so the test
        // follows whatever text that entry holds.
        String tip = backend.state().object("appConfig").getAsJsonObject("local").get("100006").getAsString();
        waitUntil(() -> P3App.texts(submit).contains(tip));
        click(submit, com.ralvonia.medicalinterrogation.R.id.viewMoneyDetailLL);
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        // The estimate link carries the prescription id as a query parameter in the url extra.
        assertEquals("https://m.primary-domain.example/insurance/budget.html?prescriptionId=60005", P3App.nextScreen().getStringExtra("url"));
    }

    @Test
    public void aBookedOrderShowsThePharmacyToTakeTheDrugsAt() {
        MiMedicalInsuranceOrderSubmitActivity submit = bookingScreen();
        click(submit, com.ralvonia.medicalinterrogation.R.id.btn_confirm_pay);
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        MiMedicalInsuranceOrderSuccessActivity success = P3App.started(MiMedicalInsuranceOrderSuccessActivity.class);
        // The order is found in the backend by its prescription code. The assertion message prints
        // all orders when none matches.
        JsonObject order = backend.state().find(account().getAsJsonArray("orders"), "prescriptionCode", "RX60005");
        assertTrue(String.valueOf(account().getAsJsonArray("orders")), order != null);
        List<String> shown = P3App.texts(success);
        // The order number shows after its label. The success page gives the contact's number in
        // full, where the submit screen masked it.
        assertTrue(shown.toString(), shown.containsAll(List.of("订单号：" + backend.state().text(order, "orderCode"),
                "北京市示例区人民路1号 市第一人民医院门诊楼一层医保窗口", "周一至周日 8:00-17:30", "010-60000000",
                "请于3日内携带医保电子凭证到医院药房取药", "张测试 13800000001")));

        // Copying the address reports success through a toast.
        click(success, R.id.copyAddressTV);
        assertEquals("复制成功", toast());
        click(success, R.id.tv_look_order);
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent orderDetail = P3App.nextScreen();
        assertEquals(MallOrderDetailsActivity.class.getName(), orderDetail.getComponent().getClassName());
        // The order-detail screen receives the backend's orderCode as its orderId extra.
        assertEquals(backend.state().text(order, "orderCode"), orderDetail.getStringExtra("orderId"));
    }

    @Test
    public void bookingAgainOpensTheOrderAlreadyPlaced() {
        MiMedicalInsuranceOrderSubmitActivity submit = bookingScreen();
        click(submit, com.ralvonia.medicalinterrogation.R.id.btn_confirm_pay);
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(MiMedicalInsuranceOrderSuccessActivity.class.getName(), P3App.nextScreen().getComponent().getClassName());
        // The code of the order placed by the first submit, kept to compare with where the second
        // submit leads.
        String placed = backend.state().text(backend.state().find(account().getAsJsonArray("orders"), "prescriptionCode", "RX60005"), "orderCode");

        // Restarts the submit screen for the same prescription and patient. Submitting again must
        // open the existing order's detail rather than the success page.
        MiMedicalInsuranceOrderSubmitActivity.start(submit, "60005", "20002", "张测试");
        MiMedicalInsuranceOrderSubmitActivity again = P3App.started(MiMedicalInsuranceOrderSubmitActivity.class);
        waitUntil(() -> P3App.texts(again).contains("¥36.00"));
        click(again, com.ralvonia.medicalinterrogation.R.id.btn_confirm_pay);
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent existing = P3App.nextScreen();
        assertEquals(MallOrderDetailsActivity.class.getName(), existing.getComponent().getClassName());
        assertEquals(placed, existing.getStringExtra("orderId"));
    }
}

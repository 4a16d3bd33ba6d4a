/*
 * Opens PrescriptionDetailActivity for prescription 60001 and follows the purchase path. 立即购买
 * leads to MiVisitingPersonActivity for the identity number, then to OrderSubmitActivity.
 * Confirming payment ends in a cancel toast, the mall order detail is started, and the order is
 * listed in the mall order list. Other tests check that an approval broadcast reveals the buy
 * button on a page that is already open, and that a short identity number is refused with a toast
 * and no next screen.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jk.mall.ui.activity.MallOrderDetailsActivity;
import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.medicalinterrogationshell.P3App;
import com.ralvonia.medicalinterrogationshell.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** A prescription's detail, and buying its drugs: the patient's identity first, then the order, left unpaid. */
@Config(qualifiers = "h1600dp")
public class PrescriptionDetailActivityTest extends UserFlowTest {

    /** Signs in and opens a prescription, once the app has its remote config (the order screens read it). */
    private static PrescriptionDetailActivity open(String prescriptionId, String shown) {
        signIn();
        P3App.awaitRemoteConfig();
        // The two trailing arguments are empty strings, so only the prescription id selects what
        // is shown.
        PrescriptionDetailActivity.start(app(), prescriptionId, "", "");
        PrescriptionDetailActivity detail = P3App.started(PrescriptionDetailActivity.class);
        waitUntil(() -> P3App.texts(detail).contains(shown));
        return detail;
    }

    private static void nextScreenStarted() {
        waitUntil(() -> org.robolectric.Shadows.shadowOf(app()).peekNextStartedActivity() != null);
    }

    @Test
    public void buyingAPrescriptionPlacesAnOrderShownInTheMallOrders() {
        // the patient was born on the day the identity card number gives
        backend.state().find(backend.state().accountByLogin(PHONE).getAsJsonArray("patients"), "name", "张测试").addProperty("birthDate",
                java.time.LocalDate.of(1990, 1, 1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        // The birth date set above must match the identity number typed later, or the person
        // screen would not continue.
        PrescriptionDetailActivity detail = open("60001", "硝苯地平控释片");
        // The detail shows ¥65.00, while the submit screen below waits for ¥73.00, which is ¥8.00
        // more.
        assertTrue(P3App.texts(detail).containsAll(java.util.List.of("x2", "规格:30mg*7片", "王立明", "高血压", "¥65.00")));
        click(P3App.find(detail.getWindow().getDecorView(), "立即购买"));
        nextScreenStarted();
        MiVisitingPersonActivity person = P3App.started(MiVisitingPersonActivity.class);
        waitUntil(() -> P3App.texts(person).contains("张测试"));
        // This number has 18 characters; the refusal test types only its first 14.
        type(person, R.id.idNumET, "110101199001011237");
        click(person, R.id.commitBTN);
        nextScreenStarted();

        OrderSubmitActivity submit = P3App.started(OrderSubmitActivity.class);
        waitUntil(() -> P3App.texts(submit).contains("¥73.00"));
        click(submit, R.id.btn_confirm_pay);
        // Payment never completes, so the test waits for the cancel toast and then for the order
        // detail screen queued after it.
        waitUntil(() -> "支付取消".equals(toast()));
        nextScreenStarted();
        assertEquals(MallOrderDetailsActivity.class.getName(), P3App.nextScreen().getComponent().getClassName());

        // The mall order list is opened by its route path, and it must show the drug just ordered.
        Activity orders = openRoute("/mall/MallOrderList", com.jk.mall.ui.activity.MallOrderListActivity.class);
        waitUntil(() -> P3App.texts(orders).contains("硝苯地平控释片"));
    }

    @Test
    public void aPrescriptionApprovedWhileItsPageIsOpenCanBeBought() {
        com.google.gson.JsonObject prescription = backend.state().find("prescriptions", "id", "60001");
        // With status "0" the buy button is GONE.
        prescription.addProperty("status", "0");
        PrescriptionDetailActivity detail = open("60001", "硝苯地平控释片");
        assertEquals(android.view.View.GONE, detail.mBtnConfirmPay.getVisibility());
        // approved, and the push tells the open page (as PushDemoReceiver does)
        prescription.addProperty("status", "1");
        // The test changed only the backend state and the broadcast carries just the id, so the
        // page has to fetch the prescription again before 立即购买 appears.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(app()).sendBroadcast(
                new android.content.Intent(PrescriptionDetailActivity.PRESCRIPTION_RECEIVE_ACTION)
                        .putExtra(PrescriptionDetailActivity.EXTRA_PRESCRIPTION_ID, "60001"));
        waitUntil(() -> P3App.texts(detail).contains("立即购买"));
    }

    @Test
    public void aWrongIdCardNumberIsRefused() {
        PrescriptionDetailActivity detail = open("60001", "硝苯地平控释片");
        click(P3App.find(detail.getWindow().getDecorView(), "立即购买"));
        nextScreenStarted();
        MiVisitingPersonActivity person = P3App.started(MiVisitingPersonActivity.class);
        waitUntil(() -> P3App.texts(person).contains("张测试"));
        type(person, R.id.idNumET, "11010119900101");
        click(person, R.id.commitBTN);
        // The refusal is shown as the app's invalid-id string.
        assertEquals(person.getString(R.string.mi_add_user_id_invalid), toast());
        // A null peek means the refused number started no next screen.
        assertTrue(org.robolectric.Shadows.shadowOf(app()).peekNextStartedActivity() == null);
    }
}

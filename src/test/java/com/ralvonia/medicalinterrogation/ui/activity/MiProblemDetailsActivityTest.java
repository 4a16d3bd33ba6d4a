/*
 * Opens a consultation's detail screen through push routing by its ask id. Each test waits for the
 * screen's texts, taps an action, and checks the next started activity, its extras or the
 * backend's stored record. unpaid() must run after signIn and before the screen opens, because it
 * only adds a record to the backend state the screen loads.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import static com.ralvonia.medicalinterrogation.ui.activity.HealthRecordActivityTest.shown;
import static com.ralvonia.medicalinterrogation.ui.activity.HealthRecordActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.doctor.R;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.recevier.getui.PatientRouter;

import org.junit.Test;

import java.util.Arrays;

/**
 * A consultation's detail (push page problemdetails) and its next actions: an ended one offers
 * rating the doctor; an unpaid one offers paying, and cancelling it (after a confirmation) leaves
 * it cancelled.
 */
public class MiProblemDetailsActivityTest extends UserFlowTest {

    @Test
    public void endedConsultationOffersRatingTheDoctor() {
        signIn();
        MiProblemDetailsActivity detail = open("50001");
        // All four texts must show, including the ended status read from resources.
        waitUntil(() -> shown(detail).containsAll(Arrays.asList("王立明医生", "张测试", "头晕心慌一周，量血压偏高",
                detail.getString(R.string.mi_consultation_ended))));

        click(withText(detail.getWindow().getDecorView(), "评价医生"));
        // Rating starts a new screen; the check reads and removes that queued intent.
        assertEquals(AppraiseDoctorActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unpaidConsultationIsPaidOrCancelled() {
        signIn();
        unpaid();
        MiProblemDetailsActivity detail = open("50002");
        waitUntil(() -> shown(detail).containsAll(Arrays.asList("陈雅琴医生", "¥15.00", "立即支付")));

        click(detail, R.id.payImmediatelyTV);
        // peek leaves the intent queued, so the next line can read and remove it.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(PayActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // cancelled instead, once confirmed
        MiProblemDetailsActivity again = open("50002");
        waitUntil(() -> shown(again).contains("取消订单"));
        click(again, R.id.cancelPayTV);
        // Cancelling first shows a confirmation dialog with a keep option. Tapping the dialog's
        // cancel button confirms.
        assertTrue(AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("暂不取消"));
        click(withText(AppDriver.dialog().getWindow().getDecorView(), "取消订单"));
        waitUntil(() -> shown(again).contains(again.getString(R.string.mi_order_cancel)));
        // The stored record's state shows that the cancel reached the backend, not only the
        // screen.
        assertEquals("cancelled", backend.state().find("consultations", "askId", "50002").get("state").getAsString());
    }

    @Test
    public void consultingAgainOpensTheSameDoctor() {
        signIn();
        unpaid();
        // The record is marked cancelled directly, so the screen opens already cancelled.
        backend.state().find("consultations", "askId", "50002").addProperty("state", "cancelled");
        MiProblemDetailsActivity detail = open("50002");
        waitUntil(() -> shown(detail).contains(detail.getString(R.string.mi_order_cancel)));

        click(detail, R.id.consultAgainTV);
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        // The doctor id 20002 matches the doctorId that unpaid() stored.
        DoctorDelivery delivery = shadowOf(app()).getNextStartedActivity().getParcelableExtra(DoctorDelivery.DOCTOR_DELIVERY_KEY);
        assertEquals("20002", delivery.getDoctorId());
    }

    private static MiProblemDetailsActivity open(String askId) {
        // jump returns true when the route is handled, and started() then returns the screen it
        // opened.
        assertTrue(PatientRouter.getInstance().jump("healthapp://clinic.example?page=problemdetails&askid=" + askId));
        return started(MiProblemDetailsActivity.class);
    }

    /** The patient's question to 陈雅琴, submitted and not paid yet. */
    private void unpaid() {
        JsonObject ask = new JsonObject();
        ask.addProperty("askId", "50002");
        ask.addProperty("accountId", "30001");
        ask.addProperty("archiveId", "40001");
        ask.addProperty("doctorId", "20002");
        ask.addProperty("askCtx", "口干多饮两周，体重下降");
        ask.add("images", new JsonArray());
        ask.addProperty("askType", 1);
        ask.addProperty("askFee", 1500);
        ask.addProperty("state", "unpaid");
        // The creation time is the current time.
        ask.addProperty("createTime", System.currentTimeMillis());
        backend.state().list("consultations").add(ask);
    }
}

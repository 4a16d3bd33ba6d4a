package com.ralvonia.medicalinterrogation.ui.activity;

import static com.ralvonia.medicalinterrogation.ui.activity.HealthRecordActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.gson.JsonObject;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.doctor.R;

import org.junit.Test;

/**
 * Paying for a consultation (PayActivity, after the question): the stand-in's consultation coupon
 * is taken off the fee and the wallet, which answers cancelled here, leaves the consultation
 * unpaid with the app's own answer; a coupon that covers the fee goes on to the chat; leaving the
 * unpaid order asks first.
 */
public class PayActivityTest extends ConsultFlowTest {

    @Test
    public void cancelledPaymentLeavesTheConsultationUnpaid() {
        PayActivity pay = payFor(doctor(20002, "陈雅琴", 1500), "口干多饮两周，体重下降");
        waitUntil(() -> shown(pay).containsAll(java.util.Arrays.asList("-¥5.00", "支付宝支付", "微信支付")));
        assertEquals("¥10.00", pay.mTvPayMoney.getText().toString());

        click(pay.gotoPayTV);
        waitUntil(() -> "支付取消".equals(toast()));
        assertFalse(pay.isFinishing());
        JsonObject ask = backend.state().find("consultations", "doctorId", "20002");
        assertEquals("unpaid", ask.get("state").getAsString());
    }

    @Test
    public void consultationCoveredByCouponGoesToTheChat() {
        JsonObject coupon = new JsonObject();
        coupon.addProperty("couponSn", "C2002");
        coupon.addProperty("couponName", "问诊免单券");
        coupon.addProperty("bizLine", 2);
        coupon.addProperty("couponType", 1);
        coupon.addProperty("couponValue", "800");
        coupon.addProperty("couponMoneyMin", "0");
        coupon.addProperty("couponStartTime", 0L);
        coupon.addProperty("couponEndTime", Long.MAX_VALUE);
        backend.state().accountByLogin(PHONE).getAsJsonArray("coupons").add(coupon);

        PayActivity pay = payFor(doctor(20003, "刘建国", 800), "心慌气短，夜里憋醒");
        waitUntil(() -> "¥0.00".contentEquals(pay.mTvPayMoney.getText()));
        assertEquals(View.GONE, pay.mLlPay.getVisibility());

        click(pay.gotoPayTV);
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(PatientChatActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("paid", backend.state().find("consultations", "doctorId", "20003").get("state").getAsString());
    }

    @Test
    public void leavingTheUnpaidOrderAsksFirst() {
        PayActivity pay = payFor(doctor(20002, "陈雅琴", 1500), "口干多饮两周，体重下降");
        pay.onBackPressed();

        assertTrue(AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("放弃支付"));
        assertFalse(pay.isFinishing());
    }

    /** Submits the question to the doctor and opens the payment page the app starts. */
    private static PayActivity payFor(com.ralvonia.medicalinterrogation.net.model.DoctorInfo doctor, String question) {
        AskSubmitQuestionActivity ask = ask(doctor);
        ask.etContent.setText(question);
        click((View) ask.titleBar.findViewById(R.id.ic_right).getParent());
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return (PayActivity) next();
    }
}

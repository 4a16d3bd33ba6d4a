package com.ralvonia.medicalinterrogation.ui.activity;

import static com.ralvonia.medicalinterrogation.ui.activity.HealthRecordActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.doctor.R;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.ui.window.ShowProgressDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.math.BigDecimal;

import app.net.retrofit.ErrorHandlingObserver;

/**
 * Tipping a doctor (送心意, from the rated consultation): the amount chosen becomes a tip order
 * whose payment the wallet, which answers cancelled here, leaves unpaid with the app's own
 * answer; another amount outside the doctor's range is refused; the thanks page after a paid tip.
 */
public class GivingTipsActivityTest extends UserFlowTest {

    @Test
    public void tipIsOrderedAndItsPaymentCancelled() {
        signIn();
        GivingTipsActivity tips = open();
        click(tips, R.id.rb3);
        click(tips, R.id.btnSendMindSubmit);

        GivingTipsPayActivity pay = HealthRecordActivityTest.openForResult(tips, GivingTipsPayActivity.class);
        assertEquals("2000", pay.getIntent().getStringExtra(GivingTipsPayActivity.EXTRA_PAY_MONEY));
        assertEquals("20001", pay.getIntent().getStringExtra(GivingTipsPayActivity.EXTRA_DOCTOR_ID));
        assertEquals("王立明", pay.getIntent().getStringExtra(GivingTipsPayActivity.EXTRA_DOCTOR_NAME));
        waitUntil(() -> shown(pay).contains("支付宝支付"));
        click(pay, R.id.tvGoToBuy);

        waitUntil(() -> "支付取消".equals(toast()));
        assertFalse(pay.isFinishing());
        assertEquals("unpaid", backend.state().list("minds").get(0).getAsJsonObject().get("state").getAsString());
    }

    /** Opened with the doctor as plain extras (a link's), the tip goes to that doctor. */
    @Test
    public void tipFromPlainExtrasGoesToThatDoctor() {
        signIn();
        GivingTipsActivity tips = tipFromALink();

        GivingTipsPayActivity pay = HealthRecordActivityTest.openForResult(tips, GivingTipsPayActivity.class);
        assertEquals("20001", pay.getIntent().getStringExtra(GivingTipsPayActivity.EXTRA_DOCTOR_ID));
    }

    /** The tip order fails with the servers unreachable: the loading shown for it goes with the error. */
    @Test
    public void failedTipOrderHidesTheLoading() {
        signIn();
        GivingTipsActivity tips = open();
        backend.stop();
        click(tips, R.id.rb3);
        click(tips, R.id.btnSendMindSubmit);

        waitUntil(() -> ErrorHandlingObserver.NETWORK_ERROR.equals(toast()));
        assertFalse(ShowProgressDialog.isLoadingShowing());
    }

    /** Opened from a link while signed out, the tip still goes to the servers, whose refusal ends the loading. */
    @Test
    public void tipWhileSignedOutEndsItsLoading() {
        tipFromALink();

        waitUntil(() -> !ShowProgressDialog.isLoadingShowing());
        assertNull(toast());
    }

    @Test
    public void otherAmountOutsideTheRangeIsRefused() {
        signIn();
        GivingTipsActivity tips = open();
        click(tips, R.id.tv_more);
        Activity more = HealthRecordActivityTest.openForResult(tips, MoreMoneyActivity.class);
        type(more, R.id.etMoney, "350");
        click(more, R.id.btnSure);

        assertEquals("请输入1-200之间的金额", toast());
        assertFalse(more.isFinishing());
    }

    @Test
    public void paidTipIsThanked() {
        signIn();
        Intent intent = new Intent(app(), GivingTipsCompleteActivity.class)
                .putExtra("PAY_INFO", new com.ralvonia.core.pay.PayInfo(new BigDecimal("2000"), "王立明"));
        Activity done = Robolectric.buildActivity(GivingTipsCompleteActivity.class, intent).setup().get();
        assertEquals(true, shown(done).containsAll(java.util.Arrays.asList("20元", "感谢您对王立明医生的支持")));
    }

    /** The tip page opened with the doctor as plain extras (a link's), after 20元 is chosen and sent. */
    private static GivingTipsActivity tipFromALink() {
        Intent intent = new Intent(app(), GivingTipsActivity.class).putExtra("doctorId", "20001").putExtra("doctorName", "王立明")
                .putExtra("askId", "50001").putExtra(GivingTipsActivity.EXTRA_BIZCODE, "50001").putExtra(GivingTipsActivity.EXTRA_MINDTYPE, 1);
        GivingTipsActivity tips = Robolectric.buildActivity(GivingTipsActivity.class, intent).setup().get();
        waitUntil(() -> shown(tips).contains("王立明"));
        click(tips, R.id.rb3);
        click(tips, R.id.btnSendMindSubmit);
        return tips;
    }

    /** The tip page for the ended consultation with 王立明, as the rating page opens it. */
    private static GivingTipsActivity open() {
        DoctorDelivery doctor = DoctorDelivery.newBuilder().doctorId("20001").build();
        com.ralvonia.medicalinterrogation.net.model.InterrogationInfo info = new com.ralvonia.medicalinterrogation.net.model.InterrogationInfo();
        info.setId("50001");
        Intent intent = new Intent(app(), GivingTipsActivity.class).putExtra("DOCTOR_DELIVERY", doctor)
                .putExtra("INTERROGATION_PROGRESS", info).putExtra(GivingTipsActivity.EXTRA_BIZCODE, "50001").putExtra(GivingTipsActivity.EXTRA_MINDTYPE, 1);
        GivingTipsActivity tips = Robolectric.buildActivity(GivingTipsActivity.class, intent).setup().get();
        waitUntil(() -> shown(tips).contains("王立明"));
        return tips;
    }
}

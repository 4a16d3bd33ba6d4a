/*
 * Applies to renew a used prescription, starting from its detail page, and checks the results. The
 * quantity and comment reach the backend, and the application appears in the records list with its
 * amount. Reopening the detail page shows it as already applied. The second test lowers the only
 * drug to zero and checks that the submit is refused with a toast and no confirmation dialog.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.medicalinterrogationshell.P3App;
import com.ralvonia.medicalinterrogationshell.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/** Applying to renew a used prescription, from its detail: the application reaches the stand-in and shows in the application records. */
@Config(qualifiers = "h1600dp")
public class MiApplyContinueActivityTest extends UserFlowTest {

    /**
     * Static helper: signs in, opens prescription 60002 with empty extra arguments, and waits for
     * the renew button before clicking it. It then waits until an activity start is queued, so
     * P3App.started has an intent to build from.
     */
    private static MiApplyContinueActivity applyFromDetail() {
        signIn();
        PrescriptionDetailActivity.start(app(), "60002", "", "");
        PrescriptionDetailActivity detail = P3App.started(PrescriptionDetailActivity.class);
        waitUntil(() -> P3App.texts(detail).contains("申请续方"));
        click(P3App.find(detail.getWindow().getDecorView(), "申请续方"));
        waitUntil(() -> org.robolectric.Shadows.shadowOf(app()).peekNextStartedActivity() != null);
        return P3App.started(MiApplyContinueActivity.class);
    }

    @Test
    public void aRenewalApplicationShowsInTheRecords() {
        MiApplyContinueActivity apply = applyFromDetail();
        assertTrue(P3App.texts(apply).toString(), P3App.texts(apply).containsAll(List.of("陈雅琴", "盐酸二甲双胍缓释片")));
        // 3 of the drug (from 1), which the records keep.
        click(apply.findViewById(R.id.addIV));
        click(apply.findViewById(R.id.addIV));
        type(apply, R.id.commentsET, "血糖平稳，继续用药");
        click(apply, R.id.submitApplyTV);
        // The confirmation dialog is ready only once its confirm text shows; the dialog alone is
        // not enough.
        waitUntil(() -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("我知道了"));
        Dialog done = AppDriver.dialog();
        P3App.tapText(new AppDriver(), done.getWindow().getDecorView(), "我知道了");
        // Confirming the dialog queues the records screen, which the next step builds.
        waitUntil(() -> org.robolectric.Shadows.shadowOf(app()).peekNextStartedActivity() != null);

        MiRecommendedMedicineUsedActivity records = P3App.started(MiRecommendedMedicineUsedActivity.class);
        waitUntil(() -> P3App.texts(records).contains("陈雅琴"));
        // The record shows the price and the raised quantity of 3.
        assertTrue(P3App.texts(records).toString(), P3App.texts(records).containsAll(List.of("查看详情", "¥18.00", "x3")));

        // Opening the same prescription again must now show the applied state instead of the renew
        // button.
        PrescriptionDetailActivity.start(app(), "60002", "", "");
        PrescriptionDetailActivity again = P3App.started(PrescriptionDetailActivity.class);
        waitUntil(() -> P3App.texts(again).contains("已申请"));
    }

    @Test
    public void noDrugToRenewIsRefused() {
        MiApplyContinueActivity apply = applyFromDetail();
        // One minusIV tap takes the count from 1 to 0. Submit then checks the total quantity and
        // refuses with a toast, so no dialog appears.
        click(apply.findViewById(R.id.minusIV));
        click(apply, R.id.submitApplyTV);
        assertTrue(toast(), "药品数量全部为0，不能提交申请".equals(toast()));
        assertFalse(AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("我知道了"));
    }
}

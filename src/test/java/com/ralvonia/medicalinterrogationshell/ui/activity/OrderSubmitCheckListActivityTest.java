/*
 * Opens OrderSubmitCheckListActivity with the extras the web bridge passes for requisition
 * JC70001. One test checks the listed examinations and total, and that confirming adds an order
 * carrying that check code to the signed-in account in the backend state. The other marks the
 * requisition as already ordered and expects a dialog, with the screen finishing when it is
 * confirmed.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.medicalinterrogationshell.P3App;
import com.ralvonia.medicalinterrogationshell.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;

/** Ordering the examinations a doctor requested (JS toCommitCheckListOrder): a check order, left unpaid; a requisition is ordered once. */
@Config(qualifiers = "h1600dp")
public class OrderSubmitCheckListActivityTest extends UserFlowTest {

    /** The order screen as the web page's bridge opens it for a requisition. */
    private static OrderSubmitCheckListActivity open() {
        // The screen is built directly with Robolectric, so each test signs in before calling
        // this.
        Intent intent = new Intent(app(), OrderSubmitCheckListActivity.class)
                .putExtra(OrderSubmitCheckListActivity.extraCheckCodeKey, "JC70001")
                .putExtra(OrderSubmitCheckListActivity.extraPatientNameKey, "张测试");
        return Robolectric.buildActivity(OrderSubmitCheckListActivity.class, intent).setup().get();
    }

    @Test
    public void theRequestedExaminationsAreOrdered() {
        signIn();
        OrderSubmitCheckListActivity order = open();
        waitUntil(() -> P3App.texts(order).contains("血脂四项"));
        assertTrue(P3App.texts(order).toString(), P3App.texts(order).containsAll(List.of("心电图检查", "￥75.00")));
        click(order, R.id.btn_confirm_pay);
        // The orders array is matched as a JSON string, so the exact pair "checkCode":"JC70001"
        // must appear in it.
        waitUntil(() -> backend.state().accountByLogin(PHONE).getAsJsonArray("orders").toString().contains("\"checkCode\":\"JC70001\""));
    }

    @Test
    public void anOrderedRequisitionIsNotOrderedAgain() {
        signIn();
        // Giving the requisition an orderCode in the backend state is what makes the screen treat
        // it as already ordered.
        backend.state().find("checkLists", "checkCode", "JC70001").addProperty("orderCode", "81700000001");
        OrderSubmitCheckListActivity order = open();
        waitUntil(() -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("该检查单已下单，请查看订单"));
        P3App.tapText(new AppDriver(), AppDriver.dialog().getWindow().getDecorView(), "确定");
        // Confirming the dialog closes the order screen without placing another order.
        assertTrue(order.isFinishing());
    }
}

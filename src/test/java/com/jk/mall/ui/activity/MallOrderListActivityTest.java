/*
 * Covers my-orders and the order detail screens reached from the list or from a push naming an
 * order id. Tests seed or edit orders in the backend's account state, open the list on a tab or
 * the detail directly, and check texts, buttons and toasts. Follow-up screens are covered too:
 * logistics, address change, check orders and insurance orders. After an action such as cancelling
 * or changing the address, the order is pushed again so the fresh detail shows the stored result.
 */
package com.jk.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.jk.mall.MallFlowTest;
import com.jk.mall.R;

import org.junit.Test;

/** My orders (route /mall/MallOrderList, from the personal centre), their details and actions. */
public class MallOrderListActivityTest extends MallFlowTest {

    private static MallOrderListActivity openOrders(int tab) {
        signIn();
        MallOrderListActivity list = openRoute("/mall/MallOrderList", MallOrderListActivity.class);
        // Selects a tab by index. Tab 3 lists the shipped order and tab 1 lists the unpaid one.
        click(((TabLayout) list.findViewById(R.id.mallTL)).getTabAt(tab).view);
        return list;
    }

    @Test
    public void aShippedOrderShowsItsDetailAndWhereTheParcelIs() {
        MallOrderListActivity list = openOrders(3);
        waitFor(list, "硝苯地平控释片");
        tap(list, "硝苯地平控释片");
        MallOrderDetailsActivity detail = next(MallOrderDetailsActivity.class);
        // The detail's logistics line shows the latest tracking entry, here with its waybill
        // number.
        waitFor(detail, "示例快递已揽收，运单号SF1000000001");
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("待收货", "81765000001", "¥40.50")));

        click(detail, R.id.logisticsLL);
        MallLogisticsInfoActivity logistics = next(MallLogisticsInfoActivity.class);
        waitFor(logistics, "SF1000000001");
        // The logistics screen lists the carrier and the earlier tracking steps down to order
        // submission.
        assertTrue(texts(logistics).containsAll(java.util.Arrays.asList("示例快递", "订单已支付，等待药房发货", "订单已提交")));
    }

    @Test
    public void anOnlineInsuranceOrderShowsItsOwnButtonsAndTheTipsCloseButton() {
        unpaidOrder("8300", "100002", 1);
        // Switches the seeded order's business sub-code in the backend before sign-in, so the
        // detail loads as an online insurance order.
        backend.state().find(backend.state().accountByLogin(PHONE).getAsJsonArray("orders"), "orderCode", "8300")
                .addProperty("bizSubCode", "tumushukeSMIOnline");
        signIn();
        push("orderdetail&orderid=8300");
        MallOrderDetailsActivity detail = next(MallOrderDetailsActivity.class);
        waitFor(detail, "立即支付");
        // A raw label such as Right must not show as a button text. The copy and customer-service
        // actions must show instead.
        assertFalse(texts(detail).toString(), texts(detail).contains("Right"));
        assertTrue(texts(detail).toString(), texts(detail).containsAll(java.util.Arrays.asList("复制", "联系客服")));
        android.widget.ImageView close = detail.findViewById(R.id.topTipsCloseIV);
        // The tips close button needs both an image and a spoken description.
        assertTrue(close.getDrawable() != null && "关闭".contentEquals(close.getContentDescription()));
    }

    @Test
    public void anUnpaidOrderIsCancelledFromItsDetail() {
        unpaidOrder("8200", "100002", 1);
        MallOrderListActivity list = openOrders(1);
        waitFor(list, "去支付");
        tap(list, "盐酸二甲双胍缓释片");
        MallOrderDetailsActivity detail = next(MallOrderDetailsActivity.class);
        waitFor(detail, "取消订单");
        // The bottom-left button is the cancel action that the wait above found. The dialog's 确定
        // confirms it, and the detail then finishes.
        click(detail.findViewById(R.id.bottomLeftTV));
        tapDialog("确定");
        waitUntil(() -> "取消订单成功".equals(toast()));
        assertTrue(detail.isFinishing());

        // Opening the order again shows its stored cancelled state, with no pay button left.
        push("orderdetail&orderid=8200");
        MallOrderDetailsActivity again = next(MallOrderDetailsActivity.class);
        waitFor(again, "已取消");
        assertFalse(texts(again).contains("立即支付"));
    }

    @Test
    public void theDeliveryAddressOfAnOrderNotShippedIsChanged() {
        // A second address must exist for the change screen to offer one that differs from the
        // current delivery address.
        addAddress("70002", "李测试", "13800000003", "示例路9号");
        signIn();
        push("orderdetail&orderid=81765000000");
        MallOrderDetailsActivity detail = next(MallOrderDetailsActivity.class);
        waitFor(detail, "修改地址");
        tap(detail, "修改地址");
        AddressUpdateActivity update = next(AddressUpdateActivity.class);
        waitFor(update, "李测试");
        tap(update, "李测试");
        click(update, R.id.addressBotBtn);
        waitUntil(update::isFinishing);
        // The change is confirmed only by the toast and the finished screen. The new detail below
        // shows the saved address.
        assertEquals("修改地址成功", toast());

        push("orderdetail&orderid=81765000000");
        MallOrderDetailsActivity again = next(MallOrderDetailsActivity.class);
        waitFor(again, "北京市 示例路9号");
    }

    @Test
    public void anAddressChangeWithNoAddressChosenIsRefused() {
        signIn();
        push("orderdetail&orderid=81765000000");
        MallOrderDetailsActivity detail = next(MallOrderDetailsActivity.class);
        waitFor(detail, "修改地址");
        tap(detail, "修改地址");
        AddressUpdateActivity update = next(AddressUpdateActivity.class);
        waitFor(update, "张测试");
        // Pressing confirm without tapping an address is refused, and the screen stays open.
        click(update, R.id.addressBotBtn);
        assertEquals("请选择收货地址", toast());
        assertFalse(update.isFinishing());
    }

    @Test
    public void aCheckOrderOpensItsOwnDetail() {
        signIn();
        // The extra ordersType 102 routes the same push to the check-order detail instead of the
        // drug order detail.
        push("orderdetail&orderid=81765000002&ordersType=102");
        MallCheckOrderDetailActivity detail = next(MallCheckOrderDetailActivity.class);
        waitFor(detail, "血常规检查");
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("订单详情", "已支付", "申请预约", "申请退款")));
    }

    @Test
    public void anInsuranceOrderShowsItsPharmacyAndTheInsuranceShare() {
        signIn();
        push("orderdetail&orderid=81765000003");
        MallOrderDetailsActivity detail = next(MallOrderDetailsActivity.class);
        waitFor(detail, "北京市示例路2号示例大药房");
        // The insurance order shows its amounts and a view-prescription link.
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("¥20.00", "¥10.00", "¥14.00", "查看处方")));

        // The separate insurance detail route, given the same order id, shows the same pharmacy.
        ARouter.getInstance().build("/mall/MallMedicalInsuranceOrderDetails").withString("orderId", "81765000003").navigation(app());
        MallMedicalInsuranceOrderDetailActivity page = next(MallMedicalInsuranceOrderDetailActivity.class);
        waitFor(page, "北京市示例路2号示例大药房");
    }
}

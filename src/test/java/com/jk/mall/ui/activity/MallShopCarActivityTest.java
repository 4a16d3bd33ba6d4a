/*
 * Tests the cart as reached from a drug's detail page. Lines are written straight into the backend
 * account's cart before the screen opens. Helpers find a cart line by drug name, scrolling the
 * list so off-screen rows are laid out, and read a text view by id. The tests cover totals under
 * quantity and selection changes, checkout sums with coupons, removal in manage mode, a refused
 * empty removal, and restoring after recreation without duplicating the cart fragment.
 */
package com.jk.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jk.mall.MallFlowTest;
import com.jk.mall.R;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.medicalinterrogationshell.P3App;
import com.ralvonia.medicalinterrogationshell.ui.activity.OrderSubmitActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The cart, reached from a drug's detail page. */
public class MallShopCarActivityTest extends MallFlowTest {

    /** Puts lines into the signed-in user's cart, as earlier visits to the mall would have. */
    private void inCart(String... codeAndNum) {
        // The cart must be filled before openCart signs in and loads it, or the screen would not
        // show these lines.
        JsonArray cart = backend.state().accountByLogin(PHONE).getAsJsonArray("cart");
        for (String line : codeAndNum) {
            JsonObject item = new JsonObject();
            // Each argument is code, then x, then quantity. For example, 100003x2 adds product
            // 100003 with num 2, stored as selected.
            item.addProperty("productCode", Integer.parseInt(line.split("x")[0]));
            item.addProperty("num", Integer.parseInt(line.split("x")[1]));
            item.addProperty("selected", true);
            cart.add(item);
        }
    }

    private MallShopCarActivity openCart() {
        signIn();
        push("drugmall&productcode=100003&ourprice=6.80");
        MallDrugDetailActivity detail = next(MallDrugDetailActivity.class);
        click(detail, R.id.shopCarTV);
        MallShopCarActivity cart = next(MallShopCarActivity.class);
        waitFor(cart, "维生素C片");
        return cart;
    }

    /** The cart line showing the drug, scrolled into view as a user would. */
    private static View line(MallShopCarActivity cart, String drug) {
        RecyclerView list = cart.findViewById(R.id.listRV);
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            // Scrolls to each adapter position in turn. Measuring and laying out by hand makes
            // that row a child of the list, so its texts can be searched.
            list.scrollToPosition(p);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            for (int i = 0; i < list.getChildCount(); i++) {
                if (withText(list.getChildAt(i), drug) != null) {
                    return list.getChildAt(i);
                }
            }
        }
        // Every position was tried without a match. The failure lists the screen's texts.
        throw new AssertionError(drug + " not in " + texts(cart));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void quantitiesAndSelectionsSetTheTotalAndCheckoutOrdersTheSelectedLines() {
        inCart("100003x2", "100002x1");
        MallShopCarActivity cart = openCart();
        // Starting total for 100003×2 and 100002×1.
        assertEquals("¥32.00", text(cart.getWindow().getDecorView(), R.id.totalMoneyTV));

        click(line(cart, "盐酸二甲双胍缓释片").findViewById(R.id.plusBtn));
        waitUntil(() -> "2".equals(text(line(cart, "盐酸二甲双胍缓释片"), R.id.amountTV)));
        // One more of the second line raises the total by 18.00, from 32.00 to 50.00.
        assertEquals("¥50.00", text(cart.getWindow().getDecorView(), R.id.totalMoneyTV));

        click(line(cart, "维生素C片").findViewById(R.id.drugCB));
        // Unticking the first line drops its 14.00, leaving 36.00. The settle button's count of 2
        // matches the one ticked line's quantity of 2.
        waitUntil(() -> "¥36.00".equals(text(cart.getWindow().getDecorView(), R.id.totalMoneyTV)));
        assertEquals("结算(2)", text(cart.getWindow().getDecorView(), R.id.settlementBtn));

        click(cart, R.id.settlementBtn);
        // The submit screen is only checked as the next started activity, not driven.
        waitUntil(() -> org.robolectric.Shadows.shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(OrderSubmitActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkoutShowsTheSumsLessTheCouponTakenOrChosen() {
        inCart("100003x1", "100001x2");
        JsonArray coupons = backend.state().accountByLogin(PHONE).getAsJsonArray("coupons");
        // Copies the first coupon under a new serial number and name with value 500, which shows
        // as -¥5.00, so the checkout dialog has a smaller coupon to pick.
        JsonObject smaller = coupons.get(0).getAsJsonObject().deepCopy();
        smaller.addProperty("couponSn", "C1009");
        smaller.addProperty("couponName", "药房满减券");
        smaller.addProperty("couponValue", "500");
        coupons.add(smaller);
        MallShopCarActivity cart = openCart();
        // Checkout waits for remote config first, so the submit screen reads it already loaded.
        P3App.awaitRemoteConfig();
        click(cart, R.id.settlementBtn);
        OrderSubmitActivity submit = next(OrderSubmitActivity.class);
        waitFor(submit, "硝苯地平控释片");
        // the prescription drug's medication user: the account's default one
        waitUntil(() -> text(submit.getWindow().getDecorView(), R.id.miMedicalUserTV).startsWith("张测试，"));

        // drugs 71.80 and freight 8.00, less the coupon worth most (购药满减券, 10元 from 50元) until another is chosen
        assertTrue(texts(submit).toString(), texts(submit).containsAll(Arrays.asList("¥71.80", "¥8.00", "-¥10.00", "¥69.80")));
        tap(submit, "-¥10.00");
        // The added coupon sits at position 1 in the dialog's list and is scrolled into view
        // before it is tapped.
        AppDriver.dialog().<RecyclerView>findViewById(R.id.listRv).scrollToPosition(1);
        waitUntil(() -> AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("药房满减券"));
        tapDialog("药房满减券");
        // With the 5.00 coupon the total is 71.80 + 8.00 − 5.00 = 74.80.
        waitFor(submit, "¥74.80");
        assertTrue(texts(submit).toString(), texts(submit).contains("-¥5.00"));
        tap(submit, "-¥5.00");
        tapDialog("不使用购药补贴");
        // With no coupon the total is 71.80 + 8.00 = 79.80.
        waitFor(submit, "¥79.80");
    }

    @Test
    public void aLineIsRemovedInManageMode() {
        inCart("100003x2", "100002x1");
        MallShopCarActivity cart = openCart();
        // This toggle enters manage mode, where the tick boxes choose lines to remove.
        click(cart, R.id.mallNextTV);
        click(line(cart, "盐酸二甲双胍缓释片").findViewById(R.id.drugCB));
        click(cart, R.id.removeBtn);
        click(AppDriver.dialog().findViewById(R.id.okBT));
        waitUntil(() -> !texts(cart).contains("盐酸二甲双胍缓释片"));
        // The backend cart keeps only the other line.
        assertEquals(1, backend.state().accountByLogin(PHONE).getAsJsonArray("cart").size());
    }

    @Test
    public void removingWithNothingCheckedIsRefused() {
        inCart("100003x2");
        MallShopCarActivity cart = openCart();
        // The line is stored as selected, yet in manage mode nothing counts as checked. Removing
        // is refused and no confirm dialog opens.
        click(cart, R.id.mallNextTV);
        click(cart, R.id.removeBtn);
        assertEquals("请选择你要删除的商品", toast());
        assertNull(AppDriver.dialog());
    }

    @Test
    public void aCartRestoredAfterRotationShowsTheCartOnce() {
        inCart("100003x2");
        signIn();
        // Builds the cart activity directly and sets it up, without going through the drug page.
        ActivityController<MallShopCarActivity> controller = Robolectric.buildActivity(MallShopCarActivity.class).setup();
        waitFor(controller.get(), "维生素C片");
        MallShopCarActivity restored = controller.recreate().get();
        waitFor(restored, "维生素C片");
        // After recreation, only one fragment may sit in the cart container. A second one would
        // show the cart twice.
        long carts = restored.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.containerFL).count();
        assertEquals(1, carts);
    }
}

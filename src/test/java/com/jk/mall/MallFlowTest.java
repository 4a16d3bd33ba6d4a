package com.jk.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jk.mall.utils.MallSessionUtils;
import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.recevier.getui.PatientRouter;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.List;

import app.mall.util.HeaderManager;
import app.network.api.ApiFactory;

/** Base of the mall, coupon and pay job tests: the signed-in user opens the screens as the app does. */
public abstract class MallFlowTest extends UserFlowTest {

    /** The mall's own header sources, which MainApplication sets beside the two initialisers. */
    @Before
    public void startMall() {
        HeaderManager.getInstance().setHeaderProvider(ApiFactory::getHeaders);
        MallSessionUtils.getInstance().init(ApiFactory::getHeaders);
    }

    /** Opens a page of the app's own link scheme, as a push, banner or link does. */
    protected static void push(String pageAndParams) {
        PatientRouter.getInstance().jump("healthapp://clinic.example?page=" + pageAndParams);
    }

    /** Creates the screen the app starts next (for a result or not; waiting for it), which must be of the given class. */
    protected static <T extends Activity> T next(Class<T> screen) {
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The caller comes back once the screen it started for a result has finished, with that result. */
    protected static void backTo(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the screen shows, in layout order. */
    protected static List<String> texts(Activity activity) {
        return AppDriver.texts(activity.getWindow().getDecorView());
    }

    /** Waits until the screen shows text. */
    protected static void waitFor(Activity activity, String text) {
        waitUntil(() -> texts(activity).contains(text));
    }

    /** The shown view under root whose text is text, or null. */
    protected static View withText(View root, String text) {
        return AppDriver.find(root, text);
    }

    protected static View withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the shown text as a finger would: the tap reaches the nearest view under it that handles taps. */
    protected static void tap(View root, String text) {
        View view = withText(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + AppDriver.texts(root));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    protected static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps a button of the dialog on screen. */
    protected static void tapDialog(String text) {
        tap(AppDriver.dialog().getWindow().getDecorView(), text);
    }

    /** An order the signed-in user placed just now and has not paid: one line of a drug. */
    protected void unpaidOrder(String orderCode, String productCode, int amount) {
        JsonObject product = new JsonObject();
        product.addProperty("productCode", productCode);
        product.addProperty("amount", amount);
        JsonArray products = new JsonArray();
        products.add(product);
        JsonObject order = new JsonObject();
        order.addProperty("orderCode", orderCode);
        order.addProperty("status", 0);
        order.addProperty("createTime", System.currentTimeMillis());
        order.addProperty("addressId", "70001");
        order.addProperty("remark", "");
        order.add("products", products);
        backend.state().accountByLogin(PHONE).getAsJsonArray("orders").add(order);
    }

    /** A delivery address the signed-in user saved earlier, in the seeded city. */
    protected void addAddress(String id, String consignee, String phone, String street) {
        JsonObject address = new JsonObject();
        address.addProperty("id", id);
        address.addProperty("consignee", consignee);
        address.addProperty("consigneePhone2", phone);
        address.addProperty("provinceCode", "110000");
        address.addProperty("cityCode", "110100");
        address.addProperty("cityName", "北京市");
        address.addProperty("customArea", street);
        address.addProperty("deliveryAddress", "北京市 " + street);
        address.addProperty("isDefault", false);
        backend.state().accountByLogin(PHONE).getAsJsonArray("addresses").add(address);
    }

    /** The status of one of the signed-in user's orders, as the stand-in keeps it. */
    protected int orderStatus(String orderCode) {
        return backend.state().find(backend.state().accountByLogin(PHONE).getAsJsonArray("orders"), "orderCode", orderCode)
                .get("status").getAsInt();
    }
}

/*
 * Exercises the user module's address list and add/edit form without signing in. Each test starts
 * a bare host activity, calls a launcher on it, and uses startedFrom to turn the recorded
 * for-result intent into a set-up screen. withText searches a view tree depth-first for a TextView
 * with the given text. It reaches controls that have no id, such as the list's add row and the
 * area picker's OK button, and text reads a TextView by id.
 */
package com.ralvonia.bj.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvonia.bj.user.R;
import com.jk.mall.model.MallAddress;
import com.ralvonia.bj.user.UserFlowTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The user module's own address screens (no caller in the app: the mall's copies are used);
 * started through their own launchers.
 */
public class UserAddressAddAndEditActivityTest extends UserFlowTest {

    /** The screen from started for a result, created from its request. */
    private static <T extends Activity> T startedFrom(Activity from, Class<T> screen) {
        // Robolectric records the for-result start instead of launching it, so the screen must be
        // built here from that intent to receive the launcher's extras.
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        // Fails early if the launcher started some other screen than the one expected.
        assertEquals(screen.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(screen, request).setup().get();
    }

    private static View withText(View view, String text) {
        // contentEquals compares against the CharSequence as shown, so non-String text still
        // matches; the first match in pre-order is returned.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof check in the loop condition ends the loop at once for leaf views, so only
        // ViewGroups are searched further.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // Null when nothing in the subtree matches; callers that use the result directly then fail
        // with a NullPointerException.
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewAddressIsFilledInFromTheAddressList() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserAddressManagerActivity.Launcher.launch(host, false, "", 1);
        UserAddressManagerActivity list = startedFrom(host, UserAddressManagerActivity.class);
        assertEquals("地址管理", text(list, R.id.titleTV));
        // The click goes to the parent of the matched text view, the row that holds it.
        click((View) withText(list.getWindow().getDecorView(), "添加新地址").getParent());
        UserAddressAddAndEditActivity add = startedFrom(list, UserAddressAddAndEditActivity.class);
        assertEquals("添加新地址", text(add, R.id.titleTV));

        type(add, R.id.receiverNameET, "李四");
        type(add, R.id.contactPhoneET, "13800000002");
        assertEquals("请选择所在地区", String.valueOf(((TextView) add.findViewById(R.id.areaAddressTV)).getHint()));
        click(add, R.id.areaAddressTV);
        // The area picker shows as a popup window, found through the application's shadow rather
        // than the activity.
        View picker = shadowOf(app()).getLatestPopupWindow().getContentView();
        // Confirming without scrolling keeps the picker's initial entries, which the next
        // assertion expects joined as province, city and area.
        click(withText(picker, app().getString(android.R.string.ok)));
        assertEquals("北京市市辖区东城区", text(add, R.id.areaAddressTV));
        type(add, R.id.detailAddressET, "朝阳门内大街一号");
        click(add, R.id.saveBT);
        // No toast means none of the form's checks refused the input.
        assertNull(toast());
    }

    @Test
    public void anAddressWithoutReceiverIsRefused() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // launchForAdd opens the form directly, without the list in front of it.
        UserAddressAddAndEditActivity.AddressLauncher.launchForAdd(host, 1);
        UserAddressAddAndEditActivity add = startedFrom(host, UserAddressAddAndEditActivity.class);
        type(add, R.id.contactPhoneET, "13800000002");
        click(add, R.id.saveBT);
        assertEquals("收货人不能为空", toast());
        // After the refusal the form stays open.
        assertFalse(add.isFinishing());
    }

    @Test
    public void anEditedAddressOffersItsDeletionFromTheHeader() {
        // The model is filled through its setters as named there, so the edit form opens
        // prefilled.
        MallAddress address = new MallAddress();
        address.setRecieverName("李四");
        address.setContacePhone("13800000002");
        address.setProvince("北京市");
        address.setCity("市辖区");
        address.setArea("东城区");
        address.setDetailAddress("朝阳门内大街一号");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserAddressAddAndEditActivity.AddressLauncher.launchForEdit(host, address, 1);
        UserAddressAddAndEditActivity edit = startedFrom(host, UserAddressAddAndEditActivity.class);
        assertEquals("删除", text(edit, R.id.nextTV));
        // The tap goes to nextRL, the header's container, while the label was read from nextTV
        // inside it.
        click(edit, R.id.nextRL);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Looks inside the dialog's window for the exact confirmation text.
        assertNotNull(withText(dialog.getWindow().getDecorView(), "确定要删除改地址吗？"));
    }
}

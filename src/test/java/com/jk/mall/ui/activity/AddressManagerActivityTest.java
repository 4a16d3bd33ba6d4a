/*
 * Drives the delivery-address list and its add/edit form through the real activities against the
 * test backend. Each test opens the list signed in, then works on rows through the edit helper,
 * which finds a row by its consignee text. Outcomes are checked by toasts, by whether the form
 * finishes, and by the list's texts after returning to it. Adding, editing with a default change,
 * deleting, a failed region load and refused input are each covered.
 */
package com.jk.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jk.mall.MallFlowTest;
import com.jk.mall.R;
import com.ralvonia.database.GreenDaoManager;

import org.junit.Test;

/** Delivery addresses (route /mall/AddressManager, from the personal centre) and their form. */
public class AddressManagerActivityTest extends MallFlowTest {

    private static AddressManagerActivity openAddresses() {
        signIn();
        // The list is opened for browsing, not for choosing an address for an order. Both booleans
        // are false.
        ARouter.getInstance().build("/mall/AddressManager").withBoolean("isSelect", false)
                .withBoolean(AddressManagerActivity.EXTRA_ISORDER, false).withString("addressId", "").navigation(app());
        AddressManagerActivity list = next(AddressManagerActivity.class);
        // The list is ready once the account's first address, which starts as the default, is
        // shown.
        waitFor(list, "张测试");
        return list;
    }

    /** Opens the form of the listed address shown with the given consignee. */
    private static MallAddressAddAndEditActivity edit(AddressManagerActivity list, String consignee) {
        android.view.View row = withText(list, consignee);
        // Climbs from the matched text view to the row that is a direct child of the list, so the
        // edit button found next belongs to that address. The consignee text must sit inside a row
        // of this list.
        while (row.getParent() != list.mallAddressRV) {
            row = (android.view.View) row.getParent();
        }
        click(row.findViewById(R.id.editTV));
        return next(MallAddressAddAndEditActivity.class);
    }

    @Test
    public void aNewAddressIsAddedToTheList() {
        AddressManagerActivity list = openAddresses();
        tap(list, "添加新地址");
        MallAddressAddAndEditActivity add = next(MallAddressAddAndEditActivity.class);
        type(add, R.id.mallReceiverNameET, "李测试");
        type(add, R.id.mallContactPhoneET, "13800000003");
        click(add, R.id.mallAddressTV);
        // The region picker loads before its OK button appears. Tapping OK accepts the preselected
        // region, which is why the list later shows 北京市 before the street.
        waitUntil(() -> withText(add, app().getString(android.R.string.ok)) != null);
        tap(add, app().getString(android.R.string.ok));
        type(add, R.id.mallDetailAddressET, "示例路九号院");
        click(add, R.id.saveBT);
        waitUntil(add::isFinishing);
        assertEquals("地址添加成功", toast());

        // The form has finished, so the list must be reloaded before the new row can be checked.
        backTo(list, add);
        waitFor(list, "北京市 示例路九号院");
        assertTrue(texts(list).contains("李测试"));
    }

    /** The region list cannot be fetched and no earlier copy is kept (with one, that copy is shown). */
    @Test
    public void aFailedRegionLoadSaysSo() {
        AddressManagerActivity list = openAddresses();
        tap(list, "添加新地址");
        MallAddressAddAndEditActivity add = next(MallAddressAddAndEditActivity.class);
        // Clearing the cached entities removes any saved region list. Stopping the backend then
        // makes the fetch fail, so only the failure toast can appear.
        GreenDaoManager.getInstance().getDaoSession().getCacheEntityDao().deleteAll();
        backend.stop();
        click(add, R.id.mallAddressTV);
        waitUntil(() -> "获取城市信息失败".equals(toast()));
    }

    @Test
    public void anAddressIsEditedAndMadeTheDefault() {
        addAddress("70002", "李测试", "13800000003", "示例路9号");
        AddressManagerActivity list = openAddresses();
        MallAddressAddAndEditActivity form = edit(list, "李测试");
        assertTrue(texts(form).contains("地址编辑"));
        type(form, R.id.mallDetailAddressET, "示例路10号院");
        // Ticking the default box on the second address should move the default away from the
        // first.
        click(form, R.id.defaultAddressCB);
        click(form, R.id.saveBT);
        waitUntil(form::isFinishing);
        assertEquals("修改成功", toast());

        backTo(list, form);
        waitFor(list, "北京市 示例路10号院");
        // Reopening both forms checks that exactly one address is default: the edited one is
        // ticked and the former default is not.
        MallAddressAddAndEditActivity again = edit(list, "李测试");
        assertTrue(again.defaultAddressCB.isChecked());
        // This form is closed before the next one is opened, so the next activity found is the
        // second form.
        again.finish();
        MallAddressAddAndEditActivity first = edit(list, "张测试");
        assertFalse(first.defaultAddressCB.isChecked());
    }

    @Test
    public void anAddressIsDeleted() {
        addAddress("70002", "李测试", "13800000003", "示例路9号");
        AddressManagerActivity list = openAddresses();
        MallAddressAddAndEditActivity form = edit(list, "李测试");
        tap(form, "删除");
        // Deletion asks for confirmation, and the dialog's own 删除 button carries it out.
        tapDialog("删除");
        waitUntil(form::isFinishing);

        backTo(list, form);
        waitUntil(() -> !texts(list).contains("李测试"));
        assertTrue(texts(list).contains("张测试"));
    }

    @Test
    public void aFormWithoutConsigneeOrDeletingTheDefaultIsRefused() {
        AddressManagerActivity list = openAddresses();
        MallAddressAddAndEditActivity form = edit(list, "张测试");
        // The seeded address is the default, so deleting it is refused with a toast and nothing
        // else happens.
        tap(form, "删除");
        assertEquals("默认地址不可删除", toast());

        // An emptied consignee field blocks saving before any request is made, and the form stays
        // open.
        type(form, R.id.mallReceiverNameET, "");
        click(form, R.id.saveBT);
        assertEquals("请填写收货人", toast());
        assertFalse(form.isFinishing());
    }
}

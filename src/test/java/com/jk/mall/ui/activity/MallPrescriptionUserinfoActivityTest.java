/*
 * Covers the prescription-user list and the add/edit form for medication users, both opened
 * through the route while signed in. Tests fill the form, save it, return to the list and check
 * the listed name, phone, gender and age. The form also shows the account's patients in a strip
 * and offers a health-info dialog. Refused input keeps the form open, and a picture result
 * delivered while signed out must not close the screen.
 */
package com.jk.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jk.mall.MallFlowTest;
import com.jk.mall.R;
import com.ralvonia.imagepicker.ImagePickerInfo;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.Period;
import java.util.Arrays;

/** The prescription and medication user of an order (route /mall/prescriptionUserInfo) and the user form. */
public class MallPrescriptionUserinfoActivityTest extends MallFlowTest {

    private static MallPrescriptionUserinfoActivity openUsers() {
        signIn();
        MallPrescriptionUserinfoActivity users = openRoute("/mall/prescriptionUserInfo", MallPrescriptionUserinfoActivity.class);
        // The list is ready once the seeded user from the data file appears.
        waitFor(users, "张父");
        return users;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aNewMedicationUserIsSavedAndListed() {
        MallPrescriptionUserinfoActivity users = openUsers();
        tap(users, "添加用药人");
        MallMedicineUserEditActivity form = next(MallMedicineUserEditActivity.class);
        assertTrue(texts(form).contains("新增用药人"));
        // the user's two patients lie side by side on the screen in the patient-record strip
        waitFor(form, "张测试");
        assertEquals(2, form.patientRecordRV.getChildCount());
        android.view.View first = form.patientRecordRV.getChildAt(0), second = form.patientRecordRV.getChildAt(1);
        // Both cards share a top edge, the second starts at or after the end of the first, and
        // each has a visible area on screen. The message reports the two edges if this fails.
        assertTrue(first.getRight() + " / " + second.getLeft(), second.getTop() == first.getTop() && second.getLeft() >= first.getRight()
                && first.getGlobalVisibleRect(new android.graphics.Rect()) && second.getGlobalVisibleRect(new android.graphics.Rect()));
        type(form, R.id.et_medicine_user_name, "张母");
        type(form, R.id.et_medicine_user_phone, "13800000004");
        tap(form, "女");
        tap(form, "配偶");
        // The birthday field holds an ISO date. It is read before saving so that the age expected
        // below can be computed from it.
        LocalDate born = LocalDate.parse(((TextView) form.findViewById(R.id.tv_medicine_user_birthday)).getText());
        click(form, R.id.btn_save_medicine_user);
        waitUntil(form::isFinishing);
        assertEquals("保存成功", toast());

        backTo(users, form);
        waitFor(users, "张母");
        assertTrue(texts(users).contains("手机号：13800000004"));
        // 张父 is a man of 63 in the data file; 张母's age is worked out from the birth date the form gave
        assertTrue(texts(users).toString(), texts(users).containsAll(Arrays.asList("男 63岁",
                "女 " + Period.between(born, LocalDate.now()).getYears() + "岁")));
    }

    @Test
    public void aListedUserIsEdited() {
        MallPrescriptionUserinfoActivity users = openUsers();
        android.view.View row = withText(users, "张父");
        // Climbs to the row that is a direct child of the users list, so the edit button found
        // belongs to the seeded user.
        while (row.getParent() != users.patientsRV) {
            row = (android.view.View) row.getParent();
        }
        click(row.findViewById(R.id.item_medicine_user_info_edit_tv));
        MallMedicineUserEditActivity form = next(MallMedicineUserEditActivity.class);
        assertTrue(texts(form).contains("编辑用药人"));
        // the health-info dialog: 是 on the first question, one of its labels, 确定
        click(form, R.id.tv_medicine_user_health_info);
        tapDialog("是");
        tapDialog("高血压");
        tapDialog("确定");
        // Only the first question was answered yes, with one label picked. The summary reads yes
        // for disease history and no for allergy and family history.
        assertEquals("有疾病史、无过敏史、无家族遗传史", ((TextView) form.findViewById(R.id.tv_medicine_user_health_info)).getText().toString());
        type(form, R.id.et_medicine_user_phone, "13800000005");
        click(form, R.id.btn_save_medicine_user);
        waitUntil(form::isFinishing);

        backTo(users, form);
        waitFor(users, "手机号：13800000005");
    }

    @Test
    public void aPrescriptionPictureChosenWhileSignedOutDoesNotCrash() throws Exception {
        // No sign-in here, so the image result arrives with no user.
        MallPrescriptionUserinfoActivity users = openRoute("/mall/prescriptionUserInfo", MallPrescriptionUserinfoActivity.class);
        // Calls the result callback directly with one picked gallery file, as the image picker
        // would return it.
        users.onActivityResult(MallPrescriptionUserinfoActivity.CHOOSE_IMAGE_REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("IMAGE_PICKER_INFO", new ImagePickerInfo(
                        MallPrescriptionUserinfoActivity.CHOOSE_IMAGE_REQUEST_CODE, pictureFiles(1),
                        ImagePickerInfo.PickMode.CHOOSE_FROM_GALLERY)));
        // Surviving means the screen has not started finishing after handling the result.
        assertFalse(users.isFinishing());
    }

    @Test
    public void aUserWithoutNameOrWithAWrongPhoneIsRefused() {
        MallPrescriptionUserinfoActivity users = openUsers();
        tap(users, "添加用药人");
        MallMedicineUserEditActivity form = next(MallMedicineUserEditActivity.class);
        // A valid phone with an empty name is refused for the name first.
        type(form, R.id.et_medicine_user_phone, "13800000004");
        click(form, R.id.btn_save_medicine_user);
        assertEquals("姓名不能为空！", toast());
        type(form, R.id.et_medicine_user_name, "张母");
        // A seven-digit number fails the phone format check.
        type(form, R.id.et_medicine_user_phone, "1380000");
        click(form, R.id.btn_save_medicine_user);
        assertEquals("您的手机号格式不对，请重新输入", toast());
        assertFalse(form.isFinishing());
    }
}

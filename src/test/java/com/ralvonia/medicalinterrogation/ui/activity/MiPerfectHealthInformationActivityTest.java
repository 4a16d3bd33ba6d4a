package com.ralvonia.medicalinterrogation.ui.activity;

import static com.ralvonia.medicalinterrogation.ui.activity.HealthRecordActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.doctor.R;
import com.ralvonia.imagepicker.ImagePickerInfo;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The doctor's invitation in the chat to complete health information for a consultation (route
 * /medicalinterrogation/PerfectHealthInformation): the description sent with it, and four check
 * pictures with vital signs from the check page (its fields named, its 保存 within reach on a small
 * screen), reach the stand-in and show on the consultation's information page, the pictures side by
 * side, and the 用药和处方 and 检查检验 sections each read heading, text, pictures from the top; a
 * description under five characters is refused.
 */
public class MiPerfectHealthInformationActivityTest extends UserFlowTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void descriptionIsSentWithTheInformation() {
        signIn();
        MiPerfectHealthInformationActivity page = open();
        type(page, R.id.conditionDescriptionTV, "最近一周早晨血压偏高");
        click(page, R.id.nextStepTV);
        MiUploadPrescriptionListActivity upload = HealthRecordActivityTest.openForResult(page, MiUploadPrescriptionListActivity.class);
        // 用药和处方: two pictures picked (already online, so the upload keeps their addresses)
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(((ViewGroup) upload.findViewById(R.id.imageGV)).getChildAt(0).findViewById(R.id.prescriptionIV));
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("IMAGE_PICKER_INFO", new ImagePickerInfo(9, new ArrayList<>(Arrays.asList(
                        "https://img.example/p1.jpg", "https://img.example/p2.jpg")), ImagePickerInfo.PickMode.CHOOSE_FROM_GALLERY)));
        // 检查检验: its fields say what they hold; four pictures picked, 体温 and 心率 filled, 保存 tapped
        // where it shows on the screen
        click(upload, R.id.inspectLL);
        MiInspectionActivity inspection = HealthRecordActivityTest.openForResult(upload, MiInspectionActivity.class);
        shown(inspection);
        assertEquals(Arrays.asList("体温（℃）", "心率（次/分）", "收缩压（mmhg）", "舒张压（mmhg）", "其他检查"), Arrays.asList(
                String.valueOf(inspection.bodyTemperatureET.getHint()), String.valueOf(inspection.heartRateET.getHint()),
                String.valueOf(inspection.systolicBloodPressureET.getHint()), String.valueOf(inspection.diastolicBloodPressureET.getHint()),
                String.valueOf(inspection.reportConclusionET.getHint())));
        click(((ViewGroup) inspection.findViewById(R.id.imageGV)).getChildAt(0).findViewById(R.id.prescriptionIV));
        Intent picker = shadowOf(inspection).getNextStartedActivityForResult().intent;
        shadowOf(inspection).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("IMAGE_PICKER_INFO",
                new ImagePickerInfo(9, new ArrayList<>(Arrays.asList("https://img.example/c1.jpg", "https://img.example/c2.jpg",
                        "https://img.example/c3.jpg", "https://img.example/c4.jpg")), ImagePickerInfo.PickMode.CHOOSE_FROM_GALLERY)));
        type(inspection, R.id.bodyTemperatureET, "37.2");
        type(inspection, R.id.heartRateET, "76");
        new AppDriver().tapOnScreen(inspection.findViewById(R.id.saveTV));
        waitUntil(inspection::isFinishing);
        HealthRecordActivityTest.returnResult(upload, inspection);
        new AppDriver().tapOnScreen(upload.findViewById(R.id.saveAndSendTV));
        waitUntil(upload::isFinishing);
        assertEquals("发送成功", toast());
        JsonObject sent = backend.state().find("consultations", "askId", "50001").getAsJsonObject("assist");
        assertEquals(4, sent.getAsJsonArray("checkImages").size());
        assertEquals("37.2", sent.get("temperature").getAsString());
        assertEquals("76", sent.get("heartRate").getAsString());

        ARouter.getInstance().build("/medicalinterrogation/PatientUploadedInformationDetailsActivity").withString("askId", "50001").navigation(app());
        PatientUploadedInformationDetailsActivity info = started(PatientUploadedInformationDetailsActivity.class);
        waitUntil(() -> shown(info).contains("最近一周早晨血压偏高"));
        assertTrue(shown(info).contains("体温：37.2℃，心率：76次/分"));
        // scrolled down, the 检查检验 strip shows its four pictures side by side, each whole on the screen
        ((View) info.patientUploadInfoRV.getParent().getParent()).scrollTo(0, 100000);
        shown(info);
        // each of the two sections reads from the top: its heading (no empty row above it), its text, its pictures
        readsHeadingTextPictures(info, "用药和处方", null);
        readsHeadingTextPictures(info, "检查检验", "体温：37.2℃，心率：76次/分");
        // 病情描述 … 初诊医院 each read name, then content, and the next section follows right below it
        int plain = 0;
        for (int i = 0; i < info.patientUploadInfoRV.getChildCount(); i++) {
            View row = info.patientUploadInfoRV.getChildAt(i), name = row.findViewById(R.id.nameTV);
            if (name != null) {
                plain++;
                View content = row.findViewById(R.id.contentTV);
                assertTrue(((android.widget.TextView) name).getText() + ": " + content.getBottom() + " / " + row.getHeight(),
                        content.getTop() == name.getBottom() && content.getBottom() == row.getHeight());
            }
        }
        assertEquals(13, plain);
        View section = HealthRecordActivityTest.withText(info.getWindow().getDecorView(), "检查检验");
        RecyclerView strip = ((View) section.getParent()).findViewById(R.id.inspectRV);
        assertEquals(4, strip.getChildCount());
        for (int i = 0; i < 4; i++) {
            View picture = strip.getChildAt(i);
            Rect seen = new Rect();
            assertTrue(i + ": " + seen, picture.getGlobalVisibleRect(seen) && seen.width() == picture.getWidth()
                    && (i == 0 || picture.getTop() == strip.getChildAt(i - 1).getTop() && picture.getLeft() >= strip.getChildAt(i - 1).getRight()));
        }
    }

    @Test
    public void shortDescriptionIsRefused() {
        signIn();
        MiPerfectHealthInformationActivity page = open();
        type(page, R.id.conditionDescriptionTV, "头晕");
        click(page, R.id.nextStepTV);

        assertEquals("请填写不少于5个字的病情描述", toast());
        assertFalse(page.isFinishing());
    }

    private static void readsHeadingTextPictures(Activity info, String heading, String text) {
        View title = HealthRecordActivityTest.withText(info.getWindow().getDecorView(), heading);
        View row = (View) title.getParent();
        int[] rowAt = new int[2], titleAt = new int[2], textAt = new int[2], stripAt = new int[2];
        row.getLocationOnScreen(rowAt);
        title.getLocationOnScreen(titleAt);
        row.findViewById(R.id.inspectRV).getLocationOnScreen(stripAt);
        int below = titleAt[1] + title.getHeight();
        if (text != null) {
            View content = HealthRecordActivityTest.withText(row, text);
            content.getLocationOnScreen(textAt);
            assertTrue(heading + ": " + below + " / " + textAt[1], textAt[1] >= below);
            below = textAt[1] + content.getHeight();
        }
        assertTrue(heading + ": " + rowAt[1] + " / " + titleAt[1] + " / " + below + " / " + stripAt[1],
                titleAt[1] == rowAt[1] && row.findViewById(R.id.inspectRV).isShown() && stripAt[1] >= below);
    }

    private static MiPerfectHealthInformationActivity open() {
        ARouter.getInstance().build("/medicalinterrogation/PerfectHealthInformation").withString("askId", "50001").navigation(app());
        MiPerfectHealthInformationActivity page = started(MiPerfectHealthInformationActivity.class);
        waitUntil(() -> shown(page).contains("张测试"));
        return page;
    }
}

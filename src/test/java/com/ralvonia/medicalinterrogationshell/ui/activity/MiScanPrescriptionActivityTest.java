/*
 * Tests the scan screen MiScanPrescriptionActivity and the advice and apply screens that follow
 * it. Because the camera delivers no frames, scan() feeds a QR code through the album route: it
 * draws the code into a PNG with ZXing, answers the permission request, returns the file as the
 * image picker's result, runs the crop screen, and hands the crop result back to the scan screen.
 * A decoded doctor code leads to UseMedicinalActivity, then MutSubUseMedicinalActivity, then
 * PrescriptionApplyActivity. Some tests edit the backend state first to choose a branch. Native
 * graphics mode makes setPixel and compress produce a real image that can be decoded.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.imagepicker.ImagePickerInfo;
import com.ralvonia.medicalinterrogationshell.P3App;
import com.ralvonia.qrcode.R;
import com.ralvonia.qrcode.zxing.activity.ClipImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Scanning a doctor's code for medication advice: the camera has no picture, so the code is read
 * from an album picture by the app's own path; the advice leads to applying for a prescription.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1600dp")
public class MiScanPrescriptionActivityTest extends UserFlowTest {

    @Before
    public void phone() {
        // Granting storage and camera at app level lets the screens' permission checks pass.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // the scan beep plays as one second of sound
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Signs in, opens the scan screen as the home page does and reads the code from an album picture. */
    private static MiScanPrescriptionActivity scan(String code) throws Exception {
        signIn();
        MiScanPrescriptionActivity.launch();
        MiScanPrescriptionActivity scan = P3App.started(MiScanPrescriptionActivity.class);
        // The album tap leads to a permission request, which is read on the next line.
        new AppDriver().tapOnScreen(scan.findViewById(R.id.albumLL));
        ShadowActivity.PermissionsRequest permission = shadowOf(scan).getLastRequestedPermission();
        // Drops the activity queued for result before the permission is answered, so that the next
        // read returns the picker's intent.
        shadowOf(scan).getNextStartedActivityForResult();
        // A new int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported as granted.
        scan.onRequestPermissionsResult(permission.requestCode, permission.requestedPermissions,
                new int[permission.requestedPermissions.length]);
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        // The picker reply carries the generated file's path, and is returned under the extra key
        // IMAGE_PICKER_INFO.
        ImagePickerInfo chosen = new ImagePickerInfo(1, new ArrayList<>(Collections.singletonList(picture(code).getPath())),
                ImagePickerInfo.PickMode.CHOOSE_FROM_GALLERY);
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("IMAGE_PICKER_INFO", chosen));
        Intent crop = shadowOf(scan).getNextStartedActivityForResult().intent;
        // The crop screen is built from the intent the scan screen sent, so its own code produces
        // the result that is handed back.
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, crop).setup().get();
        new AppDriver().tapOnScreen(clip.findViewById(R.id.bt_ok));
        // Empties the app's queue of started activities, so that later peeks see only screens
        // started after the crop result is delivered.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the picker and crop screens, already handled
        }
        // Delivering the crop's result code and intent to the scan screen is what starts decoding
        // the picture.
        shadowOf(scan).receiveResult(crop, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        return scan;
    }

    /**
     * Each of the 400x400 pixels is black where the bit matrix is set and white elsewhere. The
     * file in the cache directory is overwritten on every call.
     */
    private static File picture(String code) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 400, 400);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(app().getCacheDir(), "doctor-code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void nextScreenStarted() {
        // peekNextStartedActivity leaves the intent in the queue, so the following P3App.started
        // call can still find it.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
    }

    @Test
    public void aDoctorsCodeLeadsToApplyingForAPrescription() throws Exception {
        scan("https://weixin.example/q/D20001");
        nextScreenStarted();
        UseMedicinalActivity advice = P3App.started(UseMedicinalActivity.class);
        waitUntil(() -> P3App.texts(advice).contains("降压方案用药建议："));
        assertTrue(P3App.texts(advice).toString(), P3App.texts(advice).contains("补充维生素用药建议："));

        AppDriver driver = new AppDriver();
        // The pack is found by its heading, and the tap on the next line searches only the
        // heading's parent, which selects this pack's 查看明细.
        android.view.View pack = P3App.find(advice.getWindow().getDecorView(), "降压方案用药建议：");
        P3App.tapText(driver, (android.view.View) pack.getParent(), "查看明细");
        MutSubUseMedicinalActivity detail = P3App.started(MutSubUseMedicinalActivity.class);
        waitUntil(() -> P3App.texts(detail).toString().contains("硝苯地平控释片"));
        P3App.tapText(driver, detail.getWindow().getDecorView(), "申请处方");
        nextScreenStarted();

        PrescriptionApplyActivity apply = P3App.started(PrescriptionApplyActivity.class);
        // Waits for both the title and the patient name, since the page loads its patient after
        // opening.
        waitUntil(() -> P3App.texts(apply).contains("处方申请") && P3App.texts(apply).toString().contains("张测试"));
        assertTrue(P3App.texts(apply).toString(), P3App.texts(apply).contains("¥32.50"));
        click(P3App.find(apply.getWindow().getDecorView(), "处方申请"));
        // The dialog is built after the tap, so the test waits until its okBT exists before
        // reading its texts.
        waitUntil(() -> AppDriver.dialog() != null && AppDriver.dialog().findViewById(com.ralvonia.medicalinterrogation.R.id.okBT) != null);
        assertTrue(AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).containsAll(java.util.List.of("申请处方", "确定向医生申请开具处方吗？")));
        click(AppDriver.dialog().findViewById(com.ralvonia.medicalinterrogation.R.id.okBT));
        waitUntil(() -> P3App.texts(apply).contains("已申请"));
        // The backend's advice packs now include an "application" field, which shows the request
        // was stored.
        assertTrue(backend.state().list("advicePacks").toString().contains("\"application\""));
    }

    /** Scans D20001 and taps 申请处方 on the advice of one of its packs, until the next screen starts. */
    private static void applyFor(String packName, String drug) throws Exception {
        scan("https://weixin.example/q/D20001");
        nextScreenStarted();
        UseMedicinalActivity advice = P3App.started(UseMedicinalActivity.class);
        waitUntil(() -> P3App.texts(advice).contains(packName + "用药建议："));
        AppDriver driver = new AppDriver();
        android.view.View pack = P3App.find(advice.getWindow().getDecorView(), packName + "用药建议：");
        P3App.tapText(driver, (android.view.View) pack.getParent(), "查看明细");
        MutSubUseMedicinalActivity detail = P3App.started(MutSubUseMedicinalActivity.class);
        waitUntil(() -> P3App.texts(detail).toString().contains(drug));
        P3App.tapText(driver, detail.getWindow().getDecorView(), "申请处方");
        nextScreenStarted();
    }

    /** The apply page of the advice of one of D20001's packs, with the patient shown. */
    private static PrescriptionApplyActivity applyPage(String packName, String drug) throws Exception {
        applyFor(packName, drug);
        PrescriptionApplyActivity apply = P3App.started(PrescriptionApplyActivity.class);
        waitUntil(() -> P3App.texts(apply).contains("处方申请") && P3App.texts(apply).toString().contains("张测试"));
        return apply;
    }

    @Test
    public void applyingWithNoArchiveAtTheDoctorAsksToCheckIn() throws Exception {
        // the account has not consulted or checked in with the doctor
        backend.state().list("consultations").remove(backend.state().find("consultations", "doctorId", "20001"));
        // With this doctor's consultation removed, applying opens
        // CheckInPatientRecordSelectorActivity instead of the apply page.
        applyFor("降压方案", "硝苯地平控释片");
        assertEquals(com.ralvonia.medicalinterrogation.ui.activity.CheckInPatientRecordSelectorActivity.class.getName(), P3App.nextScreen().getComponent().getClassName());
    }

    @Test
    public void eachPlusAddsOneAndAfterItsPauseTheTotalFollows() throws Exception {
        PrescriptionApplyActivity apply = applyPage("按需购药", "维生素C片");
        android.view.View add = apply.findViewById(com.ralvonia.medicalinterrogation.R.id.addIV);
        AppDriver driver = new AppDriver();
        click(add);
        // The total changes only after a pause, hence the polling. One tap shows ¥13.60 and a
        // second shows ¥20.40 with a quantity of 3, so each unit adds ¥6.80 (2 × 6.80 = 13.60, 3 ×
        // 6.80 = 20.40).
        for (int i = 0; i < 100 && !P3App.texts(apply).contains("¥13.60"); i++) {
            driver.pass(100);
        }
        click(add);
        for (int i = 0; i < 100 && !P3App.texts(apply).contains("¥20.40"); i++) {
            driver.pass(100);
        }
        java.util.List<String> shown = P3App.texts(apply);
        assertTrue(shown.toString(), shown.contains("3") && shown.contains("¥20.40"));
    }

    @Test
    public void theServicesNoteClosesFromItsCloseIcon() throws Exception {
        PrescriptionApplyActivity apply = applyPage("按需购药", "维生素C片");
        // The rl_security row opens a dialog, which ShadowDialog hands back as the latest one.
        click(apply.findViewById(com.ralvonia.medicalinterrogation.R.id.rl_security));
        android.app.Dialog services = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(services.isShowing());
        click(services.findViewById(com.ralvonia.medicalinterrogation.R.id.iv_close));
        assertFalse(services.isShowing());
    }

    @Test
    public void withSeveralDiagnosesTheRowAsksToChooseOne() throws Exception {
        PrescriptionApplyActivity apply = applyPage("高血压合并冠心病", "硝苯地平控释片");
        assertTrue(P3App.texts(apply).toString(), P3App.texts(apply).contains("医生开具了多个诊断，请选择一个"));
        click(apply.findViewById(com.ralvonia.medicalinterrogation.R.id.ll_diagnose));
        waitUntil(() -> shadowOf(app()).getLatestPopupWindow() != null);
        android.view.View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        // The popup's content is measured and laid out by hand at 1080x1600 so that its rows have
        // bounds tapText can hit.
        popup.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY));
        popup.layout(0, 0, 1080, 1600);
        P3App.tapText(new AppDriver(), popup, "冠心病");
        waitUntil(() -> P3App.texts(apply).contains("冠心病"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theControlsAreOnTheScreenAndTheLampAndTheBackArrowWork() {
        signIn();
        MiScanPrescriptionActivity.launch();
        MiScanPrescriptionActivity scan = P3App.started(MiScanPrescriptionActivity.class);
        // the phone makes the preview surface, and the camera is granted to it
        scan.surfaceCreated(((SurfaceView) scan.findViewById(R.id.scanner_view)).getHolder());
        // The camera permission request is answered with all zeros, that is, granted, in the same
        // way as in scan.
        ShadowActivity.PermissionsRequest permission = shadowOf(scan).getLastRequestedPermission();
        scan.onRequestPermissionsResult(permission.requestCode, permission.requestedPermissions,
                new int[permission.requestedPermissions.length]);
        TextView lamp = scan.findViewById(R.id.openFlashLampTV);
        // Each tap on the lamp row toggles the label, from 关闭灯光 back to 打开灯光.
        new AppDriver().tapOnScreen(scan.findViewById(R.id.openFlashLampLL));
        assertEquals("关闭灯光", lamp.getText().toString());
        new AppDriver().tapOnScreen(scan.findViewById(R.id.openFlashLampLL));
        assertEquals("打开灯光", lamp.getText().toString());
        new AppDriver().tapOnScreen(scan.findViewById(R.id.scanner_toolbar_back));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void anUnknownCodeIsReportedAndTheScreenStays() throws Exception {
        MiScanPrescriptionActivity scan = scan("https://weixin.example/q/unknown");
        // The toast is polled because the result arrives after decoding. The screen must not
        // finish, so the user can scan again.
        waitUntil(() -> "二维码已失效，请联系医生".equals(toast()));
        assertFalse(scan.isFinishing());
    }
}

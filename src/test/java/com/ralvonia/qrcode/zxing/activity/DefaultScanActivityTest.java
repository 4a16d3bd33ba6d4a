/*
 * Runs the scan screen with camera and storage permissions granted and a one-second beep.
 * scanFromAlbum walks the album button, the permission answer, the picker result and the crop
 * screen in that order. Each step reads the next intent the scan screen started for result and
 * feeds the answer back with receiveResult. The pictures are built here, either a QR code or a
 * blank white square, and outcomes are awaited because the screen reports them asynchronously.
 */
package com.ralvonia.qrcode.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.imagepicker.ImagePickerInfo;
import com.ralvonia.qrcode.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The generic scan screen (no caller in the app). The camera is a device, so the code is read
 * from a picture: album -> picker -> crop -> decode, and the text goes back to the caller.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DefaultScanActivityTest extends UserFlowTest {

    @Before
    public void phone() {
        // Granted up front so the permission check passes. The request is still made and answered
        // in scanFromAlbum.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // the scan beep plays as one second of sound
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static File picture(String name, String code) throws Exception {
        // A 400 by 400 white square. With a code, each pixel is set from a QR matrix of the same
        // size, so modules map one to one onto pixels.
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (code != null) {
            BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 400, 400);
            for (int x = 0; x < 400; x++) {
                for (int y = 0; y < 400; y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        File file = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the black and white modules are stored exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Album button, permission granted, the picture chosen in the picker and cropped as framed. */
    private static DefaultScanActivity scanFromAlbum(File picture) {
        DefaultScanActivity scan = Robolectric.buildActivity(DefaultScanActivity.class).setup().get();
        click(scan, R.id.albumLL);
        ShadowActivity.PermissionsRequest permission = shadowOf(scan).getLastRequestedPermission();
        // Drops the intent the permission request itself recorded, so the next read returns the
        // picker's.
        shadowOf(scan).getNextStartedActivityForResult();
        // A zero-filled array marks every requested permission as PERMISSION_GRANTED, which is 0.
        scan.onRequestPermissionsResult(permission.requestCode, permission.requestedPermissions,
                new int[permission.requestedPermissions.length]);

        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals("com.ralvonia.sdk.imagepicker.activity.PickerWrapperActivity", pick.getComponent().getClassName());
        // Shaped like the picker's own reply: one picture, taken from the gallery.
        ImagePickerInfo chosen = new ImagePickerInfo(1, new ArrayList<>(Collections.singletonList(picture.getPath())),
                ImagePickerInfo.PickMode.CHOOSE_FROM_GALLERY);
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("IMAGE_PICKER_INFO", chosen));

        Intent crop = shadowOf(scan).getNextStartedActivityForResult().intent;
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, crop).setup().get();
        click(clip, R.id.bt_ok);
        // The crop screen's own result, whatever it was, goes back to the scan screen.
        shadowOf(scan).receiveResult(crop, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        return scan;
    }

    @Test
    public void aCodeInAnAlbumPictureIsHandedToTheCaller() throws Exception {
        DefaultScanActivity scan = scanFromAlbum(picture("code.png", "https://m.example.com/scan?id=42"));
        waitUntil(scan::isFinishing);
        // Success is reported with result code 161 and the decoded text under qr_scan_result.
        assertEquals(161, shadowOf(scan).getResultCode());
        assertEquals("https://m.example.com/scan?id=42", shadowOf(scan).getResultIntent().getStringExtra("qr_scan_result"));
    }

    @Test
    public void aCameraCodeWithoutTextIsReportedAndTheScreenStays() {
        DefaultScanActivity scan = Robolectric.buildActivity(DefaultScanActivity.class).setup().get();
        // Calls the decode callback directly with an empty-text QR result and no bitmap.
        scan.handleDecode(new Result("", null, null, BarcodeFormat.QR_CODE), null);
        assertEquals(app().getString(R.string.scan_fail_se), toast());
        assertFalse(scan.isFinishing());
    }

    @Test
    public void aPictureWithoutCodeIsReportedAndTheScreenStays() throws Exception {
        DefaultScanActivity scan = scanFromAlbum(picture("blank.png", null));
        String failed = app().getString(R.string.scan_fail);
        // The toast comes after asynchronous decoding, so it is awaited rather than read at once.
        waitUntil(() -> failed.equals(toast()));
        assertFalse(scan.isFinishing());
    }
}

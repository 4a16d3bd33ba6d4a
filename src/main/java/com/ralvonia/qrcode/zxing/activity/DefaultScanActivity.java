/*
 * Hands decoded text back to the caller under "qr_scan_result" with result code 161, whatever the
 * success flag, without finishing the activity.
 */
package com.ralvonia.qrcode.zxing.activity;

import android.content.Intent;
import android.os.Bundle;

import app.scan.ui.BaseScanActivity;

/**
 * 扫描二维码默认的Activity
 */
public class DefaultScanActivity extends BaseScanActivity {
    @Override
    public void handleDecodeResult(String result, boolean success) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("qr_scan_result", result);
        intent.putExtras(bundle);
        setResult(161, intent);
    }
}

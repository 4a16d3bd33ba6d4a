package com.app.qrcode.scan.contract;

import android.graphics.Bitmap;

/**
 * Decoding a QR code from a picture for the scan screen.
 */
public interface CaptureContract {
    interface CaptureView {
        void onDecodeResult(String result);

        void onBitmapReady(Bitmap source);

        void onDecodeFailed();
    }
}

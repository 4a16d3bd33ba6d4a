package com.app.qrcode.scan.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public class MediaStoreUtils {

    /**
     * Has the media store (re)index a picture file.
     */
    public static void refreshImage(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}

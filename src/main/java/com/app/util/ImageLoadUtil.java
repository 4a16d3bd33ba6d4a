package com.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/** Reads a picture the app stored itself: from its cache folder by name, or from a file path. */
public class ImageLoadUtil {

    /** The picture kept under the path's file name in the app's cache folder, or null. */
    public static Bitmap decodeFromCache(Context context, String path, boolean thumbnail) {
        File file = new File(context.getCacheDir(), new File(path).getName());
        return file.isFile() ? decode(file.getPath(), thumbnail) : null;
    }

    public static Bitmap decodeFromFile(Context context, String path, boolean thumbnail) {
        return decode(path, thumbnail);
    }

    private static Bitmap decode(String path, boolean thumbnail) {
        return thumbnail ? BitmapUtils.decodeSampledBitmap(path, 250, 250) : BitmapFactory.decodeFile(path);
    }
}

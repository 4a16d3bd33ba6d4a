package cn.ralvonia.api.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's folders on external storage (saveDir, with images in imageDir) and file copies.
 */
public class FileUtils {
    public static String saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ralvonia";
    public static String imageDir = saveDir + File.separator + "images";

    /** Creates (if needed) the folder dirName under imageDir; "" means imageDir itself. */
    public static File createSDDir(String dirName) {
        File dir = new File(imageDir, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static void copyFile(File source, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** Copies source to target; an existing target is kept unless rewrite. Errors are logged. */
    public static void copyfile(File source, File target, boolean rewrite) {
        if (!source.isFile() || (target.exists() && !rewrite)) {
            return;
        }
        try {
            copyFile(source, target);
        } catch (IOException e) {
            LogUtils.e(e);
        }
    }

    /** Adds the image file to the media store; false when it could not be added. */
    public static boolean addImageToGallery(File file, Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        try {
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            return uri != null;
        } catch (Exception e) {
            LogUtils.e(e);
            return false;
        }
    }
}

package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.context.ContextManager;

/**
 * The app's storage folders (under its external files folder, or its internal one when there is
 * no external storage) and file copy helpers.
 */
public class StorageUtils {

    public static final String appDir = appRoot().getAbsolutePath();
    /** Compressed and saved images; no trailing separator. */
    public static final String imageDir = appDir + File.separator + "image";
    /** The same folder with a trailing separator, for building file names. */
    public static final String IMAGE_DIR = imageDir + File.separator;
    /** Copies of picked images kept until the upload is done. */
    public static final String IMG_CACHE_DIR = appDir + File.separator + "imgcache";

    private static File appRoot() {
        Context context = ContextManager.getContext();
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    /**
     * Creates the image folder, or a sub folder of it when subDir is not empty.
     */
    public static File createImageDir(String subDir) {
        File dir = subDir == null || subDir.isEmpty() ? new File(imageDir) : new File(imageDir, subDir);
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /**
     * Creates the file, and its parent folders, when it does not exist yet.
     */
    public static File ensureFileExists(String path) {
        File file = new File(path);
        try {
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            if (!file.exists()) file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static void copyFile(File source, File target) throws IOException {
        if (target.getParentFile() != null) target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * An existing target is kept unless overwrite is true. Failures are printed, not thrown.
     */
    public static void copyFileWithOverwrite(File source, File target, boolean overwrite) {
        if (target.exists() && !overwrite) return;
        try {
            copyFile(source, target);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bytes to path, appending or replacing; the parent folders are created.
     */
    public static boolean writeFile(byte[] data, String path, boolean append) {
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes the folder and everything in it.
     */
    public static void deleteDirectory(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }

    /**
     * Adds the image to the gallery (MediaStore); false when it is missing or cannot be added.
     */
    public static boolean saveImageToGallery(File file, Context context) {
        if (file == null || !file.exists()) return false;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) return false;
            try (OutputStream out = context.getContentResolver().openOutputStream(uri);
                 InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

/*
 * Resolves the image cache directory and derives a file's extension and its okhttp MediaType from
 * the file name.
 */
package app.im.util;

import android.content.Context;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;

import okhttp3.MediaType;

public class FileUtil {

    public static final String IMAGE_DIR = "img/";

    public static String getImageCacheDir(Context context) {
        File cacheDir = context.getExternalCacheDir();
        // Falls back to the internal cache when no external cache is available; the returned path
        // ends with a separator, so a file name can be appended directly.
        String dir = (cacheDir != null ? cacheDir : context.getCacheDir()) + File.separator + IMAGE_DIR;

        if (!new File(dir).exists()) {
            new File(dir).mkdirs();
        }

        return dir;
    }

    public static String getFileExtension(String fileName) {
        String extension = "";

        // Takes the text after the last dot: "a.tar.gz" gives ".gz", "readme" gives "", and
        // "name." gives "" because split drops the trailing empty part.
        String[] parts = fileName.split("\\.");

        if (parts.length > 1) {
            extension = "." + parts[parts.length - 1];
        }

        return extension;
    }

    public static MediaType getMediaType(String fileName) {
        FileNameMap fnm = URLConnection.getFileNameMap();

        // Removes every '#' before the lookup; a null result means the name maps to no known type.
        String type = fnm.getContentTypeFor(fileName.replace("#", ""));

        if (type == null) {
            type = "application/octet-stream";
        }

        return MediaType.get(type);
    }
}

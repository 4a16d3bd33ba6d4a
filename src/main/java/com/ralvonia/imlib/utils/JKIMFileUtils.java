/*
 * File helpers: creating the image cache directory, taking a filename's last extension, and
 * guessing a MediaType from a filename for uploads.
 */
package com.ralvonia.imlib.utils;

import android.content.Context;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;

import okhttp3.MediaType;

/**
 * <p>
 * 文件工具类
 */
public class JKIMFileUtils {

    public static final String imgCacheDir = "img/";
    public static String createImgCacheDir(Context context) {
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache directory is used instead.
        File baseDir=context.getExternalCacheDir();
        if(baseDir==null){
            baseDir=context.getCacheDir();
        }
        // The returned path ends with the "img/" segment and a trailing separator, so callers can
        // append file names directly.
        String path=baseDir.getAbsolutePath()+File.separator+imgCacheDir;
        if(!new File(path).exists()){
            new File(path).mkdirs();
        }
        return path;
    }

    /**
     * 获取文件后缀名
     */
    public static String getExtName(String filename) {
        // Splits on a literal dot and keeps only the last segment. "a.tar.gz" gives ".gz", and
        // "readme" gives "".
        String[] walls = filename.split("\\.");
        if (walls.length > 1) {
            return "." + walls[walls.length - 1];
        } else {
            return "";
        }
    }

    /**
     * 根据文件名取得媒体类型
     */
    public static MediaType guessMimeType(String fileName) {
        // '#' is stripped before the lookup. When the JDK file-name map knows no type, the result
        // defaults to application/octet-stream.
        fileName=fileName.replace("#","");
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentType = fileNameMap.getContentTypeFor(fileName);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        return MediaType.parse(contentType);
    }

}

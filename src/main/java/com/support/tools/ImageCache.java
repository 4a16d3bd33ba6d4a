package com.support.tools;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * The image cache of the settings screen's "clear cache": Glide's memory cache and its disk cache
 * folder.
 */
public class ImageCache {

    public static void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    /** Deletes the files of Glide's disk cache folder at once, on the calling thread. */
    public static void clearDisk(Context context) {
        delete(Glide.getPhotoCacheDir(context));
    }

    private static void delete(File file) {
        if (file == null) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
                child.delete();
            }
        }
    }
}

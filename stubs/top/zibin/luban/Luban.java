// Stand-in for Luban 1.1.x (top.zibin.luban), not served by Maven Central: only what this app calls.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Image compression: each image above ignoreBy KB is decoded at a reduced size (its shorter side brought
 * near 1280 px, or the longer near 1920 px) and written as a JPEG into the target directory; smaller files and
 * files that are not images come back unchanged.
 */
public class Luban {

    private static final int QUALITY = 60;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<File> files = new ArrayList<>();
        private int ignoreByKb = 100;
        private String targetDir;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            files.add(file);
            return this;
        }

        /** Paths (String) or Files. */
        public <T> Builder load(List<T> list) {
            for (T item : list) {
                if (item instanceof File) files.add((File) item);
                else if (item != null) files.add(new File(item.toString()));
            }
            return this;
        }

        /** Files of at most this many KB are not compressed. */
        public Builder ignoreBy(int size) {
            ignoreByKb = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        /** Compresses synchronously; one output file per input, in order. */
        public List<File> get() throws IOException {
            List<File> results = new ArrayList<>();
            for (File file : files) results.add(compress(file));
            return results;
        }

        private File compress(File source) throws IOException {
            if (!source.exists()) throw new IOException("no such image: " + source);
            if (source.length() <= ignoreByKb * 1024L) return source;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getPath(), options);
            if (options.outWidth <= 0 || options.outHeight <= 0) return source;
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
            if (bitmap == null) return source;
            File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            File target = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
            try (OutputStream out = new FileOutputStream(target)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) throw new IOException("compress failed");
            } finally {
                bitmap.recycle();
            }
            return target;
        }

        private static int sampleSize(int width, int height) {
            int shortSide = Math.min(width, height), longSide = Math.max(width, height);
            int sample = 1;
            while (shortSide / (sample * 2) >= 1280 || longSide / (sample * 2) >= 1920) sample *= 2;
            return sample;
        }
    }
}

// Stand-in for trinea android-common (cn.trinea.android.common), not served by Maven Central: only what this app calls.
package cn.trinea.android.common.service.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.trinea.android.common.entity.CacheObject;
import cn.trinea.android.common.entity.FailedReason;
import cn.trinea.android.common.service.CacheFullRemoveType;
import cn.trinea.android.common.service.FileNameRule;

/**
 * Images cached as files: get(url, view) shows the cached file at once, or downloads it in the background and
 * shows it when it arrives. An ImageView gets the bitmap set; the callback listener hears every step.
 */
public class ImageSDCardCache {

    /**
     * The default folder here lies under the JVM temp directory. The library puts its default on
     * external storage.
     */
    public static final String DEFAULT_CACHE_FOLDER =
            System.getProperty("java.io.tmpdir") + File.separator + "ImageSDCardCache";
    private static final int MAX_SIZE = 512;

    public interface OnImageSDCallbackListener {
        void onPreGet(String imageUrl, View view);

        void onGetNotInCache(String imageUrl, View view);

        void onGetSuccess(String imageUrl, String imagePath, View view, boolean isInCache);

        void onGetFailed(String imageUrl, String imagePath, View view, FailedReason failedReason);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Map<String, CacheObject<String>> entries = new LinkedHashMap<>();
    /** Views waiting for each URL being downloaded. */
    private final Map<String, List<View>> waiting = new HashMap<>();
    private OnImageSDCallbackListener onImageSDCallbackListener;
    private FileNameRule fileNameRule = new FileNameRuleImageUrl();
    private CacheFullRemoveType<String> cacheFullRemoveType = new RemoveTypeLastUsedTimeFirst<>();
    private int httpReadTimeOut = -1;
    private boolean openWaitingQueue = true;
    private long validTime = -1;
    private String cacheFolder = DEFAULT_CACHE_FOLDER;

    public void setOnImageSDCallbackListener(OnImageSDCallbackListener listener) {
        onImageSDCallbackListener = listener;
    }

    public void setFileNameRule(FileNameRule fileNameRule) {
        this.fileNameRule = fileNameRule;
    }

    public void setCacheFullRemoveType(CacheFullRemoveType<String> cacheFullRemoveType) {
        this.cacheFullRemoveType = cacheFullRemoveType;
    }

    /** Read timeout (ms) of a download; negative = the platform default. */
    public void setHttpReadTimeOut(int readTimeOutMillis) {
        httpReadTimeOut = readTimeOutMillis;
    }

    /** true: every view asking for an image being downloaded is told; false: only the last one. */
    public void setOpenWaitingQueue(boolean openWaitingQueue) {
        this.openWaitingQueue = openWaitingQueue;
    }

    /** How long (ms) a cached file stays valid; negative = forever. */
    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    /** Shows the image in the view, from the cache or once downloaded (as get). */
    public void loadImage(String imageUrl, View view) {
        get(imageUrl, view);
    }

    /** @return whether the image was in the cache (and has been shown) */
    public boolean get(String imageUrl, View view) {
        if (imageUrl == null || imageUrl.isEmpty()) return false;
        if (onImageSDCallbackListener != null) onImageSDCallbackListener.onPreGet(imageUrl, view);
        File file = new File(cacheFolder, fileNameRule.getFileName(imageUrl));
        synchronized (entries) {
            CacheObject<String> entry = entries.get(imageUrl);
            boolean valid = file.isFile() && (validTime < 0 || System.currentTimeMillis() - file.lastModified() <= validTime);
            if (valid) {
                if (entry == null) put(imageUrl, file.getPath());
                else entry.used();
                deliver(imageUrl, file, view, true);
                return true;
            }
        }
        if (onImageSDCallbackListener != null) onImageSDCallbackListener.onGetNotInCache(imageUrl, view);
        synchronized (waiting) {
            List<View> views = waiting.get(imageUrl);
            if (views != null) {
                if (!openWaitingQueue) views.clear();
                views.add(view);
                return false;
            }
            views = new ArrayList<>();
            views.add(view);
            waiting.put(imageUrl, views);
        }
        executor.execute(() -> {
            Exception failure = null;
            try {
                download(imageUrl, file);
                synchronized (entries) {
                    put(imageUrl, file.getPath());
                }
            } catch (IOException e) {
                failure = e;
            }
            Exception error = failure;
            main.post(() -> {
                List<View> views;
                synchronized (waiting) {
                    views = waiting.remove(imageUrl);
                }
                for (View v : views != null ? views : Collections.<View>emptyList()) {
                    if (error == null) {
                        deliver(imageUrl, file, v, false);
                    } else if (onImageSDCallbackListener != null) {
                        onImageSDCallbackListener.onGetFailed(imageUrl, file.getPath(), v, new FailedReason(error));
                    }
                }
            });
        });
        return false;
    }

    private void deliver(String imageUrl, File file, View view, boolean inCache) {
        if (view instanceof ImageView) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) ((ImageView) view).setImageBitmap(bitmap);
        }
        if (onImageSDCallbackListener != null) {
            onImageSDCallbackListener.onGetSuccess(imageUrl, file.getPath(), view, inCache);
        }
    }

    /** Adds an entry; when the cache is full, drops the entry the remove type ranks first, with its file. */
    private void put(String imageUrl, String path) {
        entries.put(imageUrl, new CacheObject<>(path));
        while (entries.size() > MAX_SIZE) {
            String victim = null;
            CacheObject<String> lowest = null;
            for (Map.Entry<String, CacheObject<String>> e : entries.entrySet()) {
                if (lowest == null || cacheFullRemoveType.compare(e.getValue(), lowest) < 0) {
                    victim = e.getKey();
                    lowest = e.getValue();
                }
            }
            entries.remove(victim);
            new File(lowest.getData()).delete();
        }
    }

    private void download(String imageUrl, File target) throws IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
        if (httpReadTimeOut >= 0) connection.setReadTimeout(httpReadTimeOut);
        File partial = new File(target.getPath() + ".part");
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } finally {
            connection.disconnect();
        }
        if (!partial.renameTo(target)) throw new IOException("cannot write " + target);
    }
}

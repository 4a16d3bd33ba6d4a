// Stand-in for the Logan log SDK (com.dianping.logan), which cannot be had here (its engine is native): a small working replacement.
// w() buffers lines, f() appends them as plain text to one file a day (named yyyy-MM-dd) under the configured path, getAllFilesInfo()
// lists those files, and s() hands a copy of each asked day's file to the app's SendLogRunnable on a worker thread.
package com.dianping.logan;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Logan {
    private static final String TAG = "Logan";
    private static final int FLUSH_SIZE = 16 * 1024;
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "logan-send");
        thread.setDaemon(true);
        return thread;
    });
    private static final StringBuilder BUFFER = new StringBuilder();
    private static LoganConfig config;
    private static boolean debug;

    public static void init(LoganConfig loganConfig) {
        config = loganConfig;
        new File(config.path).mkdirs();
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /** Buffers one line: time, thread, type and text. Lines written before init are dropped. */
    public static void w(String log, int type) {
        if (config == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        synchronized (BUFFER) {
            BUFFER.append(time).append('\t').append(Thread.currentThread().getName()).append('\t')
                    .append(type).append('\t').append(log).append('\n');
            if (BUFFER.length() >= FLUSH_SIZE) {
                f();
            }
        }
        if (debug) {
            Log.d(TAG, log);
        }
    }

    /** Flush: appends the buffered lines to today's file, up to the configured size of one file. */
    public static void f() {
        if (config == null) {
            return;
        }
        synchronized (BUFFER) {
            if (BUFFER.length() == 0) {
                return;
            }
            File file = new File(config.path, today());
            byte[] bytes = BUFFER.toString().getBytes(StandardCharsets.UTF_8);
            BUFFER.setLength(0);
            if (file.length() + bytes.length > config.maxFile) {
                return;
            }
            try (OutputStream out = new FileOutputStream(file, true)) {
                out.write(bytes);
            } catch (IOException e) {
                Log.w(TAG, "write failed", e);
            }
        }
    }

    /** Send: flushes, then for each day with a log file hands a ".copy" of it to the runnable, one at a time. */
    public static void s(String[] dates, final SendLogRunnable runnable) {
        if (config == null || dates == null) {
            return;
        }
        f();
        for (final String date : dates) {
            final File file = new File(config.path, date);
            if (!file.isFile()) {
                continue;
            }
            WORKER.execute(() -> {
                File copy = new File(config.path, date + ".copy");
                try {
                    copyFile(file, copy);
                    runnable.sendLog(copy);
                    runnable.awaitFinish();
                } catch (IOException e) {
                    Log.w(TAG, "copy failed", e);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }
    }

    /** Day (yyyy-MM-dd) to file size in bytes, for every day that has a log file. */
    public static Map<String, Long> getAllFilesInfo() {
        Map<String, Long> info = new HashMap<>();
        File[] files = config == null ? null : new File(config.path).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && !file.getName().endsWith(".copy")) {
                    info.put(file.getName(), file.length());
                }
            }
        }
        return info;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private static void copyFile(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }
}

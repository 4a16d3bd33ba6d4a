/*
 * Downloads a URL over HttpURLConnection into a file and reports start, per-chunk progress,
 * completion and failure to an optional DownloadListener. download moves the transfer onto a new
 * thread when the caller's thread is named "main"; otherwise it runs on the caller's thread, so
 * listener callbacks arrive on whichever of these threads does the work. downloadInternal
 * connects, prepares the parent directory, copies the body in 1 KB chunks and closes both streams
 * in its finally block.
 */
package app.download;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

    private static final String MAIN_THREAD_NAME = "main";
    /**
     * The class has no instance fields, so the one shared instance carries no per-download state
     * and concurrent downloads do not interfere through it.
     */
    private static FileDownloader INSTANCE = new FileDownloader();

    public interface DownloadListener {
        void onStart(long fileSize);

        void onProgress(long progressLen, float progress, float speed);

        void onComplete(long fileSize);

        void onFailure(String err);
    }

    public static FileDownloader getInstance() {
        return INSTANCE;
    }


    public void download(Context context, String urlString, DownloadListener listener, File targetFile) {
        // main thread
        if (MAIN_THREAD_NAME.equalsIgnoreCase(Thread.currentThread().getName())) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    downloadInternal(context, urlString, listener, targetFile);
                }
            };

            thread.start();
        } else {
            // Off the main thread the call blocks until the download completes or fails.
            FileDownloader.this.downloadInternal(context, urlString, listener, targetFile);
        }
    }

    private void downloadInternal(Context context, String urlString, DownloadListener listener, File targetFile) {
        InputStream is = null;
        FileOutputStream os = null;
        try {
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(60000);
            conn.setReadTimeout(60000);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setDoInput(true);
            conn.setUseCaches(false);

            // 连接
            conn.connect();
            // 获取文件大小
            long length = conn.getContentLength();

            if (listener != null) {
                listener.onStart(length);
            }

            // 创建文件
            File parentFile = targetFile.getParentFile();
            // A missing parent is created; a parent that exists as a plain file is deleted and
            // recreated, and if the delete fails nothing is created and opening the output fails
            // into the catch. A targetFile with no parent throws here and is reported through
            // onFailure.
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            } else if (!parentFile.isDirectory()) {
                if (parentFile.delete()) {
                    parentFile.mkdirs();
                }
            }

            // 获取输入流
            is = conn.getInputStream();
            // MODE_WORLD_READABLE throws SecurityException from Android N on. Below N only
            // targetFile's name is used: openFileOutput creates that file in the app's internal
            // files directory, whatever directory targetFile names.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                os = context.openFileOutput(targetFile.getName(), Context.MODE_WORLD_READABLE);
            } else {
                os = new FileOutputStream(targetFile);
            }

            byte[] buffer = new byte[1024];
            int len;
            // 临时上次更新时间, 计算下载速度要用
            long tmpTime = System.currentTimeMillis();
            long progressLen = 0;
            while ((len = is.read(buffer)) != -1) {

                progressLen += len;
                // 写入文件
                os.write(buffer, 0, len);

                // Progress needs a positive length. The fraction for 512 of 2048 bytes is 0.25.
                // Speed is this chunk's bytes divided by the milliseconds since the previous
                // chunk: 1024 bytes after 4 ms gives 256 bytes per ms, and two reads within the
                // same millisecond divide by zero in float and give Infinity.
                if (listener != null && length > 0) {
                    listener.onProgress(progressLen, ((float) progressLen / length),
                            ((float) len / (System.currentTimeMillis() - tmpTime)));
                }

                // The timestamp resets after every chunk, so each speed value measures a single
                // chunk and is not an average.
                tmpTime = System.currentTimeMillis();

            }

            if (listener != null) {
                // onComplete receives the header length, not the bytes counted in progressLen, so
                // it receives -1 when the length was unknown.
                listener.onComplete(length);
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e.getMessage());
            }
        } finally {
            // The output is closed before the input, and an IOException while closing the output
            // skips closing the input.
            try {
                // 关闭输入输出流
                if (os != null) {
                    os.close();
                }

                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

}

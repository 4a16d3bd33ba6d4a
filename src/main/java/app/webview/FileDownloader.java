/*
 * Downloads a URL to a file with OkHttp and reports progress, success or failure through a
 * DownloadCallback posted to the main looper. download enqueues the request and returns the Call
 * so the caller can cancel it. onResponse rejects bodies over 2 MiB off Wi-Fi unless allowLarge is
 * set, then streams the body in 2 KB chunks into dirPath/fileName. getInstance shares one lazily
 * created downloader whose client has 60-second connect and read timeouts.
 */
package app.webview;

import app.context.ContextManager;
import cn.ralvonia.api.utils.WeakHandler;
import app.util.NetworkUtils;

import cn.ralvonia.api.utils.LogUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * 功    能：文件下载工具类
 */
public class FileDownloader {

    private final OkHttpClient okHttpClient;
    /**
     * Built on the main looper, so every DownloadCallback method runs on the main thread.
     */
    public WeakHandler mainHandler;
    private static FileDownloader instance;

    /**
     * 懒汉--单例模式
     */
    public static FileDownloader getInstance() {
        // Created on the first call and reused afterwards; the constructor is public, so separate
        // instances with their own client can also exist.
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }


    public FileDownloader() {
        mainHandler = new WeakHandler(ContextManager.getContext().getMainLooper(), null);
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        okHttpClient = builder.build();
    }

    /**
     * Returns at once; all results arrive later through callback, and a null-bodied or failed
     * request still ends in exactly one onError or onSuccess post unless it was cancelled.
     */
    public Call download(String url, String dirPath, String fileName,
                         boolean allowLarge, DownloadCallback callback) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        //异步请求数据
        call.enqueue(new Callback() {

            //请求失败的回调方法
            @Override
            public void onFailure(Call call, IOException e) {
                //这里的失败包括了cancel导致的失败，这时不需要做操作
                if (e.toString().contains("closed")) {
                    LogUtils.e(LogUtils.LogCategory.NETWORK_LOG, "download file cancel: " + url, e);
                }
                //一般的联网失败
                else {
                    // Only failures that are not treated as a cancel reach the callback; a
                    // cancelled call is just logged.
                    mainHandler.post(() -> callback.onError(e));
                    LogUtils.e(LogUtils.LogCategory.NETWORK_LOG, "download file error: " + url, e);
                }
            }

            //请求成功的回调方法
            @Override
            public void onResponse(Call call, Response response) {
                //内容太大
                if (!NetworkUtils.isWifi(ContextManager.getContext()) && !allowLarge
                        && response.body() != null
                        && response.body().contentLength() > 1024 * 1024 * 2) {
                    // Applies only off Wi-Fi, with allowLarge false, when the reported length
                    // exceeds 2 MiB (2 * 1024 * 1024 = 2,097,152 bytes).
                    mainHandler.post(() -> callback.onError(new ContentTooLargeException(response.body().contentLength())));
                    LogUtils.e(LogUtils.LogCategory.NETWORK_LOG, "large file --" + response.body().contentLength() / 1024f / 1024f + "M: " + url);
                    // Cancelling here stops the body from being read. A body of unknown length
                    // reports -1, so it never takes this branch and is downloaded.
                    call.cancel();
                    return;
                }

                //内容正常
                byte[] buffer = new byte[1024 * 2];
                int len;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                File dir = new File(dirPath);
                if (!dir.exists()) {
                    // The mkdirs result is not checked; if the directory still cannot be used,
                    // opening the FileOutputStream throws and the error goes to onError.
                    dir.mkdirs();
                }
                // An existing file with this name is overwritten when the output stream is opened.
                File file = new File(dir, fileName);
                InputStream is = null;
                try {
                    is = response.body().byteStream();
                    // A non-2xx status reports an IOException such as "HTTP 404" and returns
                    // before any file is opened; the finally still closes the body stream.
                    if (!response.isSuccessful()) {
                        IOException error = new IOException("HTTP " + response.code());
                        mainHandler.post(() -> callback.onError(error));
                        return;
                    }
                    // Length from the response, or -1 when the server does not give one.
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        sum += len;
                        // Progress is posted after every chunk, so the same percentage can repeat;
                        // e.g. 1,048,576 of 4,194,304 bytes gives 0.25 * 100 = 25. With no known
                        // length, no progress is posted.
                        if (total > 0) {
                            int progress = (int) (sum * 1.0f / total * 100);
                            mainHandler.post(() -> callback.onProgress(progress));
                        }
                    }
                    // onSuccess is posted only after the whole body is written and flushed.
                    fos.flush();
                    // 下载完成
                    mainHandler.post(() -> callback.onSuccess(file));
                } catch (Exception e) {
                    // Read and write failures are logged and reported through onError.
                    mainHandler.post(() -> callback.onError(e));
                    LogUtils.e(LogUtils.LogCategory.NETWORK_LOG, "download file error: " + url, e);
                } finally {
                    try {
                        // Both streams are closed here on every path, including the early
                        // HTTP-error return.
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (Exception e) {
                        LogUtils.e(LogUtils.LogCategory.NETWORK_LOG, "download file error: " + url, e);
                    }
                }
            }
        });
        return call;
    }

    /**
     * Every method is invoked through mainHandler, so implementations run on the main thread.
     */
    public interface DownloadCallback {
        void onSuccess(File file);

        void onError(Exception e);

        void onProgress(int progress);
    }

    /**
     * Passed to onError when the off-Wi-Fi size check rejects a body.
     */
    public static class ContentTooLargeException extends IllegalArgumentException {
        /**
         * Reported body length in bytes, as returned by contentLength.
         */
        public long size;

        public ContentTooLargeException(long size) {
            this.size = size;
        }

        public long getSize() {
            return size;
        }
    }
}

/*
 * Downloads a URL into a directory and reports progress, success or failure to a listener.
 * download queues the request on OkHttp. In onResponse the code makes sure the directory exists,
 * streams the body in 2 KB chunks into a file named after the last URL path segment, and reports
 * percentages while the length is known. One OkHttpClient is shared through a lazily created
 * singleton.
 */
package app.chat.helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import androidx.annotation.NonNull;

public class FileDownloader {
    private static FileDownloader instance;

    private final OkHttpClient httpClient = new OkHttpClient();

    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    private FileDownloader() {
    }

    /**
     * mkdirs returns false when the directory already exists; in every case the absolute path is
     * returned, whether or not the directory now exists.
     */
    private String createDirectory(String dir) throws IOException {
        File file = new File(dir);
        if (!file.mkdirs()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * Returns at once. The listener is called on an OkHttp dispatcher thread, not on the caller's,
     * so UI work in it has to be posted to the main thread.
     */
    public void download(final String url, final String dir, DownloadListener downloadListener) {
        Request request = new Request.Builder().url(url).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // Network-level failures and any exception while writing both end in onFailure.
                downloadListener.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                String dirPath = createDirectory(dir);
                try {
                    is = response.body().byteStream();
                    // A non-2xx status is turned into an exception so that it reaches onFailure
                    // through the catch.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    long total = response.body().contentLength();
                    // An existing file with the same name is overwritten, not appended to.
                    File file = new File(dirPath, getFileName(url));
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // contentLength is -1 when the response gives no length, and then no
                        // progress is reported. Example: after 1024 of 4096 bytes, 1024 / 4096 *
                        // 100 gives 25.
                        if (total > 0) {
                            int progress = (int) (sum * 1.0f / total * 100);
                            downloadListener.onProgress(progress);
                        }
                    }
                    fos.flush();
                    downloadListener.onSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    downloadListener.onFailure();
                } finally {
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @NonNull
    public String getFileName(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public interface DownloadListener {
        void onSuccess();

        void onProgress(int currentLength);

        void onFailure();

    }

}

/*
 * Parses the page's JSON and works out a local file name. It then downloads on a new thread with
 * OkHttp and posts the outcome to the given handler, which shows a failure toast or opens a share
 * chooser. The handler has to run on the main thread, because it shows a toast and starts an
 * activity. webView is not used.
 */
package hc.mhis.paic.com.essclibrary.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.login.ImageUtils;
import app.util.StorageUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file a card page offers ({"url", "fileName"}) and hands it to a share chooser.
 */
public class DownLoadAndShareUtil {

    public static void downLoadAndShareFile(String data, WebView webView, Handler handler, Activity activity) {
        JSONObject request = JSON.parseObject(data);
        String url = request == null ? null : request.getString("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String name = request.getString("fileName");
        // Without fileName, the URL's last path segment is used; a URL ending in /a/report.pdf
        // gives report.pdf.
        String fileName = TextUtils.isEmpty(name) ? Uri.parse(url).getLastPathSegment() : name;
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        File file = new File(StorageUtils.appDir + File.separator + "essc",
                new File(fileName).getName());
        new Thread(() -> {
            boolean done = false;
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    file.getParentFile().mkdirs();
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // Set only after the copy finishes without throwing, so any exception or
                    // non-success status leads to the failure toast.
                    done = true;
                }
            } catch (Exception ignored) {
                // reported below
            }
            // Copied into an effectively final local because the lambda cannot capture done, which
            // is reassigned.
            boolean ok = done;
            handler.post(() -> {
                if (!ok) {
                    Toast.makeText(activity, "文件下载失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("application/pdf");
                share.putExtra(Intent.EXTRA_STREAM, ImageUtils.getFileUri(activity, file));
                // Lets the receiving app read the content URI.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(share, "分享文件"));
            });
        }).start();
    }
}

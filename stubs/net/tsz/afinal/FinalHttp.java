// Stand-in for afinal 0.5.x (net.tsz.afinal), not served by Maven Central: only what this app calls.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.FormBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Asynchronous HTTP POST of a form, multipart with its files. The response body is handed to the
 * callback's onSuccess as a String; any error or non-2xx status goes to onFailure.
 */
public class FinalHttp {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    public <T> void post(String url, AjaxParams params, AjaxCallBack<T> callBack) {
        main.post(callBack::onStart);
        EXECUTOR.execute(() -> {
            try {
                Request request = new Request.Builder().url(url).post(body(params, callBack)).build();
                try (Response response = client.newCall(request).execute()) {
                    String text = response.body() != null ? response.body().string() : "";
                    if (response.isSuccessful()) main.post(() -> callBack.onSuccess((T) text));
                    else main.post(() -> callBack.onFailure(new IOException("HTTP " + response.code()), text));
                }
            } catch (Exception e) {
                main.post(() -> callBack.onFailure(e, String.valueOf(e.getMessage())));
            }
        });
    }

    private RequestBody body(AjaxParams params, AjaxCallBack<?> callBack) {
        // With no file params, this stub posts an empty form, because its AjaxParams holds files
        // only; afinal's AjaxParams also carries string fields and sends them URL-encoded when
        // there is no file.
        if (params == null || params.fileParams().isEmpty()) return new FormBody.Builder().build();
        long total = 0;
        for (File f : params.fileParams().values()) total += f.length();
        final long count = total;
        final long[] sent = {0};
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, File> e : params.fileParams().entrySet()) {
            File file = e.getValue();
            multipart.addFormDataPart(e.getKey(), file.getName(), new RequestBody() {
                @Override
                public MediaType contentType() {
                    return MediaType.parse("application/octet-stream");
                }

                @Override
                public long contentLength() {
                    return file.length();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    try (Source source = Okio.source(file)) {
                        for (long n; (n = source.read(sink.buffer(), 8192)) != -1; ) {
                            sink.flush();
                            sent[0] += n;
                            long current = sent[0];
                            main.post(() -> callBack.onLoading(count, current));
                        }
                    }
                }
            });
        }
        return multipart.build();
    }
}

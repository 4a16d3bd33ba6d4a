/*
 * Builds and sends the SDK's HTTP POST requests with OkHttp. Every form or multipart body starts
 * with the same five fields taken from the PelvadorSDK singleton. Every request carries its atom
 * header, and its path is appended to mAPIHost or to a given base URL, so PelvadorSDK.init must
 * run first. Three lazily created shared clients differ in cache and timeouts, and all use the TLS
 * factory and verifiers defined here, which delegate to the platform's default checks. initSDK
 * blocks, sendMsg queues its call, and ProgressRequestBody streams a file while posting progress
 * to the main thread.
 */
package com.pelvador.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelvador.logmanager.L;

import java.io.File;
import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Request;
import okhttp3.Cache;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import okio.BufferedSink;
import okio.Okio;

public final class VHAPI {
    private static final String client = "android";
    private static final String TAG = "VHAPI";
    private static OkHttpClient mOkHttpClient = null;
    public static OkHttpClient mCacheClient = null;
    private static OkHttpClient uploadClient = null;

    /**
     * okhttp  设置https请求
     */
    private static SSLSocketFactory createSSLSocketFactory() {
        // Builds a TLS context whose only trust manager is TrustAllCerts, which forwards to the
        // system default. Any setup exception leaves the result null.
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new TrustAllCerts()}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }

        return ssfFactory;
    }

    /**
     * 初始化Builder
     *
     * @param accessToken
     */
    public static okhttp3.FormBody.Builder getBaseBuilder(String accessToken) {
        // The SDK fields are read at call time, so an ID or package check changed later shows up
        // in the next request.
        return new okhttp3.FormBody.Builder()
                .add("client", client)
                .add("app_id", PelvadorSDK.getInstance().APP_ID)
                .add("package_check", PelvadorSDK.getInstance().packageCheck)
                .add("third_party_user_id", PelvadorSDK.getInstance().mUserId)
                .add("access_token", accessToken);
    }

    // 设置缓存目录
    public static OkHttpClient getCacheClient(Context context) {
        // The context is used only on the first call. The disk cache is 10 * 1024 * 1024 =
        // 10,485,760 bytes in the "vhapi" folder under the app cache directory. Its 3-second
        // connect timeout is the shortest of the three clients.
        if (mCacheClient == null) {
            File cacheDirectory = new File(context.getCacheDir(), "vhapi");
            Cache cache = new Cache(cacheDirectory, 10 * 1024 * 1024);
            mCacheClient = new OkHttpClient
                    .Builder()
                    .cache(cache)
                    .sslSocketFactory(createSSLSocketFactory(), new TrustAllCerts())
                    .hostnameVerifier(new TrustAllHostnameVerifier())
                    .connectTimeout(3, TimeUnit.SECONDS)
                    .build();
        }

        return mCacheClient;
    }

    /**
     * 带文件的请求Builder
     *
     * @param accessToken
     */
    public static okhttp3.MultipartBody.Builder getMultipartBodyBuild(String accessToken) {
        // Same five leading fields as getBaseBuilder, encoded as multipart/form-data so file parts
        // can be added after them.
        return new okhttp3.MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("client", client)
                .addFormDataPart("app_id", PelvadorSDK.getInstance().APP_ID)
                .addFormDataPart("package_check", PelvadorSDK.getInstance().packageCheck)
                .addFormDataPart("third_party_user_id", PelvadorSDK.getInstance().mUserId)
                .addFormDataPart("access_token", accessToken);
    }

    // okhttp 对象 设置超时
    public static OkHttpClient getOkHttpClient() {

        // General client: 10-second connect timeout, with OkHttp's default read and write
        // timeouts.
        if (mOkHttpClient == null) {

            mOkHttpClient = new OkHttpClient
                    .Builder()
                    .sslSocketFactory(createSSLSocketFactory(), new TrustAllCerts())
                    .hostnameVerifier(new TrustAllHostnameVerifier())
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .build();
        }

        return mOkHttpClient;
    }

    /**
     * 创建Request
     *
     * @param path
     * @param from
     */
    public static Request getRequest(String path, RequestBody from) {
        // Always a POST. The path is appended to mAPIHost with no separator added, so with the
        // default host "v2/init/start" follows the "/sdk/" base directly.
        okhttp3.Request.Builder builder = new Request
                .Builder()
                .addHeader("atom", PelvadorSDK.getInstance().mAtom)
                .url(PelvadorSDK.getInstance().mAPIHost + path)
                .post(from);

        return builder.build();
    }

    // 设置上传okhttp
    public static OkHttpClient getUploadOKHttpClient() {
        // The 60-second read and write timeouts give large uploads more time than the general
        // client.
        if (uploadClient == null) {
            uploadClient = new OkHttpClient
                    .Builder()
                    .sslSocketFactory(createSSLSocketFactory(), new TrustAllCerts())
                    .hostnameVerifier(new TrustAllHostnameVerifier())
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return uploadClient;
    }

    /**
     * SDK初始化，获取SDK初始化数据
     */
    public static String initSDK() {
        // Blocking call; on Android it must run off the main thread. Returns the body text only
        // for a 2xx response, where string() reads and closes the body. It returns null after a
        // non-2xx status or an IOException.
        okhttp3.FormBody.Builder builder = getBaseBuilder("acme");
        Request request = getRequest("v2/init/start", builder.build());
        try {
            Response execute = getOkHttpClient().newCall(request).execute();
            if (execute.isSuccessful()) {
                return execute.body().string();
            }
            execute.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 发送消息
     *
     * @param msg         消息内容
     * @param accessToken
     * @param type        消息类型
     * @param channelId   频道号
     * @param roomId      房间号
     * @param callback    回调
     */
    public static void sendMsg(String msg, String accessToken, String type, String channelId, String roomId, Callback callback) {
        // Uses "0" as the no_audit value.
        sendMsg(msg, accessToken, type, channelId, roomId, "0", callback);
    }

    /**
     * 发送消息
     *
     * @param msg         消息内容
     * @param accessToken
     * @param type        消息类型
     * @param channelId   频道号
     * @param roomId      房间号
     * @param noAudit     no_audit 参数
     * @param callback    回调
     */
    public static void sendMsg(String msg, String accessToken, String type, String channelId, String roomId, String noAudit, Callback callback) {
        // "context" carries the current user info string, and room_id is added only when roomId is
        // non-empty.
        okhttp3.FormBody.Builder builder = getBaseBuilder(accessToken).add("body", msg).add("type", type).add("context", PelvadorSDK.getInstance().getmUserInfo()).add("channel_id", channelId).add("no_audit", noAudit);
        if (!TextUtils.isEmpty(roomId)) {
            builder.add("room_id", roomId);
        }
        Request request = getRequest("v2/message/send", builder.build());
        Call call = getOkHttpClient().newCall(request);
        // Without a caller callback, DefaultCallback only logs the outcome.
        if (callback == null) {
            call.enqueue(new DefaultCallback());
        } else {
            call.enqueue(callback);
        }
    }

    /**
     * 创建文件上传request
     *
     * @param baseUrl
     * @param path
     * @param from
     */
    public static Request getRequest(String baseUrl, String path, RequestBody from) {
        // Same as the other getRequest, but takes an explicit base URL, for hosts other than
        // mAPIHost.
        okhttp3.Request.Builder builder = new Request
                .Builder()
                .addHeader("atom", PelvadorSDK.getInstance().mAtom)
                .url(baseUrl + path)
                .post(from);
        return builder.build();
    }

    /**
     * Logs a failure's message, or reads and logs the whole response body on success.
     */
    public static class DefaultCallback implements Callback {

        @Override
        public void onFailure(Call call, IOException e) {
            L.e(TAG, e.getMessage());
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            L.i(TAG, response.body().string());
        }
    }

    // 带进度的上传
    public static class ProgressRequestBody extends RequestBody {

        /**
         * The Handler is bound to the main looper, so the listener always runs on the UI thread.
         */
        public File file;
        public String contentType;
        public ProgressListener listener;
        private Handler handler;

        public interface ProgressListener {
            void onProgress(final long total, final long remaining, final boolean done);
        }

        public ProgressRequestBody(String contentType, File file, ProgressListener listener) {
            this.file = file;
            this.contentType = contentType;
            this.listener = listener;
            handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public long contentLength() throws IOException {
            // The reported length is the file size at call time, which also serves as the progress
            // total.
            return file.length();
        }


        @Override
        public MediaType contentType() {
            // MediaType.get throws IllegalArgumentException for a malformed content type.
            return MediaType.get(contentType);
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            try (okio.Source source = Okio.source(file)) {
                okio.Buffer buf = new okio.Buffer();

                // A one-element array lets the posted Runnables decrement a shared count; they run
                // in order on the main thread. For a 5000-byte file read as 2048, 2048 and 904
                // bytes, remaining goes 2952, 904 and then 0, and only the last call reports done
                // as true.
                Long[] remaining = {contentLength()};
                final Long total = contentLength();
                // Each read takes at most 2048 bytes into buf and writes that many to the sink; -1
                // marks the end of the file.
                for (long readCount; (readCount = source.read(buf, 2048)) != -1; ) {

                    sink.write(buf, readCount);
                    final long finalReadCount = readCount;
                    if (listener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(total, remaining[0] -= finalReadCount, remaining[0] == 0);
                            }
                        });
                    }
                }

            } catch (Exception e) {
                // After logging, the exception is rethrown so OkHttp fails the call instead of
                // sending a truncated body.
                e.printStackTrace();
                throw e;
            }

        }
    }

    /**
     * Forwards each check to the platform's default X509 trust manager. If none is found, every
     * client or server check throws CertificateException, and the accepted issuer list is empty.
     * The private constructor means only VHAPI creates instances.
     */
    public static class TrustAllCerts implements X509TrustManager {

        // 使用系统默认的证书校验
        private final X509TrustManager systemTrustManager = getSystemTrustManager();

        private TrustAllCerts() {
        }

        private static X509TrustManager getSystemTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory load the system's default trusted
                // certificates.
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (systemTrustManager == null) {
                throw new CertificateException("No system trust manager");
            }
            systemTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (systemTrustManager == null) {
                throw new CertificateException("No system trust manager");
            }
            systemTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return systemTrustManager == null ? new X509Certificate[0] : systemTrustManager.getAcceptedIssuers();
        }

    }

    // 用于SSL验证方法，使用系统默认的主机名校验
    public static class TrustAllHostnameVerifier implements HostnameVerifier {

        private TrustAllHostnameVerifier() {
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Delegates to the platform default verifier, which checks the host name against the
            // server certificate.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

}

/*
 * Provides HTTP media transfer through a lazily created singleton. downloadAudio streams a
 * response body from the download API into a local file. The three upload methods differ only in
 * the fileType code they pass to uploadMedia. uploadMedia wraps the local file in a
 * progress-reporting multipart body, posts it through the upload API, unwraps the reply with
 * JKIMPretreat and stores the returned remote path on the message. Results reach callers only
 * through the supplied callbacks, which run on background threads: downloads on the private cached
 * pool, uploads on RxJava's io scheduler.
 */
package com.ralvonia.imlib.http;

import android.text.TextUtils;

import com.ralvonia.imlib.control.IJKIMHttpApiControl;
import com.ralvonia.imlib.core.listener.JKIMResultCallback;
import com.ralvonia.imlib.core.listener.JKIMResultUploadCallback;
import com.ralvonia.imlib.core.message.content.JKIMMediaContent;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.http.progress.JKIMProgressRequestBody;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.imlib.utils.JKIMFileUtils;
import com.ralvonia.imlib.utils.JKIMLogger;

import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class JKIMHttpClient implements IJKIMHttpApiControl {

    private static final String TAG = "JKIMHttpClient";
    /**
     * Cached pool: idle threads are reused and a new one is created only when none is free, so
     * concurrent downloads each get a thread. Every thread is named cacheThread, and each creation
     * is logged.
     */
    private Executor downloadExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            JKIMLogger.d(TAG, "downloadExecutor newThread");
            return new Thread(r, "cacheThread");
        }
    });

    /**
     * Holder idiom: the JVM initializes this class, and so builds the single instance, on the
     * first getInstance call. Class-initialization locking makes that thread-safe.
     */
    static class JKIMHttpInstance {
        static final JKIMHttpClient instance = new JKIMHttpClient();
    }

    private JKIMHttpClient() {
    }

    public static JKIMHttpClient getInstance() {
        return JKIMHttpInstance.instance;
    }


    @Override
    public void downloadAudio(String url, final String localPath, JKIMResultCallback<String> callback) {
        // subscribeOn runs the request and the body-handling lambda on downloadExecutor threads,
        // so the callback is invoked off the caller's thread.
        JKIMApiClient.getIMDownloadApi().downloadFile(url).subscribeOn(
                Schedulers.from(downloadExecutor))
                .subscribe(body -> {
                    InputStream is
                            = null;
                    byte[] buf = new byte[1024];
                    int len
                            = 0;
                    FileOutputStream fos
                            = null;
                    BufferedInputStream bis = null;
                    try {
                        is
                                = body.byteStream();
                        File file
                                = new File(localPath);
                        // An existing file at localPath is replaced, never appended to.
                        if (file.exists()) {
                            file
                                    .delete();
                        }
                        // Throws FileNotFoundException, a kind of IOException, when the parent
                        // directory is missing or not writable; the catch below reports that as
                        // NET_ERROR.
                        fos
                                = new FileOutputStream(file);
                        bis = new BufferedInputStream(is);
                        // Copies in chunks of up to 1 KB. A 2,500-byte body, for example, can take
                        // reads of 1024, 1024 and 452 bytes before read returns -1 at end of
                        // stream.
                        while ((len = bis.read(buf)) != -1) {
                            fos.write(buf, 0, len
                            );
                            fos
                                    .flush();
                        }
                        fos.close();
                        bis.close();
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The return keeps onSuccess from running after an I/O failure; the
                        // finally block still runs before the lambda exits.
                        callback.onError(JKIMErrorCode.NET_ERROR);
                        return;
                    } finally {
                        // Closes whatever was opened before a failure; on the success path these
                        // streams were already closed above.
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                        if (bis != null)
                            bis.close();
                    }
                    callback.onSuccess(localPath);
                }, error -> {
                    JKIMLogger.e(TAG, "download error." + error);
                    callback.onError(JKIMErrorCode.NET_ERROR);
                });
    }

    @Override
    public void uploadAudio(JKIMMessage message, JKIMResultUploadCallback<JKIMMessage> callback) {
        // Each upload method only picks the fileType code. FILE_TYPE_AUDIO, for example, is 2 and
        // is sent as the string "2".
        uploadMedia(message, callback, String.valueOf(JKIMUploadType.FILE_TYPE_AUDIO));
    }

    @Override
    public void uploadImage(JKIMMessage message, JKIMResultUploadCallback<JKIMMessage> callback) {
        uploadMedia(message, callback, String.valueOf(JKIMUploadType.FILE_TYPE_IMAGE));
    }

    @Override
    public void uploadVideo(JKIMMessage message, JKIMResultUploadCallback<JKIMMessage> callback) {
        uploadMedia(message, callback, String.valueOf(JKIMUploadType.FILE_TYPE_VIDEO));
    }

    private void uploadMedia(JKIMMessage message, JKIMResultUploadCallback<JKIMMessage> callback, String uploadType) {
        // Only media content carries a file path; any other content fails at once with
        // PARAMETER_ERROR, and nothing is sent.
        if (!(message.getMessageContent() instanceof JKIMMediaContent)) {
            if (callback != null) {
                callback.onError(JKIMErrorCode.PARAMETER_ERROR, message);
            }
            return;
        }
        String filePath = ((JKIMMediaContent) message.getMessageContent()).getFilePath();
        RequestBody requestBody = RequestBody.create(JKIMFileUtils.guessMimeType(filePath), new File(filePath));
        JKIMProgressRequestBody progressRequestBody = new JKIMProgressRequestBody(requestBody, (max, progress) -> {
            // Reports a whole percent: 512 of 2048 bytes gives 0.25 * 100 = 25. Reports are
            // skipped while max is 0 or negative, which also keeps the division off a zero total.
            if (callback != null && max > 0) {
                callback.onProgress((int) ((float) progress / max * 100.0F), message);
            }
        });
        // A millisecond-timestamp name plus the file's extension. The response is searched for
        // this same name as a key, so both uses must share this one value.
        String fileName = System.currentTimeMillis() + JKIMFileUtils.getExtName(filePath);
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", fileName, progressRequestBody)
                .addFormDataPart("fileType", uploadType)
                .build();

        // pretreat turns a nonzero server code into an IllegalStateException, which skips the
        // success lambda and reaches the error lambda as SEND_MEDIA_ERROR.
        JKIMApiClient.getIMUploadApi().uploadFile(multipartBody.parts())
                .subscribeOn(Schedulers.io())
                .map(JKIMPretreat::pretreat)
                .subscribe(data -> {
                    String remoteFilePath = "";
                    if (data != null) {
                        // The unconditional break means only the first entry is examined; if that
                        // entry is null, the path stays empty.
                        for (HashMap<String, Object> map : data) {
                            if (map != null) {
                                // A missing key also yields "", which the check below turns into
                                // SEND_MEDIA_ERROR.
                                remoteFilePath = map.get(fileName) == null ? "" : String.valueOf(map.get(fileName));
                                JKIMLogger.d(TAG, "upload success. remote path is " + remoteFilePath);
                            }
                            break;
                        }
                    }

                    if (callback != null) {
                        // The URL is written into the message's own content object before
                        // onSuccess, so the caller gets back the same message instance, now
                        // carrying the remote path.
                        if (!TextUtils.isEmpty(remoteFilePath)) {
                            ((JKIMMediaContent) message.getMessageContent()).setUrl(remoteFilePath);
                            callback.onSuccess(message);
                        } else {
                            callback.onError(JKIMErrorCode.SEND_MEDIA_ERROR, message);
                        }
                    }
                }, error -> {
                    JKIMLogger.e(TAG, "upload failed " + error);
                    if (callback != null) {
                        callback.onError(JKIMErrorCode.SEND_MEDIA_ERROR, message);
                    }
                });
    }
}

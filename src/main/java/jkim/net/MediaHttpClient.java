/*
 * Carries out media file transfers for chat messages. The three transfer methods of
 * MessageMediaApi all go through sendMedia. Each one posts the message's local file as a multipart
 * form, with a different fileType value taken from SendType, and reports progress. A returned
 * remote path is stored as the content's URL. getMediaUrl streams a URL's body into a local file
 * on a cached thread pool. Results and errors go to the optional callback, and since neither chain
 * calls observeOn, callbacks run on the background thread that did the work. The single instance
 * lives in a holder class.
 */
package jkim.net;

import android.text.TextUtils;

import com.ralvonia.imlib.core.message.content.JKIMMediaContent;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.model.JKIMErrorCode;

import app.im.api.MessageMediaApi;
import app.listener.ProgressResultCallback;
import app.listener.ResultCallback;
import app.net.progress.ProgressRequestBody;
import app.im.util.FileUtil;
import app.im.util.Logger;

import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MediaHttpClient implements MessageMediaApi {
    private static final String TAG = "JKIMHttpClient";

    /**
     * The JVM initializes INSTANCE once, when getInstance first touches this class.
     */
    public static class InstanceHolder {
        public static final MediaHttpClient INSTANCE = new MediaHttpClient();
    }

    public static MediaHttpClient getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private MediaHttpClient() {
    }

    /**
     * Non-media content fails with PARAMETER_ERROR before any network call; otherwise the file at
     * the content's path is uploaded and the reply decides success or failure.
     */
    private void sendMedia(final JKIMMessage message, final ProgressResultCallback<JKIMMessage> callback, String sendType) {
        if (!(message.getMessageContent() instanceof JKIMMediaContent)) {
            if (callback != null) {
                callback.onFailure(JKIMErrorCode.PARAMETER_ERROR, message);
            }
            return;
        }
        String filePath = ((JKIMMediaContent) message.getMessageContent()).getFilePath();
        final File file = new File(filePath);

        RequestBody requestBody = RequestBody.create(FileUtil.getMediaType(filePath), file);
        // Progress is remainingBytes / totalBytes * 100, truncated: 512 and 2048 give 25. The
        // float cast stops integer division from giving 0, and the totalBytes > 0 check avoids
        // dividing by zero.
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, (totalBytes, remainingBytes) -> {
            if (callback != null && totalBytes > 0) {
                int progress = (int) ((remainingBytes / (float) totalBytes) * 100);
                callback.onProgress(progress, message);
            }
        });

        // The upload name is the current millis followed by the file's extension text, e.g. 123456
        // and jpg text give 123456jpg or 123456.jpg. The reply map is looked up by this same key.
        final String key = System.currentTimeMillis() + FileUtil.getFileExtension(filePath);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("file", key, progressRequestBody);
        builder.addFormDataPart("fileType", sendType);
        MultipartBody body = builder.build();
        // Only the parts of the built form are sent, as the list that uploadDoctorData takes.
        List<MultipartBody.Part> partList = body.parts();

        // unwrapResponse turns a non-zero response code into an ApiException, so it arrives in the
        // error handler below.
        ServiceManager
                .getDownloadService()
                .uploadDoctorData(partList)
                .subscribeOn(Schedulers.io())
                .map(ResponseHelper::unwrapResponse)
                .subscribe(results -> {
                    // remotePath stays empty unless the first map in the results has a non-null
                    // entry under key.
                    String remotePath = "";
                    if (results != null && results.iterator().hasNext()) {
                        HashMap<String, Object> result = results.iterator().next();
                        if (result != null) {
                            // A missing or null entry gives ""; any other value is turned into
                            // text with String.valueOf.
                            remotePath = result.get(key) == null ? "" : String.valueOf(result.get(key));
                            Logger.debug(TAG, "upload success. remote path is " + remotePath);
                        }
                    }

                    if (callback != null) {
                        // An empty path counts as SEND_MEDIA_ERROR. Otherwise the URL is set on
                        // the content before onSuccess, so the callback sees it.
                        if (!TextUtils.isEmpty(remotePath)) {
                            ((JKIMMediaContent) message.getMessageContent()).setUrl(remotePath);
                            callback.onSuccess(message);
                        } else {
                            callback.onFailure(JKIMErrorCode.SEND_MEDIA_ERROR, message);
                        }
                    }
                }, (throwable) -> {
                    Logger.error(TAG, "upload failed " + throwable);
                    if (callback != null) {
                        JKIMErrorCode code = JKIMErrorCode.SEND_MEDIA_ERROR;
                        // ApiException code 101 maps to ILLEGAL_MEDIA_FILE, and any ApiException
                        // puts its message on the code as user-visible text. Other errors keep
                        // SEND_MEDIA_ERROR and set no message.
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            if (apiException.getCode() == 101) {
                                code = JKIMErrorCode.ILLEGAL_MEDIA_FILE;
                            }
                            code.setUserVisibleMsg(apiException.getMessage());
                        }
                        callback.onFailure(code, message);
                    }
                });
    }

    @Override
    public void uploadFile(JKIMMessage message, ProgressResultCallback<JKIMMessage> callback) {
        // Sends fileType "3".
        sendMedia(message, callback, String.valueOf(SendType.TYPE_3));
    }

    @Override
    public void downloadFile(JKIMMessage message, ProgressResultCallback<JKIMMessage> callback) {
        // Sends fileType "1" through the same upload path.
        sendMedia(message, callback, String.valueOf(SendType.TYPE_1));
    }

    @Override
    public void cancelFileTransfer(JKIMMessage message, ProgressResultCallback<JKIMMessage> callback) {
        // Sends fileType "2" through the same upload path.
        sendMedia(message, callback, String.valueOf(SendType.TYPE_2));
    }

    /**
     * A cached pool reuses idle threads and creates new ones on demand, each named cacheThread.
     * Only getMediaUrl uses it.
     */
    private Executor executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Logger.debug(TAG, "downloadExecutor newThread");
            return new Thread(r, "cacheThread");
        }
    });

    /**
     * Writes the body at url to filePath. On success the callback gets filePath; any IOException
     * or request error gives NET_ERROR.
     */
    @Override
    public void getMediaUrl(String url, String filePath, ResultCallback<String> callback) {
        ServiceManager.getStreamService().downloadFile(url)
                .subscribeOn(Schedulers.from(executor))
                .subscribe(responseBody -> {
                    InputStream inputStream = null;
                    FileOutputStream fileOutputStream = null;
                    BufferedInputStream bufferedInputStream = null;
                    try {
                        inputStream = responseBody.byteStream();

                        File file = new File(filePath);
                        // Any existing file at filePath is removed before writing, so its old
                        // content is never kept.
                        if (file.exists()) {
                            file.delete();
                        }
                        fileOutputStream = new FileOutputStream(file);
                        bufferedInputStream = new BufferedInputStream(inputStream);
                        // Copies in 1024-byte chunks until read returns -1 at the end of the
                        // stream.
                        byte data[] = new byte[1024];
                        int count = -1;
                        while ((count = bufferedInputStream.read(data)) != -1) {
                            fileOutputStream.write(data, 0, count);
                            fileOutputStream.flush();
                        }
                        fileOutputStream.close();
                        bufferedInputStream.close();
                        inputStream.close();
                    } catch (IOException e) {
                        Logger.logException(e);
                        if (callback != null) {
                            callback.onError(JKIMErrorCode.NET_ERROR);
                        }
                        return;
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                        if (bufferedInputStream != null) {
                            bufferedInputStream.close();
                        }
                    }
                    // Reached only when the copy finished without an IOException.
                    if (callback != null) {
                        callback.onSuccess(filePath);
                    }
                }, (throwable) -> {
                    // Failures of the request itself, before any body arrives, also end as
                    // NET_ERROR.
                    Logger.error(TAG, "download error." + throwable);
                    if (callback != null) {
                        callback.onError(JKIMErrorCode.NET_ERROR);
                    }
                });
    }
}

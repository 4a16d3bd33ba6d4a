package app.im.api;

import com.ralvonia.imlib.core.message.system.JKIMMessage;

import app.listener.ProgressResultCallback;
import app.listener.ResultCallback;

/**
 * Upload, download and send report progress through ProgressResultCallback. getMediaUrl resolves a
 * key and type through ResultCallback.
 */
public interface MessageMediaApi {

    void uploadMedia(JKIMMessage jkimMessage, ProgressResultCallback<JKIMMessage> progressResultCallback);

    void downloadMedia(JKIMMessage jkimMessage, ProgressResultCallback<JKIMMessage> progressResultCallback);

    void sendMediaMessage(JKIMMessage jkimMessage, ProgressResultCallback<JKIMMessage> progressResultCallback);

    void getMediaUrl(String key, String type, ResultCallback<String> resultCallback);

}

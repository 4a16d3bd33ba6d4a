/*
 * Declares media transfer for a message (upload, download and cancel, each reporting through a
 * ProgressResultCallback) and a lookup that turns a url and a file path into a String result.
 */
package app.im.api;

import com.ralvonia.imlib.core.message.system.JKIMMessage;

import app.listener.ProgressResultCallback;
import app.listener.ResultCallback;

public interface MessageMediaApi {
    void uploadFile(JKIMMessage jkimMessage, ProgressResultCallback<JKIMMessage> progressResultCallback);

    void downloadFile(JKIMMessage jkimMessage, ProgressResultCallback<JKIMMessage> progressResultCallback);

    void cancelFileTransfer(JKIMMessage jkimMessage, ProgressResultCallback<JKIMMessage> progressResultCallback);

    void getMediaUrl(String url, String filePath, ResultCallback<String> resultCallback);
}

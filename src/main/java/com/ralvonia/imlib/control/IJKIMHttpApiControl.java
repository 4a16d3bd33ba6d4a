/*
 * Declares media transfer calls: three uploads that take a message and report through an upload
 * callback, and an audio download from a URL to a file path.
 */
package com.ralvonia.imlib.control;

import com.ralvonia.imlib.core.listener.JKIMResultCallback;
import com.ralvonia.imlib.core.listener.JKIMResultUploadCallback;
import com.ralvonia.imlib.core.message.system.JKIMMessage;

/**
 * http上传接口
 *
 */
public interface IJKIMHttpApiControl {

    void uploadAudio(JKIMMessage jkimMessage, JKIMResultUploadCallback<JKIMMessage> callback);

    void uploadImage(JKIMMessage jkimMessage, JKIMResultUploadCallback<JKIMMessage> callback);

    void uploadVideo(JKIMMessage jkimMessage, JKIMResultUploadCallback<JKIMMessage> callback);

    void downloadAudio(String url, String filePath, JKIMResultCallback<String> callback);
}

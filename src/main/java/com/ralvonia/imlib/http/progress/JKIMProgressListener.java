/*
 * Callback reporting transfer progress as total and current byte counts.
 */
package com.ralvonia.imlib.http.progress;

/**
 * 用于监听上传或下载进度
 */
public interface JKIMProgressListener {
    void onProgress(long totalBytes, long currentBytes);
}

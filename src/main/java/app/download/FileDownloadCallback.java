/*
 * Receives a file download's events: start with the size, progress with fraction and speed,
 * completion, errors and warnings.
 */
package app.download;

/**
 * 文件下载回调
 */
public interface FileDownloadCallback {

    void onStart(long fileSize);

    void onProgress(long progressLen, float progress, float speed);

    void onComplete(long fileSize);

    void onError(String err);

    void onWarning(String warning);

}

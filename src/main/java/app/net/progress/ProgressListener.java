package app.net.progress;

/**
 * 文件下载、上传进度监听
 */
public interface ProgressListener {

    /**
     * 上传、下载进度
     */
    void onProgress(long total, long byteUploaded);
}

package chat.callback;

import java.io.File;

/**
 * 文件回调
 */
public interface FileCallback {
    /**
     * 进度
     * @param file 文件
     * @param progress 进度
     */
    void onProgress(File file, int progress);

    /**
     * 取消
     */
    void onCancel();
}

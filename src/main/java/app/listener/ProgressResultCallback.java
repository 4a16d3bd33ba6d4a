package app.listener;

import com.ralvonia.imlib.model.JKIMErrorCode;

/**
 * Unlike ResultCallback, onFailure also receives the result, so a partly finished value still
 * reaches the caller.
 */
public interface ProgressResultCallback<T> {

    /**
     * Progress update
     *
     * @param progress Progress
     * @param result   Current result
     */
    void onProgress(int progress, T result);

    /**
     * Failure
     *
     * @param errorCode Failure error code
     * @param result    Failed result
     */
    void onFailure(JKIMErrorCode errorCode, T result);

    /**
     * Completed
     *
     * @param result Result
     */
    void onSuccess(T result);
}

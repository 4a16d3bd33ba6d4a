package app.listener;

import com.ralvonia.imlib.model.JKIMErrorCode;

/**
 * Result callback
 */
public interface ResultCallback<T> {

    /**
     * Return callback error
     *
     * @param errorCode Error object
     */
    void onError(JKIMErrorCode errorCode);

    /**
     * Success return result
     *
     * @param result Data result
     */
    void onSuccess(T result);
}

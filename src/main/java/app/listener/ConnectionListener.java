package app.listener;

import com.ralvonia.imlib.model.JKIMConnectState;

/**
 * Connection state listener
 */
public interface ConnectionListener {
    /**
     * Constants shared with implementers; fields of an interface are implicitly public, static and
     * final.
     */
    int SYSTEM_ONE = 1;
    int SYSTEM_TWO = 2;

    /**
     * Connection state change callback
     *
     * @param connectState New connection state
     */
    void onConnectStateChanged(JKIMConnectState connectState);

    /**
     * Error code callback
     *
     * @param errorCode Error code
     */
    void onErrorCode(int errorCode);
}

package app.listener;

import com.ralvonia.imlib.model.JKIMUserStatus;

/**
 * User status change listener
 */
public interface UserStatusListener {
    /**
     * Status change callback
     *
     * @param mid        User mid
     * @param userStatus User status
     */
    void onStatusChanged(long mid, JKIMUserStatus userStatus);
}

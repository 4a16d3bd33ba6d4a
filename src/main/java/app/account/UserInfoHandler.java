/*
 * Work run on each login; must report completion through the listener.
 */
package app.account;

import com.ralvonia.core.account.entity.UserInfo;

public interface UserInfoHandler {
    void handle(UserInfo user, AccountReadyListener listener);
}

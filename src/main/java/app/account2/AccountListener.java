/*
 * Callbacks a listener gets when the signed-in user is updated, refreshed or logged out.
 */
package app.account2;

import com.ralvonia.core.account.entity.UserInfo;

public interface AccountListener {
    void onUserUpdated(UserInfo userInfo);

    void onUserRefreshed(UserInfo userInfo);

    void logout();

}

/*
 * One callback that receives the user's info once a login succeeds.
 */
package app.account2;

import com.ralvonia.core.account.entity.UserInfo;

public interface LoginCallback {
    void loginSuccess(UserInfo userInfo);
}

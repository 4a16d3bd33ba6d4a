/*
 * Supplies the current user record to code that only reads it.
 */
package app.account;

import com.ralvonia.core.account.entity.UserInfo;

public interface UserInfoProvider {
    UserInfo getUserInfo();
}

/*
 * Storage for one user record: write it, erase it, read it back.
 */
package app.account;

import com.ralvonia.core.account.entity.UserInfo;

public interface UserInfoStore {
    void save(UserInfo userInfo);
    void clear();
    UserInfo load();
}

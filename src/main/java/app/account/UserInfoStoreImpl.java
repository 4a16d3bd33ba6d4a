/*
 * Keeps one UserInfo in a CacheStore named "com_jk_kernel" under a single fixed key, so save
 * overwrites the previous record, clear removes it, and load casts whatever is stored back to
 * UserInfo.
 */
package app.account;

import android.content.Context;

import com.ralvonia.core.account.entity.UserInfo;

import app.util.CacheStore;

public class UserInfoStoreImpl implements UserInfoStore {
    private final String userInfoKey = "com.jk.kernel.userinfo";
    private CacheStore preferences;

    public UserInfoStoreImpl(Context context) {
        preferences = new CacheStore(context, "com_jk_kernel");
    }

    @Override
    public void save(UserInfo userInfo) {
        preferences.putObject(userInfoKey, userInfo);
    }

    @Override
    public void clear() {
        preferences.remove(userInfoKey);
    }

    @Override
    public UserInfo load() {
        UserInfo userInfo = (UserInfo) preferences.getObject(userInfoKey);
        return userInfo;
    }
}

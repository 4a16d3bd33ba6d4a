package app.account;

import android.content.Context;

import com.ralvonia.core.account.entity.UserInfo;

import app.util.y;

public class UserInfoStoreImpl implements UserInfoStore {
    /**
     * This key and the file name locate saved data; changing either loses access to earlier saves.
     */
    private final String userInfoKey = "com.jk.kernel.userinfo";
    private y preferences;

    public UserInfoStoreImpl(Context context) {
        preferences = new y(context, "com_jk_kernel");
    }

    @Override
    public void save(UserInfo userInfo) {
        preferences.m(userInfoKey, userInfo);
    }

    @Override
    public void clear() {
        preferences.h(userInfoKey);
    }

    @Override
    public UserInfo load() {
        // The cast throws if the stored value is not a UserInfo.
        UserInfo userInfo = (UserInfo) preferences.b(userInfoKey);
        return userInfo;
    }
}

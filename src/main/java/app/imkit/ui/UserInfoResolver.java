/*
 * Resolves user info by type; the key format joins two strings with a colon, such as "group" and
 * "42" giving "group:42".
 */
package app.imkit.ui;

import com.ralvonia.imlib.model.JKIMUserInfo;

public interface UserInfoResolver {

    String USER_KEY_FORMAT = "%s:%s";

    JKIMUserInfo resolve(String type, JKIMUserInfo userInfo);
}

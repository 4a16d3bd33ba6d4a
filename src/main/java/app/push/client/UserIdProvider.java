package app.push.client;

import app.account.AccountService;

/**
 * The id of the signed-in user, "" when nobody is signed in.
 */
public class UserIdProvider {

    public static String getUserId() {
        AccountService accounts = AccountService.getInstance2();
        if (accounts == null || !accounts.isLoggedIn() || accounts.getUserInfo() == null) {
            return "";
        }
        String id = accounts.getUserInfo().getUserid();
        return id == null ? "" : id;
    }
}

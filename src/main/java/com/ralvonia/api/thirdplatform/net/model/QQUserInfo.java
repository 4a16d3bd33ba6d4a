package com.ralvonia.api.thirdplatform.net.model;

/**
 * A QQ user's profile (user/get_user_info).
 */
public class QQUserInfo {
    public int ret;
    public String msg;
    public String nickname;
    public String gender;
    public String figureurl_qq_2;
}

package com.ralvonia.api.thirdplatform.net.model;

/**
 * A WeChat user's profile (sns/userinfo).
 */
public class WeChatUserInfo {
    public String openid;
    public String nickname;
    public int sex;
    public String headimgurl;
    public String unionid;
}

package com.ralvonia.api.thirdplatform.net.model;

/**
 * WeChat's answer to a sign-in code (sns/oauth2/access_token).
 */
public class WeChatToken {
    public String access_token;
    public long expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;
}

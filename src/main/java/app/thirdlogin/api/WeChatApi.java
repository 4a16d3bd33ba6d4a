package app.thirdlogin.api;

import com.ralvonia.api.thirdplatform.net.model.WeChatToken;
import com.ralvonia.api.thirdplatform.net.model.WeChatUserInfo;

import v.s.f_2;
import v.s.t_2;

import w.g_2;

/**
 * Built in LoginClients with the WeChat API base URL as its root.
 */
public interface WeChatApi {
    @f_2("sns/userinfo")
    g_2<WeChatUserInfo> getUserInfo(@t_2("access_token") String access_token,
                                    @t_2("openid") String openid);

    /**
     * Its arguments are the appid, secret, code and grant_type values named in the annotations.
     */
    @f_2("sns/oauth2/access_token")
    g_2<WeChatToken> getAccessToken(@t_2("appid") String appid,
                                    @t_2("secret") String secret,
                                    @t_2("code") String code,
                                    @t_2("grant_type") String grant_type);
}

package app.thirdlogin.api;

import com.ralvonia.api.thirdplatform.net.model.QQUserInfo;

import v.s.f_2;
import v.s.t_2;

import w.g_2;

/**
 * Built in LoginClients with the QQ graph base URL as its root.
 */
public interface QqApi {
    @f_2("user/get_user_info")
    g_2<QQUserInfo> getUserInfo(@t_2("access_token") String accessToken, @t_2("oauth_consumer_key") String appId, @t_2("openid") String openId);
}

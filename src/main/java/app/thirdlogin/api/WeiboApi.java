package app.thirdlogin.api;

import com.ralvonia.api.thirdplatform.net.model.WeBoUserInfo;

import v.s.f_2;
import v.s.t_2;

import w.g_2;

/**
 * Built in LoginClients with the Weibo API base URL as its root.
 */
public interface WeiboApi {
    @f_2("2/users/show.json")
    g_2<WeBoUserInfo> getUserInfo(@t_2("access_token") String accessToken, @t_2("uid") String uid);
}

/*
 * Lazily creates one service per third-party login provider through ApiClient.fetchService and
 * caches it in a static field. Each getter uses double-checked locking: the volatile field is read
 * without a lock, and only when it is null does the getter lock the class and check again.
 * Concurrent first calls therefore create each service once. All three getters share one class
 * lock.
 */
package app.thirdlogin;

import app.network.ApiClient;
import app.thirdlogin.api.QqApi;
import app.thirdlogin.api.WeChatApi;
import app.thirdlogin.api.WeiboApi;

public class LoginClients {
    private static volatile QqApi qqApi;
    private static volatile WeiboApi weiboApi;
    private static volatile WeChatApi wechatApi;

    public static QqApi getQqApi() {
        // volatile lets threads that skip the lock see a service that is fully built.
        if (qqApi == null) {
            synchronized (LoginClients.class) {
                if (qqApi == null) {
                    qqApi = ApiClient.fetchService("https://graph.qq.com/", QqApi.class);
                }
            }
        }
        return qqApi;
    }
    public static WeiboApi getWeiboApi() {
        if (weiboApi == null) {
            synchronized (LoginClients.class) {
                if (weiboApi == null) {
                    weiboApi = ApiClient.fetchService("https://api.weibo.com/", WeiboApi.class);
                }
            }
        }
        return weiboApi;
    }
    public static WeChatApi getWeChatApi() {
        if (wechatApi == null) {
            synchronized (LoginClients.class) {
                if (wechatApi == null) {
                    wechatApi = ApiClient.fetchService("https://api.weixin.qq.com/", WeChatApi.class);
                }
            }
        }
        return wechatApi;
    }
}

/*
 * Lazily builds one shared Retrofit-style client for each of the QQ, Weibo and WeChat APIs, each
 * bound to its own host through DefaultApiGenerator.initService. Each getter uses double-checked
 * locking, so the first caller creates the instance and later callers get the same one without
 * taking the lock.
 */
package com.ralvonia.api.thirdplatform.net;

import app.thirdlogin.api.QqApi;
import app.thirdlogin.api.WeiboApi;
import com.ralvonia.api.thirdplatform.net.api.WeChatNetApi;
import com.ralvonia.bj.network.impl.DefaultApiGenerator;

public class ApiClient {
    /**
     * volatile is what makes double-checked locking work: without it another thread could see a
     * non-null reference before the instance is fully published.
     */
    private static volatile QqApi qqApi;
    private static volatile WeiboApi weiboApi;
    private static volatile WeChatNetApi wechatApi;

    public static QqApi getQQNetApi() {
        if (qqApi == null){
            // All three getters lock the same class monitor, so while one client is being built,
            // first-time creation of the other two waits.
            synchronized (ApiClient.class){
                if (qqApi == null){
                    // Retrofit requires the base URL to end with "/", so the relative paths in
                    // QqApi resolve under this host.
                    qqApi = DefaultApiGenerator.initService("https://graph.qq.com/",QqApi.class);
                }
            }
        }
        return qqApi;
    }

    public static WeiboApi getWeBoApi() {
        if (weiboApi == null){
            synchronized (ApiClient.class){
                if (weiboApi == null){
                    weiboApi = DefaultApiGenerator.initService("https://api.weibo.com/",WeiboApi.class);
                }
            }
        }
        return weiboApi;
    }

    public static WeChatNetApi getWeChatApi() {
        if (wechatApi == null){
            synchronized (ApiClient.class){
                if (wechatApi == null){
                    wechatApi = DefaultApiGenerator.initService("https://api.weixin.qq.com/",WeChatNetApi.class);
                }
            }
        }
        return wechatApi;
    }
}

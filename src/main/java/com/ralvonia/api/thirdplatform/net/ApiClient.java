package com.ralvonia.api.thirdplatform.net;

import com.ralvonia.api.thirdplatform.net.api.QQNetApi;
import com.ralvonia.api.thirdplatform.net.api.WeBoNetApi;
import com.ralvonia.api.thirdplatform.net.api.WeChatNetApi;
import com.ralvonia.bj.network.impl.DefaultApiGenerator;

public class ApiClient {
    private static QQNetApi qqApi;
    private static WeBoNetApi weiboApi;
    private static WeChatNetApi wechatApi;

    /**
     * Created lazily on first call. The outer null check skips the lock once set, and the inner
     * check keeps two racing callers from both building a service.
     */
    public static QQNetApi getQQNetApi() {
        if (qqApi == null){
            synchronized (ApiClient.class){
                if (qqApi == null){
                    // Retrofit requires the base URL to end with "/", so the relative paths in
                    // QQNetApi resolve under this host.
                    qqApi = DefaultApiGenerator.initService("https://graph.qq.com/",QQNetApi.class);
                }
            }
        }
        return qqApi;
    }

    /**
     * Same lazy, lock-guarded creation as getQQNetApi, against the Weibo host.
     */
    public static WeBoNetApi getWeBoApi() {
        if (weiboApi == null){
            synchronized (ApiClient.class){
                if (weiboApi == null){
                    weiboApi = DefaultApiGenerator.initService("https://api.weibo.com/",WeBoNetApi.class);
                }
            }
        }
        return weiboApi;
    }

    /**
     * Same lazy, lock-guarded creation, against the WeChat host used by WeChatNetApi's relative
     * paths.
     */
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

package com.draralix;

import cn.ralvonia.api.utils.LogUtils;

import p.l0.a_2;
import p.z;

import v.n_2;
import v.q.a.i_2;

/**
 * 说明：接口封装
 */
public class JkApiRequest {

    private static JkApiRequest instance;
    private n_2 retrofit;

    private JkApiRequest() {
    }

    /**
     * Lazily creates the single instance on first use.
     */
    public static JkApiRequest getInstance() {
        if (instance == null) {
            instance = new JkApiRequest();
        }
        return instance;
    }

    /**
     * 创建api请求
     */
    public <T> T create(Class<T> apiClass, String baseUrl) {
        // Each call builds a new client and replaces retrofit, so the field holds only the one
        // from the latest call. Log lines go to LogUtils under NETWORK_LOG.
        z.b_2 builder = new z.b_2();
        a_2 httpLoggingInterceptor = new a_2(message -> LogUtils.i(LogUtils.LogType.NETWORK_LOG, message));
        httpLoggingInterceptor.f(a_2.a_3.BODY);
        builder.a(httpLoggingInterceptor);
        z client = builder.d();
        retrofit = new n_2.b_2()
                .c(baseUrl)
                .b(JkApiConvertFactory.create())
                .a(i_2.d())
                .i(client)
                .e();
        return retrofit.g(apiClass);
    }
}

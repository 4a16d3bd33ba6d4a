package com.ralvonia.bj.network.domain.api;

import cn.ralvonia.api.utils.LogUtils;

import app.net.retrofit.e_2;
import app.network.json.a_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import p.z;

import v.n_2;
import v.q.a.i_2;

import w.g_2;
import w.x.c_2;

public class DomainApiClient {

    private static z okHttpClient;

    private static z createOkhttpClient() {
        z.b_2 builder = new z().t();
        e_2 loggingInterceptor = new e_2(message ->
                LogUtils.i(LogUtils.LogType.NETWORK_LOG, message));
        loggingInterceptor.d(e_2.a_2.BODY);
        builder.b(loggingInterceptor);
        builder.i(30L, TimeUnit.SECONDS);
        builder.C(30L, TimeUnit.SECONDS);
        builder.J(30L, TimeUnit.SECONDS);
        return builder.d();
    }

    private static g_2<DomainInfo> generateObservable(String host) {
        return g_2.J2(null)
                .F3(c_2.e())
                .Z1(s -> initService(host).fetchDomain())
                .J1(domainInfo -> domainInfo.setHost(host))
                .t5(c_2.e())
                .T3(throwable -> null);
    }

    public static List<g_2<DomainInfo>> getApiList(boolean isCheckHttp) {
        String httpHeader = "https://";
        if (isCheckHttp) {
            httpHeader = "http://";
        }
        List<g_2<DomainInfo>> observables = new ArrayList<>(6);
        observables.add(generateObservable(httpHeader + "www.primary-domain.example/"));
        observables.add(generateObservable(httpHeader + "www.backup-one.example/"));//备用域名1
        observables.add(generateObservable(httpHeader + "www.backup-two.example/"));//备用域名2
        observables.add(generateObservable(httpHeader + "www.backup-three.example/"));//备用域名3
        observables.add(generateObservable(httpHeader + "www.backup-four.example/"));//备用域名4
        observables.add(generateObservable(httpHeader + "www.backup-five.example/"));//备用域名其他
        return observables;
    }

    private static DomainApi initService(String host) {

        if (okHttpClient == null) {
            okHttpClient = createOkhttpClient();
        }

        return new n_2.b_2()
                .c(host)
                .b(a_2.a())
                .a(i_2.d())
                .i(okHttpClient)
                .e()
                .g(DomainApi.class);
    }
}

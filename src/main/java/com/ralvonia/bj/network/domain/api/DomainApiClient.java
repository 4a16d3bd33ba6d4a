package com.ralvonia.bj.network.domain.api;

import cn.ralvonia.api.utils.LogUtils;

import app.net.retrofit.e_2;
import app.network.json.a_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.schedulers.Schedulers;

public class DomainApiClient {

    private static OkHttpClient okHttpClient;

    private static OkHttpClient createOkhttpClient() {
        okhttp3.OkHttpClient.Builder builder = new OkHttpClient().t();
        e_2 loggingInterceptor = new e_2(message ->
                LogUtils.i(LogUtils.LogType.NETWORK_LOG, message));
        loggingInterceptor.d(e_2.a_2.BODY);
        builder.b(loggingInterceptor);
        builder.i(30L, TimeUnit.SECONDS);
        builder.C(30L, TimeUnit.SECONDS);
        builder.J(30L, TimeUnit.SECONDS);
        return builder.d();
    }

    private static Observable<DomainInfo> generateObservable(String host) {
        return Observable.J2(null)
                .F3(Schedulers.e())
                .Z1(s -> initService(host).fetchDomain())
                .J1(domainInfo -> domainInfo.setHost(host))
                .t5(Schedulers.e())
                .T3(throwable -> null);
    }

    public static List<Observable<DomainInfo>> getApiList(boolean isCheckHttp) {
        String httpHeader = "https://";
        if (isCheckHttp) {
            httpHeader = "http://";
        }
        List<Observable<DomainInfo>> observables = new ArrayList<>(6);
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

        return new retrofit2.Retrofit.Builder()
                .c(host)
                .b(a_2.a())
                .a(RxJavaCallAdapterFactory.d())
                .i(okHttpClient)
                .e()
                .g(DomainApi.class);
    }
}

/*
 * Builds one request per candidate host for the same domain file and returns them as a list of
 * Observables. Each one yields a DomainInfo tagged with its host, or null if that host failed.
 * Nothing is subscribed here, so requests run only when the caller subscribes.
 */
package com.ralvonia.bj.network.domain.api;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.network.retrofit2.convert.retrofit.FastJsonConverterFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.schedulers.Schedulers;

public class DomainApiClient {

    /**
     * Created on the first initService call and reused afterwards, so every per-host Retrofit
     * shares one client and logging setup.
     */
    private static OkHttpClient okHttpClient;

    private static OkHttpClient createOkhttpClient() {
        okhttp3.OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message ->
                LogUtils.i(LogUtils.LogType.NETWORK_LOG, message));
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addNetworkInterceptor(loggingInterceptor);
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        return builder.build();
    }

    /**
     * just(null) only seeds the chain so that flatMap issues the request on the io scheduler.
     * doOnNext then overwrites host with this base URL. onErrorReturn turns any network or parse
     * failure into one null item, so a failing host emits null instead of an error.
     */
    private static Observable<DomainInfo> generateObservable(String host) {
        return Observable.just(null)
                .observeOn(Schedulers.io())
                .flatMap(s -> initService(host).fetchDomain())
                .doOnNext(domainInfo -> domainInfo.setHost(host))
                .subscribeOn(Schedulers.io())
                .onErrorReturn(throwable -> null);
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

    /**
     * Retrofit requires a base URL ending in "/", and every host passed in from getApiList ends
     * that way.
     */
    private static DomainApi initService(String host) {

        if (okHttpClient == null) {
            okHttpClient = createOkhttpClient();
        }

        return new retrofit2.Retrofit.Builder()
                .baseUrl(host)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build()
                .create(DomainApi.class);
    }
}

/*
 * Retrofit interface that fetches IM message history with a GET request, sending the token as a
 * header and each map entry as a query parameter, emitted as an RxJava Observable.
 */
package com.ralvonia.obnolix.net.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.obnolix.bean.JKIMServiceMsg;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface JKIMServiceApi {

    @GET("bff/user/im/getMsgHistory")
    Observable<BaseResponse<List<JKIMServiceMsg>>> getImHistoryFromAsk(@Header("token") String token,
                                                                       @QueryMap Map<String, Object> params);
}

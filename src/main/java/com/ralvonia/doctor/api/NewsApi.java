/*
 * Fetches share info for one article, with articleCode substituted into the request path.
 */
package com.ralvonia.doctor.api;

import com.ralvonia.domain.NewShareInfo;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface NewsApi {

    @GET("/api/dcotor/article/{articleCode}")
    Observable<NewShareInfo> queryShareInfo(@Path("articleCode") String articleCode);
}

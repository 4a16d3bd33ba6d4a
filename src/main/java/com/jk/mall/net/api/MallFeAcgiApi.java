/*
 * Fetches default order info for a drug type with caller-supplied headers and returns the raw
 * String body for the caller to parse.
 */
package com.jk.mall.net.api;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

import rx.Observable;

public interface MallFeAcgiApi {
    @GET("/v1/order/defaultInfo")
    Observable<String> orderDefaultInfo(@HeaderMap Map<String, Object> header,
                                        @Query("drugType") String drugType);
}

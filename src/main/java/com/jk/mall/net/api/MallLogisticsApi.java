/*
 * Fetches logistics info for an order, with the token as the Authorization header and the orders
 * code as a query parameter.
 */
package com.jk.mall.net.api;

import com.jk.mall.model.MallLogisticsInfo;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import rx.Observable;

public interface MallLogisticsApi {
    @GET("v2/orders/logistics")
    Observable<MallLogisticsInfo> getLogisticsInfo(@Header("Authorization") String token, @Query("ordersCode") String ordersCode);
}

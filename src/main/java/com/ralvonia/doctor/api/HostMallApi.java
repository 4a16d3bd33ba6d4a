/*
 * Fetches the shopping-car count as a raw String, with query parameters supplied by a map.
 */
package com.ralvonia.doctor.api;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface HostMallApi {

    @GET("/ShoppingCar/getShoppingCarCount")
    Observable<String> getShoppingCarCount(@QueryMap Map<String, String> map);

}

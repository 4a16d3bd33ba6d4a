/*
 * Sends a GET to delivery/apply/{orderCode} with the order code as the path segment and emits a
 * MallAddressCanModify result.
 */
package com.jk.mall.net.api;

import com.jk.mall.model.MallAddressCanModify;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface MallAddressCheckCanModifyApi {

    @GET("delivery/apply/{orderCode}")
    Observable<MallAddressCanModify> getAddressCanModify(@Path("orderCode") String id);
}

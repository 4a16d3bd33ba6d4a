/*
 * Fetches the user's default delivery address, either as an rx Observable or as a retrofit Call
 * that the caller executes or enqueues itself; each call carries its own Authorization header.
 */
package com.ralvonia.medicalinterrogation.net.api;

import com.ralvonia.medicalinterrogation.entity.MallReceiveAddress;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

import rx.Observable;

public interface AddressApi {

    @GET("deliveryAddresses/default")
    Observable<MallReceiveAddress> getDefaultRecieverAddress(@Header("Authorization") String authorization);

    @GET("deliveryAddresses/default")
    Call<MallReceiveAddress> getRecieverAddress(@Header("Authorization") String authorization);
}

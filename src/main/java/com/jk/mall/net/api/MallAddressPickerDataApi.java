/*
 * Fetches the city list for the address picker, wrapped in BaseResponse.
 */
package com.jk.mall.net.api;

import data.emitter.cache.Cache;
import data.emitter.cache.CachePolicy;
import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.jk.mall.model.MallCityData;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

public interface MallAddressPickerDataApi {

    /**
     * The Cache annotation gives this call the NET_NO_ERROR_CACHE policy of the data.emitter cache
     * layer.
     */
    @GET("/doctor-server/cityList")
    @Cache(type = CachePolicy.NET_NO_ERROR_CACHE)
    Observable<BaseResponse<List<MallCityData>>> getPickerData();

}

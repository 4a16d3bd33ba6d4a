/*
 * Fetches the city list from /doctor-server/cityList, wrapped in BaseResponse, with caching set by
 * the @Cache NET_NO_ERROR_CACHE policy.
 */
package app.network3;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.jk.mall.model.MallCityData;

import java.util.List;

import data.emitter.cache.Cache;
import data.emitter.cache.CachePolicy;
import retrofit2.http.GET;
import rx.Observable;

public interface CityApi {

    @Cache(type = CachePolicy.NET_NO_ERROR_CACHE)
    @GET("/doctor-server/cityList")
    Observable<BaseResponse<List<MallCityData>>> getCityList();
}

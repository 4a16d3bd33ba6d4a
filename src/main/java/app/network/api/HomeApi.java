/*
 * Fetches the home screen layout as a loosely typed map, selected by adcode and version;
 * ApiFactory.getHomeApi builds it against bffUrl.
 */
package app.network.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface HomeApi {

    @GET("layout/home/api/homedata")
    Observable<BaseResponse<Map<String, Object>>> getHomeData(@Query("adcode") String adcode,
                                                       @Query("version") String version);

}

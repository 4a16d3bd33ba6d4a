/*
 * Declares the Retrofit calls for live webinars: detail by id, registration, paged listing and the
 * label order, with the request body of the two POSTs passed as a free-form map.
 */
package app.live.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.live.model.LiveModel;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Live webinar endpoints. Each call returns a Observable around the server's BaseResponse envelope.
 */
public interface LiveApi {

    @GET("live/webinar/detail")
    Observable<BaseResponse<LiveModel>> fetchDetail(@Query("webinarId") String webinarId);

    /**
     * Body keys are chosen entirely by the caller; Retrofit serialises the map as the JSON body.
     */
    @POST("live/user/register")
    Observable<BaseResponse<String>> register(@Body Map<String, Object> paramsMap);

    /**
     * LiveListPresenter fills this map with page, pageSize and an int array of status values.
     */
    @POST("live/webinar/list")
    Observable<BaseResponse<List<LiveModel>>> list(@Body Map<String, Object> paramsMap);

    @GET("live/webinar/labelOrder")
    Observable<BaseResponse<List<Integer>>> labelOrder();
}

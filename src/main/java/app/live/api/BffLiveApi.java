/*
 * Retrofit declaration that fetches one webinar's detail by id from the bff path, wrapped in the
 * BaseResponse envelope.
 */
package app.live.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.live.model.LiveModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface BffLiveApi {

    @GET("bff/live/webinar/detail")
    Observable<BaseResponse<LiveModel>> fetchDetail(@Query("webinarId") String webinarId);
}

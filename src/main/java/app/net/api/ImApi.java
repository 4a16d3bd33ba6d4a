/*
 * Retrofit interface for the messaging HTTP endpoints: getting an auth token by device, user, app
 * and platform, looking up user mids, creating mids, paging synced messages, and posting
 * statistics. Each call returns an RxJava Observable of JKIMLibBaseResponse wrapping the typed
 * payload.
 */
package app.net.api;

import com.ralvonia.imlib.model.JKIMAuthTokenRsp;
import com.ralvonia.imlib.model.JKIMHttpSyncMsgResp;
import com.ralvonia.imlib.model.JKIMLibBaseResponse;
import com.ralvonia.imlib.model.JKIMMIdReqBean;
import com.ralvonia.imlib.model.JKIMMIdRespBean;
import com.ralvonia.imlib.model.JKIMStatisticUploadBean;
import com.ralvonia.imlib.model.JKIMUserIdReqBean;
import com.ralvonia.imlib.model.JKIMUserIdRespBean;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ImApi {

    /**
     * 获取token
     */
    @GET("api/logic/auth/token")
    Observable<JKIMLibBaseResponse<JKIMAuthTokenRsp>> getAuthToken(@Query("deviceId") String deviceId,
                                                          @Query("userId") String userId,
                                                          @Query("app") String app,
                                                          @Query("platform") String platform);

    /**
     * 获得用户Mid
     */
    @POST("api/logic/user/getUserIds")
    Observable<JKIMLibBaseResponse<List<JKIMUserIdRespBean>>> getUserIds(@retrofit2.http.Body JKIMUserIdReqBean reqBean);



    /**
     * 获取mid
     */
    @POST("api/logic/user/createids")
    Observable<JKIMLibBaseResponse<JKIMMIdRespBean>> createIds(@retrofit2.http.Body JKIMMIdReqBean reqBean);

    /**
     * Fetches one page of messages for a mid, sending localMaxMsgId as the lasttime query. Because
     * the caller sets Accept-Encoding itself, OkHttp does not unzip the reply on its own, so a
     * gzip body must be decoded by an interceptor such as GzipInterceptor.
     */
    @GET("api/logic/msg/sync")
    Observable<JKIMLibBaseResponse<JKIMHttpSyncMsgResp>> syncMessages(@Query("mid") long mid,
                                                             @Query("lasttime") long localMaxMsgId,
                                                             @Query("page") long pageIndex,
                                                             @Query("limit") long limit,
                                                             @Header("Accept-Encoding") String acceptEncoding);

    /**
     * 上传统计数据
     */
    @POST("api/report/statistic")
    Observable<JKIMLibBaseResponse<Object>> reportStatistics(@retrofit2.http.Body List<JKIMStatisticUploadBean> uploadBeans);
}

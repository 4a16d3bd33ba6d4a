/*
 * Retrofit interface for two endpoints, built by ApiClient.getMiscApi on UrlConfig.authUrl with
 * the shared client and no per-service headers.
 */
package app.network;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.bj.user.model.UserBaseResponse;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import rx.Observable;

public interface MiscApi {

    /***
     * 提交注册通知
     */
    @POST("/activity/api/drainage/regNotice")
    Observable<UserBaseResponse> postRegNotice();

    /***
     * 页面获取是否在问诊中
     */
    @GET("/im/api/askOp/getPatientIsAsk")
    Observable<BaseResponse<Boolean>> getPatientAskStatus(@QueryMap Map<String, Object> params);
}

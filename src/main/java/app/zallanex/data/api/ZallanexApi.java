/*
 * Declares the inquiry-flow HTTP endpoints for Retrofit, each returning an RxJava 1 Observable and
 * taking an Authorization header. The flow is fetched as raw text, while init and send post a
 * request body and both return a SendModel.
 */
package app.zallanex.data.api;

import com.ralvonia.zallanex.net.model.SendModel;
import com.ralvonia.zallanex.net.requestparams.InitRequestParams;
import com.ralvonia.zallanex.net.requestparams.SendRequestParams;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

public interface ZallanexApi {

    @GET("client/ih-reception/v1/inquiry/flow")
    Observable<String> getFlow(@Header("Authorization") String auth);

    @POST("client/ih-reception/v1/inquiry/flow/send")
    Observable<SendModel> sendFlow(@Header("Authorization") String auth,
                            @Body SendRequestParams requestParams);

    @POST("client/ih-reception/v1/inquiry/flow/init")
    Observable<SendModel> initFlow(@Header("Authorization") String auth,
                            @Body InitRequestParams requestParams);

}

/*
 * Declares the single endpoint that fetches the app tips configuration as a JSON string inside a
 * BaseResponse envelope.
 */
package app.network.remote;

import com.ralvonia.bj.network.impl.responses.BaseResponse;

import retrofit2.http.GET;

import rx.Observable;

public interface ConfigService {
    
    @GET("/config/tips/app")
    Observable<BaseResponse<String>> fetchAppTips();
}

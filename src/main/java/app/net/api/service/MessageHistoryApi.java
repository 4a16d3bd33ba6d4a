/*
 * Fetches message history with GET bff/user/im/getMsgHistory, sending the token as a header and
 * every map entry as a query parameter. The path is relative to the base URL.
 */
package app.net.api.service;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.obnolix.bean.JKIMServiceMsg;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface MessageHistoryApi {
    @GET("bff/user/im/getMsgHistory")
    Observable<BaseResponse<List<JKIMServiceMsg>>> getMsgHistory(@Header("token") String token,
                                                          @QueryMap Map<String, Object> query);
}

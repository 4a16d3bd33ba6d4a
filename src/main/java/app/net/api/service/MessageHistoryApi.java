package app.net.api.service;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.obnolix.bean.JKIMServiceMsg;

import java.util.List;
import java.util.Map;

import v.s.GET;
import v.s.Header;
import v.s.QueryMap;

import w.g_2;

public interface MessageHistoryApi {
    /**
     * The token travels in a header, not the query. Callers supply every query parameter through
     * the map.
     */
    @GET("bff/user/im/getMsgHistory")
    g_2<BaseResponse<List<JKIMServiceMsg>>> getMsgHistory(@Header("token") String token,
                                                          @QueryMap Map<String, Object> query);
}

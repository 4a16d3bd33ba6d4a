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

import k.a.b0;

import v.s.f_2;
import v.s.i_2;
import v.s.o_2;
import v.s.t_2;

/**
 * Every call's result comes wrapped in JKIMLibBaseResponse, and the type argument is the payload
 * type.
 */
public interface ImApi {

    /**
     * 获取token
     */
    @f_2("api/logic/auth/token")
    b0<JKIMLibBaseResponse<JKIMAuthTokenRsp>> getAuthToken(@t_2("deviceId") String deviceId,
                                                          @t_2("userId") String userId,
                                                          @t_2("app") String app,
                                                          @t_2("platform") String platform);

    /**
     * 获得用户Mid
     */
    @o_2("api/logic/user/getUserIds")
    b0<JKIMLibBaseResponse<List<JKIMUserIdRespBean>>> getUserIds(@v.s.a_2 JKIMUserIdReqBean reqBean);



    /**
     * 获取mid
     */
    @o_2("api/logic/user/createids")
    b0<JKIMLibBaseResponse<JKIMMIdRespBean>> createIds(@v.s.a_2 JKIMMIdReqBean reqBean);

    /**
     * Fetches messages page by page. The local highest message id is sent under the name lasttime.
     * The caller supplies Accept-Encoding; a 200 reply marked gzip can be unpacked by
     * GzipInterceptor.
     */
    @f_2("api/logic/msg/sync")
    b0<JKIMLibBaseResponse<JKIMHttpSyncMsgResp>> syncMessages(@t_2("mid") long mid,
                                                             @t_2("lasttime") long localMaxMsgId,
                                                             @t_2("page") long pageIndex,
                                                             @t_2("limit") long limit,
                                                             @i_2("Accept-Encoding") String acceptEncoding);

    /**
     * 上传统计数据
     */
    @o_2("api/report/statistic")
    b0<JKIMLibBaseResponse<Object>> reportStatistics(@v.s.a_2 List<JKIMStatisticUploadBean> uploadBeans);
}

package app.network.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;

import java.util.Map;

import v.s.f_2;
import v.s.t_2;
import w.g_2;

public interface HomeApi {

    /**
     * The response is an untyped map, so callers must cast each value.
     */
    @f_2("layout/home/api/homedata")
    g_2<BaseResponse<Map<String, Object>>> getHomeData(@t_2("adcode") String adcode,
                                                       @t_2("version") String version);

}

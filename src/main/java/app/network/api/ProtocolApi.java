package app.network.api;

import com.ralvonia.doctor.entity.BlackList;
import com.ralvonia.doctor.entity.PrivacyProtocolBean;
import com.ralvonia.doctor.entity.ProtocolVersion;

import java.util.Map;

import v.s.f_2;
import v.s.i_2;
import v.s.o_2;
import v.s.t_2;
import w.g_2;

/**
 * The token is passed explicitly per call as Authorization. This is on top of the headers from
 * ApiFactory2.getHeaders.
 */
public interface ProtocolApi {
    /**
     * 获取用户隐私协议版本
     */
    @o_2("v4/protocol/version")
    g_2<Map<String, ProtocolVersion>> getProtocolVersions(@i_2("Authorization") String token);

    @f_2("v4/blacklist/check")
    g_2<BlackList> checkBlacklist(@i_2("Authorization") String token);

    /**
     * Uses the same path as getProtocolVersions, but adds versions and returns a different
     * response type.
     */
    @f_2("v4/protocol/version")
    g_2<PrivacyProtocolBean> getPrivacyProtocol(@i_2("Authorization") String token,
                                                @t_2("versions") String versions);

}

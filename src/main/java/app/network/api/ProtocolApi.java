package app.network.api;

import com.ralvonia.doctor.entity.BlackList;
import com.ralvonia.doctor.entity.PrivacyProtocolBean;
import com.ralvonia.doctor.entity.ProtocolVersion;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The token is passed explicitly per call as Authorization. This is on top of the headers from
 * ApiFactory.getHeaders.
 */
public interface ProtocolApi {
    /**
     * 获取用户隐私协议版本
     */
    @POST("v4/protocol/version")
    Observable<Map<String, ProtocolVersion>> getProtocolVersions(@Header("Authorization") String token);

    @GET("v4/blacklist/check")
    Observable<BlackList> checkBlackList(@Header("Authorization") String token);

    /**
     * Uses the same path as getProtocolVersions, but adds versions and returns a different
     * response type.
     */
    @GET("v4/protocol/version")
    Observable<PrivacyProtocolBean> checkPrivacyProtocol(@Header("Authorization") String token,
                                                @Query("versions") String versions);

}

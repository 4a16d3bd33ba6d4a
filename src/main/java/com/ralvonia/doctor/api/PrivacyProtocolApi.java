package com.ralvonia.doctor.api;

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
 * 隐私协议
 */
public interface PrivacyProtocolApi {

    /*上传协议版本号*/
    @POST("v4/protocol/version")
    Observable<Map<String, ProtocolVersion>> commitProtocolVersion(@Header("Authorization") String token);

    /*获取协议版本号*/
    @GET("v4/protocol/version")
    Observable<PrivacyProtocolBean> getprotocolVersion(@Header("Authorization") String token, @Query("versions") String versions);

    /**
     * 黑名单验证接口
     */
    @GET("v4/blacklist/check")
    Observable<BlackList> blacklistCheck(@Header("Authorization") String token);

}

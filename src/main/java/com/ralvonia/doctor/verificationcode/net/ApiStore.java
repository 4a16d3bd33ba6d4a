/*
 * Retrofit interface for the two verification-code GET endpoints. Each response arrives wrapped in
 * GuangDongResponse1 and is delivered as an RxJava Observable.
 */
package com.ralvonia.doctor.verificationcode.net;

import com.ralvonia.bj.network.impl.responses.GuangDongResponse1;
import com.ralvonia.doctor.verificationcode.model.UserToken;
import com.ralvonia.doctor.verificationcode.model.UserVerificationCode;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiStore {

    /**
     * 获取token
     */
    @GET("user/GetToken")
    Observable<GuangDongResponse1<UserToken>> getToken();

    @GET("user/GetValidateCodeByToken")
    Observable<GuangDongResponse1<UserVerificationCode>> getValidateCodeByToken(@Query("phone") String phone,
                                                                                @Query("token") String token,
                                                                                @Query("codetype") String codetype,
                                                                                @Query("nonStr") String nonstr,
                                                                                @Query("sign") String sign);
}

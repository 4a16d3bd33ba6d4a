package com.ralvonia.obnolix.net.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.obnolix.net.entity.JKIMLatestInterrogation;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * IM business API of the chat module: the latest consultation between a doctor and a patient
 * (same endpoint as AskingApi.getAskingDataWithSign; the sign covers doctorId, isPushMsg and
 * patientId).
 */
public interface JKIMImLibApi {

    @GET("im/api/askOp/getAskingDataWithSign")
    Observable<BaseResponse<JKIMLatestInterrogation>> getLatestInterrogationPaient(@Query("doctorId") String doctorId,
                                                                                 @Query("isPushMsg") String isPushMsg,
                                                                                 @Query("patientId") String patientId,
                                                                                 @Query("sign") String sign);
}

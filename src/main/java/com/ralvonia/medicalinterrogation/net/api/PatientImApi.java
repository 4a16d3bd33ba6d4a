package com.ralvonia.medicalinterrogation.net.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Desc: 数字人
 */
public interface PatientImApi {

    /**
     * 电子档案分享给医生
     */
    @FormUrlEncoded
    @POST("im/api/patient/reports2Doctor")
    Observable<BaseResponse<Void>> reports2Doctor(@Field("archiveId")String archiveId,
                                                  @Field("archiveName")String archiveName,
                                                  @Field("doctorId")String doctorId);
}

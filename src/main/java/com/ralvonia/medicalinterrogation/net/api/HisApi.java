package com.ralvonia.medicalinterrogation.net.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.medicalinterrogation.net.model.DoctorPlanWrapperInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Hospital (HIS) calls on the HOST_HIS host.
 */
public interface HisApi {

    /**
     * The doctor's registration plan (dates and duty periods) for the registration tab.
     */
    @GET("his/doctor/plan")
    Observable<BaseResponse<DoctorPlanWrapperInfo>> hisDoctorPlan(@Query("doctorId") String doctorId);

    /**
     * Registers the patient (archive archiveId) with the hospital for the chosen visit.
     */
    @FormUrlEncoded
    @POST("his/patient/register")
    Observable<BaseResponse<Void>> patientregister(@Field("idCard") String idCard, @Field("name") String name,
                                                   @Field("phone") String phone, @Field("sex") String sex,
                                                   @Field("registerCard") String registerCard,
                                                   @Field("archiveId") String archiveId);
}

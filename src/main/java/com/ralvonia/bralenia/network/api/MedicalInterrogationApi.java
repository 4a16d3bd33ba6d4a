/*
 * Retrofit service for the appraisal endpoints, with each call returning an RxJava 1 Observable of
 * BaseResponse. It covers appraisal lists and details, tag lookups by star rating, appraisal
 * submission and a drug-support insert. Form-encoded POSTs send fields, and GETs send query
 * parameters.
 */
package com.ralvonia.bralenia.network.api;

import data.emitter.cache.Cache;
import data.emitter.cache.CachePolicy;
import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.bralenia.network.module.BraleNiaAppraisesInfoList;
import com.ralvonia.bralenia.network.module.BraleNiaTagsByStarNumInfo;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface MedicalInterrogationApi {

    @FormUrlEncoded
    @POST("im/api/appraise/getAppraisesInfo")
    Observable<BaseResponse<BraleNiaAppraisesInfoList>> getAppraisesInfo(@Field("userId") String userId,
                                                                       @Field("appraiseType") int appraiseType,
                                                                       @Field("page") int page,
                                                                       @Field("tagCode") String tagCode,
                                                                       @Field("limit") int limit);

    @GET("im/api/tagBase/getTagsByStarNum")
    Observable<BaseResponse<List<BraleNiaTagsByStarNumInfo>>> getTagsByStarNum(@Query("starNum") String starNum);

    /**
     * The caller builds the whole field map, and Retrofit rejects a FieldMap that holds a null key
     * or a null value.
     */
    @FormUrlEncoded
    @POST("im/api/appraise/saveAppraise")
    Observable<BaseResponse<Object>> submitAppraise(@FieldMap Map<String, String> params);

    /**
     * Looks up one appraisal by askId; the presenter uses this overload for every bizType other
     * than 2.
     */
    @GET("im/api/appraise/detail")
    Observable<BaseResponse<BraleNiaAppraisesInfoList.AppraisesInfo>> appraiseDetail(@Query("askId") String askId);

    /**
     * Overload keyed by bizCode and bizType, which the presenter calls only when bizType is 2.
     */
    @GET("im/api/appraise/detailNew")
    Observable<BaseResponse<BraleNiaAppraisesInfoList.AppraisesInfo>> appraiseDetail(@Query("bizCode") String bizCode,
                                                                                   @Query("bizType") int bizType);

    /**
     * This is the only call here with a Cache annotation, of type CACHE_NET.
     */
    @Cache(type = CachePolicy.CACHE_NET)
    @GET("im/api/tagBase/getAllStarNumTag")
    Observable<BaseResponse<List<BraleNiaTagsByStarNumInfo>>> getAllStarNumTag();

    /**
     * Unlike the other calls, this sends its map as a request body through the configured
     * converter, and the Void type means no payload is read from the response.
     */
    @POST("api/supportDrug/insertSupportDrugNew")
    Observable<BaseResponse<Void>> insertSupportDrugNew(@Body Map<String, Object> params);
}

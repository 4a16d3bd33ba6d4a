/*
 * Retrofit interface for the treatment-course endpoints. Each call returns an Observable of
 * BaseResponse wrapping either one model or a list, and callers unwrap it.
 */
package com.ralvonia.fragment.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.domain.DiseaseCourseDetailModel;
import com.ralvonia.domain.DiseaseCourseFirstModel;
import com.ralvonia.domain.DiseaseCourseListModel;
import com.ralvonia.domain.DiseaseCourseRecommendModel;
import com.ralvonia.domain.DiseaseCourseTips;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface DiseaseCourseServiceApi {

    /**
     * 获取疗程列表
     *
     * @return
     */
    @GET("course/api/course/courseInfoList")
    Observable<BaseResponse<List<DiseaseCourseListModel>>> getCourseList();

    /**
     * 获取疗程首页
     *
     * @return
     */
    @GET("course/api/course/courseIndex")
    Observable<BaseResponse<DiseaseCourseFirstModel>> getFirstDetail();

    /**
     * 获取疗程详情
     *
     * @param courseCode
     * @return
     */
    @GET("course/api/course/courseInfo")
    Observable<BaseResponse<DiseaseCourseDetailModel>> getCourseDetail(@Query("archiveId") String archiveId,
                                                                       @Query("courseCode") String courseCode);


    /**
     * 获取推荐文章
     *
     * @param courseCode
     * @param lastRequestTime
     * @return
     */
    @GET("course/api/course/courseMsg")
    Observable<BaseResponse<DiseaseCourseRecommendModel>> getRecommendArticleDetail(@Query("archiveId") String archiveId,  @Query("courseCode") String courseCode, @Query("lastRequestTime") String lastRequestTime);


    /**
     * 获取用药建议
     *
     * @param courseCode
     * @param drugIds
     * @return
     */
    @GET("course/api/course/drugTips")
    Observable<BaseResponse<List<DiseaseCourseTips>>> getTips(@Query("courseCode") String courseCode,
                                                              @Query("drugIds") String drugIds);
}

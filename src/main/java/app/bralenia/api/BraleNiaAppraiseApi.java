/*
 * Retrofit endpoint declarations for appraisals, each returning an RxJava Observable wrapped in
 * the shared response type. Tags come either all at once or filtered by star count. Appraisal
 * lists are paged form posts filtered by user, type and tag. Saving posts a form map. Details are
 * looked up either by ask id or by business code and type.
 */
package app.bralenia.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.bralenia.network.module.BraleNiaAppraisesInfoList;
import com.ralvonia.bralenia.network.module.BraleNiaTagsByStarNumInfo;

import java.util.List;
import java.util.Map;

public interface BraleNiaAppraiseApi {

    /**
     * Only this endpoint carries a cache annotation.
     */
    @data.emitter.cache.Cache(type = data.emitter.cache.CachePolicy.CACHE_NET)
    @retrofit2.http.GET("im/api/tagBase/getAllStarNumTag")
    rx.Observable<BaseResponse<List<BraleNiaTagsByStarNumInfo>>> getAllStarNumTags();


    @retrofit2.http.GET("im/api/tagBase/getTagsByStarNum")
    rx.Observable<BaseResponse<List<BraleNiaTagsByStarNumInfo>>> getTagsByStarNum(@retrofit2.http.Query("starNum") String starNum);

    /**
     * Page and limit are form fields, so the caller drives paging with its own page counter.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("im/api/appraise/getAppraisesInfo")
    rx.Observable<BaseResponse<BraleNiaAppraisesInfoList>> getAppraisesInfo(@retrofit2.http.Field("userId") String userId,
                                                                  @retrofit2.http.Field("appraiseType") int appraiseType,
                                                                  @retrofit2.http.Field("page") int page,
                                                                  @retrofit2.http.Field("tagCode") String tagCode,
                                                                  @retrofit2.http.Field("limit") int limit);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("im/api/appraise/saveAppraise")
    rx.Observable<BaseResponse<Object>> saveAppraise(@retrofit2.http.FieldMap Map<String, String> params);


    @retrofit2.http.GET("im/api/appraise/detail")
    rx.Observable<BaseResponse<BraleNiaAppraisesInfoList.AppraisesInfo>> getAppraiseDetail(@retrofit2.http.Query("askId") String askId);

    @retrofit2.http.GET("im/api/appraise/detailNew")
    rx.Observable<BaseResponse<BraleNiaAppraisesInfoList.AppraisesInfo>> getAppraiseDetailNew(@retrofit2.http.Query("bizCode") String bizCode, @retrofit2.http.Query("bizType") int bizType);
}

package app.bralenia.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.bralenia.network.module.BraleNiaAppraisesInfoList;
import com.ralvonia.bralenia.network.module.BraleNiaTagsByStarNumInfo;

import java.util.List;
import java.util.Map;

public interface BraleNiaAppraiseApi {

    /**
     * Only this call carries a Cache annotation, using the CACHE_NET policy.
     */
    @data.emitter.cache.Cache(type = data.emitter.cache.CachePolicy.CACHE_NET)
    @v.s.f_2("im/api/tagBase/getAllStarNumTag")
    w.g_2<BaseResponse<List<BraleNiaTagsByStarNumInfo>>> getAllStarNumTags();


    /**
     * starNum is sent as a String, not an int.
     */
    @v.s.f_2("im/api/tagBase/getTagsByStarNum")
    w.g_2<BaseResponse<List<BraleNiaTagsByStarNumInfo>>> getTagsByStarNum(@v.s.t_2("starNum") String starNum);

    /**
     * These parameters use c_2, with e_2 on the method, unlike the t_2 parameters on the calls
     * above.
     */
    @v.s.e_2
    @v.s.o_2("im/api/appraise/getAppraisesInfo")
    w.g_2<BaseResponse<BraleNiaAppraisesInfoList>> getAppraisesInfo(@v.s.c_2("userId") String userId,
                                                                  @v.s.c_2("appraiseType") int appraiseType,
                                                                  @v.s.c_2("page") int page,
                                                                  @v.s.c_2("tagCode") String tagCode,
                                                                  @v.s.c_2("limit") int limit);

    /**
     * Field names and values come entirely from the caller's map.
     */
    @v.s.e_2
    @v.s.o_2("im/api/appraise/saveAppraise")
    w.g_2<BaseResponse<Object>> saveAppraise(@v.s.d_2 Map<String, String> params);


    @v.s.f_2("im/api/appraise/detail")
    w.g_2<BaseResponse<BraleNiaAppraisesInfoList.AppraisesInfo>> getAppraiseDetail(@v.s.t_2("askId") String askId);

    /**
     * Looks the appraisal up by bizCode and bizType, whereas detail uses askId.
     */
    @v.s.f_2("im/api/appraise/detailNew")
    w.g_2<BaseResponse<BraleNiaAppraisesInfoList.AppraisesInfo>> getAppraiseDetailNew(@v.s.t_2("bizCode") String bizCode, @v.s.t_2("bizType") int bizType);
}

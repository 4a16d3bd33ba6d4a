package app.network.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.domain.ConsultingHistory;
import com.ralvonia.domain.DividePage;
import com.ralvonia.domain.GuestToken;
import com.ralvonia.domain.HomeBannerBean;
import com.ralvonia.domain.HotDepartment;
import com.ralvonia.domain.RecommendDoctor;
import com.ralvonia.domain.StopServiceNotice;

import data.emitter.cache.Cache;
import data.emitter.cache.CachePolicy;

import java.util.List;
import java.util.Map;

import v.s.a_2;
import v.s.c_2;
import v.s.e_2;
import v.s.f_2;
import v.s.o_2;
import v.s.t_2;
import w.g_2;

/**
 * Paged calls map Java pageIndex and pageSize to the wire names "page" and "limit". Arguments are
 * listed in a different order in different methods, so check the order at each call site.
 */
public interface MainApi {
    /**
     * 游客登录
     */
    @o_2("user/api/user/v2/guestLogin")
    g_2<BaseResponse<GuestToken>> guestLogin();

    /**
     * 专家列表
     */
    @Cache(type = CachePolicy.CACHE_NET_NO_ERROR)
    @e_2
    @o_2("search/api/doctor/listExpert")
    g_2<BaseResponse<DividePage<RecommendDoctor>>> listExperts(@c_2("page") int pageIndex,
                                                               @c_2("limit") int pageSize);

    /**
     * 获取患者机器人配置
     */
    @f_2("user/api/account/robotSwitch")
    g_2<BaseResponse<Integer>> getRobotSwitch();

    /**
     * 缓存用户位置
     */
    @o_2("im/api/ask/app/cachePatientPosition")
    g_2<BaseResponse<Void>> cachePatientPosition(@a_2 Map obj);

    /**
     * 保存反馈
     */
    @e_2
    @o_2("im/api/feedback/saveFeedback")
    g_2<BaseResponse<Void>> saveFeedback(@c_2("feedbackPic") String feedbackPic,
                                         @c_2("phone") String phone,
                                         @c_2("question") String question,
                                         @c_2("sceneId") String sceneId,
                                         @c_2("userNickname") String nickname);

    /**
     * 问诊列表
     */
    @f_2("inquiry/ask/askList")
    g_2<BaseResponse<List<ConsultingHistory>>> listConsultingHistory(@t_2("limit") int pageSize,
                                                                     @t_2("page") int pageIndex);

    /**
     * 热门科室
     */
    @Cache(type = CachePolicy.CACHE_NET_NO_ERROR)
    @f_2("search/api/doctor/hotDepartmentObject")
    g_2<BaseResponse<List<HotDepartment>>> listHotDepartments(@t_2("limit") int pageSize);

    /**
     * 获取停更或停服公告
     */
    @f_2("base/v2/banner/list")
    g_2<BaseResponse<List<StopServiceNotice>>> listStopServiceNotices(@t_2("positionCode") String positionCode);

    /**
     * banner列表
     */
    @f_2("base/v2/banner/list")
    g_2<BaseResponse<List<HomeBannerBean>>> listHomeBanners(@t_2("adcode") String adcode,
                                                            @t_2("positionCode") String positionCode);

    /**
     * 获取热词
     */
    @Cache(type = CachePolicy.CACHE_NET_NO_ERROR)
    @f_2("search/hotWord/list")
    g_2<BaseResponse<Map<String, String>>> listHotWords(@t_2("hotCodes") String hotCodes);

    /**
     * 删除问诊
     */
    @e_2
    @o_2("inquiry/ask/deleteAsk")
    g_2<BaseResponse<Void>> deleteAsk(@c_2("inquiryIds") String inquiryIds);


}

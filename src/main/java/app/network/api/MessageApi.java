package app.network.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.domain.AdviceMsgBean;
import com.ralvonia.domain.EventMsgBean;
import com.ralvonia.domain.MessageGroup;
import com.ralvonia.domain.MessageSwitchStatus;
import com.ralvonia.domain.MsgInfoListBean;
import com.ralvonia.domain.RemindBean;

import data.emitter.cache.Cache;
import data.emitter.cache.CachePolicy;

import java.util.HashMap;
import java.util.List;

import v.s.a_2;
import v.s.c_2;
import v.s.e_2;
import v.s.f_2;
import v.s.o_2;
import v.s.t_2;
import w.g_2;

/**
 * Every call returns a BaseResponse inside g_2. Paging calls send the Java pageSize and pageIndex
 * under the wire names "limit" and "page".
 */
public interface MessageApi {
    /**
     * 获取消息开关
     */
    @f_2("base/pushMessage/getSwitchs")
    g_2<BaseResponse<List<MessageSwitchStatus>>> getSwitches();

    /**
     * 修改消息开关
     */
    @o_2("base/pushMessage/updateSwitchs")
    g_2<BaseResponse<Void>> updateSwitches(@a_2 HashMap<String, List<MessageSwitchStatus>> messageType);

    /**
     * Registration sends deviceToken, pushType and regId together, but logoutDevice sends only
     * regId, so keep the regId that was registered.
     */
    @e_2
    @o_2("base/pushMessage/registDevice")
    g_2<BaseResponse<Void>> registerDevice(@c_2("deviceToken") String deviceToken,
                                           @c_2("pushType") int pushType,
                                           @c_2("regId") String regId);

    @f_2("base/messageInfo/getGroup")
    g_2<BaseResponse<List<MessageGroup>>> getGroups();

    /**
     * Results are scoped by cityCode. Paging uses "limit" for the page size and "page" for the
     * index.
     */
    @f_2("promotion/viewAct/listActivity")
    g_2<BaseResponse<List<EventMsgBean>>> listActivities(@t_2("cityCode") String cityCode,
                                                         @t_2("limit") int pageSize,
                                                         @t_2("page") int pageIndex);

    @e_2
    @o_2("base/pushMessage/logoutDevice")
    g_2<BaseResponse<String>> logoutDevice(@c_2("regId") String regId);

    /**
     * Uses the CACHE_NET_NO_ERROR cache policy. The body is a loosely typed map, so its keys are
     * not checked at compile time.
     */
    @Cache(type = CachePolicy.CACHE_NET_NO_ERROR)
    @o_2("base/messageInfo/remind")
    g_2<BaseResponse<List<RemindBean>>> getRemind(@a_2 HashMap<String, Object> param);

    /**
     * Scoped to a single patientId. The query names differ from the Java names: pageSize becomes
     * "limit" and pageIndex becomes "page".
     */
    @f_2("im/api/doctor/groups/sending/msg")
    g_2<BaseResponse<List<AdviceMsgBean>>> listSendingMessages(@t_2("limit") int pageSize,
                                                               @t_2("page") int pageIndex,
                                                               @t_2("patientId") String patientId);

    /**
     * 消息列表
     */
    @o_2("base/messageInfo/listPage")
    g_2<BaseResponse<MsgInfoListBean>> listMessagePage(@a_2 HashMap<String, Object> param);
}

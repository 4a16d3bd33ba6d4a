package app.agora.api

import com.ralvonia.bj.network.impl.responses.BaseResponse
import v.s.a_2
import v.s.f_2
import v.s.o_2
import v.s.t_2
import w.g_2

interface AgoraApi {

    /***
     * 获取 mappedId
     */
    @f_2("/live/agoraUser/mapping")
    fun mapAgoraUser(@t_2("userId") userId: String): g_2<BaseResponse<String>>

    /**
     * Parameters go as a string map; each of these three calls returns a string.
     */
    @o_2("/live/agoraToken/obtainToken")
    fun obtainAgoraToken(@a_2 params: Map<String, String>): g_2<BaseResponse<String>>

    @o_2("/live/agoraRecord/start")
    fun startAgoraRecord(@a_2 params: Map<String, String>): g_2<BaseResponse<String>>

    @o_2("/live/agoraRecord/stop")
    fun stopAgoraRecord(@a_2 params: Map<String, String>): g_2<BaseResponse<String>>

    @f_2("live/agoraNotice/checkAndSend")
    fun checkAndSendNotice(@t_2("askId") askId: String): g_2<BaseResponse<Boolean>>
}

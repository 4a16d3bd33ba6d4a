package app.bralenia.api

import com.ralvonia.bj.network.impl.responses.BaseResponse
import com.ralvonia.bralenia.network.module.BraleNiaAskAgain
import com.ralvonia.bralenia.network.module.BraleNiaAskDetail
import com.ralvonia.bralenia.network.module.BraleNiaDoctorMindInfo
import com.ralvonia.bralenia.network.module.BraleNiaReplyDetail
import v.s.a_2
import v.s.c_2
import v.s.e_2
import v.s.f_2
import v.s.o_2
import v.s.t_2
import w.g_2

/**
 * Served from cgiUrl through ServiceProvider.doctorMind. Its askAgain returns the reply detail,
 * unlike the one in BraleNiaInquiryApi.
 */
interface DoctorMindApi {

    /**
     * Both the response and its data may be null, so callers must check each.
     */
    @e_2
    @o_2("bff/doctor/doctorMind")
    fun getDoctorMind(@c_2("doctorId") doctorId: String?): g_2<BaseResponse<BraleNiaDoctorMindInfo?>?>

    /**
     * 获取一条咨询详情
     */
    @f_2("/bff/inquiry/ask/bbsDetail")
    fun getBbsDetail(@t_2("inquiryId") inquiryId: String, @t_2("patientId") patientId: String): g_2<BaseResponse<BraleNiaAskDetail?>>

    /**
     * 再次提问
     */
    @o_2("/bff/inquiry/ask/askAgain")
    fun askAgain(@a_2 question: BraleNiaAskAgain): g_2<BaseResponse<BraleNiaReplyDetail>>
}

package app.bralenia.api

import com.ralvonia.bj.network.impl.responses.BaseResponse
import com.ralvonia.bralenia.network.module.BraleNiaAskLimit
import com.ralvonia.bralenia.network.module.BraleNiaAskAgain
import com.ralvonia.bralenia.network.module.BraleNiaAskQuestion
import com.ralvonia.bralenia.network.module.BraleNiaAskResult
import com.ralvonia.bralenia.network.module.BraleNiaDoctorInfo
import com.ralvonia.bralenia.network.module.BraleNiaFirstDepartment
import com.ralvonia.bralenia.network.module.BraleNiaRelationInfo
import com.ralvonia.bralenia.network.module.BraleNiaReplyDetail
import v.s.a_2
import v.s.c_2
import v.s.e_2
import v.s.f_2
import v.s.o_2
import v.s.t_2
import w.g_2

/**
 * Served from apiUrl through ServiceProvider.inquiry. askAgain here returns no body, unlike the
 * bff askAgain in DoctorMindApi, which returns a BraleNiaReplyDetail. getDoctorBaseDetail allows
 * both a null response and null data, so callers must check both. The doctor relation calls accept
 * null ids, but saveDoctor requires a businessSource.
 */
interface BraleNiaInquiryApi {

    /**
     * 获取单一咨询回复详情
     */
    @f_2("/inquiry/ask/askDetail")
    fun getReplyDetail(@t_2("inquiryId") inquiryId: String): g_2<BaseResponse<BraleNiaReplyDetail?>>


    /**
     * 查询医患关系
     */
    @e_2
    @o_2("im/doctorPatient/relationInfo")
    fun getRelationInfo(@c_2("doctorId") doctorId: String?, @c_2("patientId") patientId: String?): g_2<BaseResponse<BraleNiaRelationInfo>>


    /**
     * 提问
     */
    @o_2("/inquiry/ask/saveAsk")
    fun saveAsk(@a_2 question: BraleNiaAskQuestion): g_2<BaseResponse<BraleNiaAskResult>>

    /**
     * 科室列表
     */
    @f_2("/im/api/departmentConfig/listDepartment")
    fun listDepartments(): g_2<BaseResponse<List<BraleNiaFirstDepartment?>?>>

    /**
     * 提问页提示
     */
    @f_2("/inquiry/ask/getAskTip")
    fun getAskTip(): g_2<BaseResponse<BraleNiaAskLimit>>

    /**
     * 解除关系
     */
    @e_2
    @o_2("im/api/myDoctor/removeDoctor")
    fun removeDoctor(@c_2("doctorId") doctorId: String?, @c_2("patientId") patientId: String?): g_2<BaseResponse<Void>>

    /**
     * 提交关系
     */
    @e_2
    @o_2("im/api/myDoctor/saveDoctor")
    fun saveDoctor(@c_2("doctorId") doctorId: String?, @c_2("patientId") patientId: String?, @c_2("businessSource") businessSource: String): g_2<BaseResponse<Void>>

    /**
     * 获取单个医生信息
     */
    @e_2
    @o_2("search/doctor/doctorBaseDetail")
    fun getDoctorBaseDetail(@c_2("doctorId") doctorId: String?): g_2<BaseResponse<BraleNiaDoctorInfo?>?>

    /**
     * 再次提问
     */
    @o_2("/inquiry/ask/askAgain")
    fun askAgain(@a_2 question: BraleNiaAskAgain): g_2<BaseResponse<Void>>
}

package app.archive.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.CommonInputTags;

import java.util.List;
import java.util.Map;

import v.s.a_2;
import v.s.c_2;
import v.s.e_2;
import v.s.f_2;
import v.s.o_2;
import v.s.t_2;
import v.s.u_2;
import w.g_2;

/**
 * Every call wraps its payload in BaseResponse; calls whose reply carries nothing useful are typed
 * Void.
 */
public interface RecordApi {

    /*
     * 获取采集信息列表
     */
    @f_2("/archives/listRecord")
    g_2<BaseResponse<List<PatientRecord>>> listRecords(@t_2("patientId") String userId,
        @t_2("limit") int limit, @t_2("page") int page);

    /*
     * 获取采集信息详情
     */
    @f_2("/archives/getRecord")
    g_2<BaseResponse<PatientRecord>> getRecord(@t_2("archiveId") String recordId);

    /*
    * 查看采集信息详情
    * */
    @f_2("/archives/getRecordView")
    g_2<BaseResponse<PatientRecord>> getRecordView(@t_2("archiveId") String recordId);

    /**
     * The reply is typed as a PatientRecord even though the request only sends a type string.
     */
    @f_2("/visa/isOpenVisaForXJ")
    g_2<BaseResponse<PatientRecord>> isOpenVisaForXJ(@t_2("type") String type);

    /**
     * 获取默认的问诊人信息
     */
    @f_2("/archives/getDefaultRecord")
    g_2<BaseResponse<PatientRecord>> getDefaultRecord(@t_2("userId") String userId);

    /**
     * 查询填写信息的条目
     */
    @f_2("/sys/listDict")
    g_2<BaseResponse<List<CommonInputTags>>> listDict(@t_2("bizType") String bizType);

    /**
     * The user id goes out under the patientId name, as in listRecords, together with the vip
     * code.
     */
    @f_2("/archives/getRecordVip")
    g_2<BaseResponse<PatientRecord>> getRecordVip(@t_2("patientId") String userId,
        @t_2("vipCode") String vipCode);

    /**
     * 设置默认的问诊人信息
     */
    @o_2("/archives/setDefaultRecord")
    @e_2
    g_2<BaseResponse<Void>> setDefaultRecord(@c_2("id") String id);

    /**
     * 保存问诊人信息
     */
    @o_2("/archives/v1/createRecord")
    g_2<BaseResponse<PatientRecord>> createRecord(@a_2 PatientRecord record);

    @o_2("/archives/v1/updateRecordWithForce")
    g_2<BaseResponse<PatientRecord>> updateRecordWithForce(@a_2 PatientRecord record);

    /**
     * Callers choose every key in the map, and the payload is left as an untyped Object.
     */
    @f_2("/visa/saveVisa")
    g_2<BaseResponse<Object>> saveVisa(@u_2 Map<String, String> params);

    /**
     * Like createRecord and updateRecordWithForce, this sends the whole PatientRecord rather than
     * single fields.
     */
    @o_2("/archives/v1/updateRecordExt")
    g_2<BaseResponse<PatientRecord>> updateRecordExt(@a_2 PatientRecord record);

    /*
     * 删除问诊人信息
     */
    @o_2("/archives/deleteRecord")
    @e_2
    g_2<BaseResponse<Void>> deleteRecord(@c_2("id") String id);
}

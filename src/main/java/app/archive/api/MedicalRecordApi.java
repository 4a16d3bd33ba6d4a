package app.archive.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.medicalinterrogation.entity.ArchivesInfo;
import com.ralvonia.medicalinterrogation.entity.CreatePatientMedical;
import com.ralvonia.medicalinterrogation.entity.ElectronicMedicalDetails;
import com.ralvonia.medicalinterrogation.entity.InviteStatus;
import com.ralvonia.medicalinterrogation.entity.MiElectronicMedicalRecord;
import com.ralvonia.medicalinterrogation.entity.OutpatientMedicalRecord;
import com.ralvonia.medicalinterrogation.entity.PatientMedicalRecord;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.entity.PatientUploadedInfo;
import com.ralvonia.medicalinterrogation.net.model.MedicalReport;
import com.ralvonia.medicalinterrogation.net.model.MedicalReportDetail;
import com.ralvonia.medicalinterrogation.net.model.MiAddMedicalReport;
import com.ralvonia.medicalinterrogation.net.model.MiChangeMedicalReport;
import com.ralvonia.medicalinterrogation.net.model.MiDeleteMedicalReport;

import java.util.List;

import p.d0;

import v.s.a_2;
import v.s.c_2;
import v.s.e_2;
import v.s.f_2;
import v.s.o_2;
import v.s.t_2;

import w.g_2;

/**
 * Most paths begin with '/', but the healthCheck paths do not. Keep each path's leading character
 * as it is when editing.
 */
public interface MedicalRecordApi {
    /**
     * The ByCode and ByAsk variants return the same type and differ only in the key: bizCode or
     * askId.
     */
    @f_2("/medicalHistory/getMedicalHistoryExtByCode")
    g_2<BaseResponse<ElectronicMedicalDetails>> getMedicalHistoryByCode(@t_2("bizCode") String bizCode);

    @f_2("/medicalHistory/getMedicalHistoryExtByAsk")
    g_2<BaseResponse<ElectronicMedicalDetails>> getMedicalHistoryByAsk(@t_2("askId") String askId);

    /**
     * Same pairing as above: bizCode or askId selects the lookup, and both return
     * PatientUploadedInfo.
     */
    @f_2("/medicalHistoryAssist/getHistoryAssistExtByCode")
    g_2<BaseResponse<PatientUploadedInfo>> getHistoryAssistByCode(@t_2("bizCode") String bizCode);

    @f_2("/medicalHistoryAssist/getHistoryAssistExtByAsk")
    g_2<BaseResponse<PatientUploadedInfo>> getHistoryAssistByAsk(@t_2("askId") String askId);

    @f_2("/getRecordView")
    g_2<BaseResponse<ArchivesInfo>> getArchiveView(@t_2("archiveId") String archiveId);

    /**
     * Takes limit then page, both as int. listHealthChecks takes page then limit, both as String.
     */
    @f_2("/medicalHistory/listMedicalHistory")
    g_2<BaseResponse<List<MiElectronicMedicalRecord>>> listMedicalHistory(@t_2("archiveId") String archiveId,
                                                                          @t_2("limit") int limit,
                                                                          @t_2("page") int page);

    @e_2
    @o_2("/medicalHistory/deleteMedicalHistory")
    g_2<BaseResponse<Void>> deleteMedicalHistory(@c_2("medicalHistoryCode") String medicalHistoryCode);

    /**
     * Takes a prebuilt d0 body and returns Object. The other save methods take entity objects and
     * return Void.
     */
    @o_2("/medicalHistory/saveMedicalHistory")
    g_2<BaseResponse<Object>> saveMedicalHistory(@a_2 d0 medicalHistory);

    /**
     * Save and update of the history assist take different body types: CreatePatientMedical here,
     * PatientRecord in the update.
     */
    @o_2("/medicalHistoryAssist/saveMedicalHistoryAssist")
    g_2<BaseResponse<Void>> saveMedicalHistoryAssist(@a_2 CreatePatientMedical medicalHistory);

    /**
     * Both the invite status and the patient record view are looked up by askId.
     */
    @f_2("/medicalHistoryAssist/getInviteStatus")
    g_2<BaseResponse<InviteStatus>> getInviteStatus(@t_2("askId") String askId);

    @f_2("/medicalHistoryAssist/historyAssistExtShow")
    g_2<BaseResponse<PatientMedicalRecord>> getPatientMedicalRecord(@t_2("askId") String askId);

    @e_2
    @o_2("/send/transPdf")
    g_2<BaseResponse<Void>> sendPdf(@c_2("bizCode") String bizCode, @c_2("email") String email);

    @o_2("/medicalHistoryAssist/updateMedicalHistoryAssist")
    g_2<BaseResponse<Void>> updateMedicalHistoryAssist(@a_2 PatientRecord patient);

    /**
     * 带报告单的处方问诊 问诊记录列表
     */
    @f_2("healthCheck/list")
    g_2<BaseResponse<List<MedicalReport>>> listHealthChecks(@t_2("archiveId") String archiveId,
                                                            @t_2("page") String page,
                                                            @t_2("limit") String limit);

    /**
     * 问诊记录 新增报告单
     */
    @o_2("healthCheck/save")
    g_2<BaseResponse<Void>> saveHealthCheck(@a_2 MiAddMedicalReport addMedicalReport);

    /**
     * 问诊记录 修改报告单
     */
    @o_2("healthCheck/update")
    g_2<BaseResponse<Void>> updateHealthCheck(@a_2 MiChangeMedicalReport changeMedicalRecord);

    /**
     * 问诊记录 删除报告单
     */
    @o_2("healthCheck/del")
    g_2<BaseResponse<Void>> deleteHealthCheck(@a_2 MiDeleteMedicalReport miDeleteMedicalReport);

    /**
     * 问诊记录 获取报告单
     */
    @f_2("healthCheck/detail")
    g_2<BaseResponse<MedicalReportDetail>> getHealthCheckDetail(@t_2("healthCheckId") int healthCheckId);

    /**
     * 院外档案
     */
    @f_2("/medicalHistory/outPatientMedicalHistoryDetail")
    g_2<BaseResponse<OutpatientMedicalRecord>> getOutpatientRecordDetail(@t_2("medicalHistoryCode")
                                                                                 String medicalHistoryCode);

    /**
     * Save and update both send an OutpatientMedicalRecord. The detail lookup uses
     * medicalHistoryCode.
     */
    @o_2("/medicalHistory/saveOutPatientMedicalHistory")
    g_2<BaseResponse<Void>> saveOutpatientRecord(@a_2 OutpatientMedicalRecord medicalHistory);

    @o_2("/medicalHistory/updateOutPatientMedicalHistory")
    g_2<BaseResponse<Void>> updateOutpatientRecord(@a_2 OutpatientMedicalRecord medicalHistory);
}

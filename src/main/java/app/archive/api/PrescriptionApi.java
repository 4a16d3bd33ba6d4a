package app.archive.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.medicalinterrogation.net.model.ChineseMedicinePrescription;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionBean;
import com.ralvonia.medicalinterrogation.net.model.UpdatePrescriptionReq;

import java.util.HashMap;

import v.s.a_2;
import v.s.f_2;
import v.s.o_2;
import v.s.t_2;

import w.g_2;

/**
 * 处方相关接口
 */
public interface PrescriptionApi
{
    //由快照获取处方信息
    @o_2("prescription/snapshot2prescription")
    g_2<BaseResponse<PrescriptionBean>> snapshotToPrescription(@a_2 HashMap map);

    //查询处方信息
    @o_2("prescription/detailAndStatus2")
    g_2<BaseResponse<PrescriptionBean>> getPrescriptionDetail(@a_2 HashMap map);

    //按处方编码校验处方
    @f_2("prescription/checkPreByCode")
    g_2<BaseResponse<Object>> checkPrescriptionByCode(@t_2("archiveId") String archiveId,
                                                      @t_2("prescriptionCode") String prescriptionCode);

    //查询中药处方信息
    @o_2("prescription/detailAndStatus2")
    g_2<BaseResponse<ChineseMedicinePrescription>>
    getChineseMedicinePrescriptionDetail(@a_2 HashMap map);

    //更新处方信息
    @o_2("customer/prescription/updatePrescriptionInfo")
    g_2<BaseResponse<Object>> updatePrescriptionInfo(@a_2 UpdatePrescriptionReq updatePrescriptionReq);
}

package app.archive.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.medicalinterrogation.net.model.CheckListPdf;

import v.s.f_2;
import v.s.t_2;

import w.g_2;

/**
 * The Java names originReportUrl and timeStamp differ from their keys, originReportPdfUrl and
 * expires.
 */
public interface CheckListApi {
    //获取报告单，pdf链接
    @f_2("checklist/info/patient/getReportUrl")
    g_2<BaseResponse<CheckListPdf>> getCheckListReportUrl(@t_2("checkCode") String checkCode,
                                                          @t_2("originReportPdfUrl") String originReportUrl,
                                                          @t_2("expires") String timeStamp);
}

/*
 * Declares one Retrofit GET that asks for a check-list report PDF link, sending the check code,
 * the original PDF URL and an expiry value as query parameters.
 */
package app.archive.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.medicalinterrogation.net.model.CheckListPdf;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface CheckListApi {
    //获取报告单，pdf链接
    @GET("checklist/info/patient/getReportUrl")
    Observable<BaseResponse<CheckListPdf>> getCheckListReportUrl(@Query("checkCode") String checkCode,
                                                          @Query("originReportPdfUrl") String originReportUrl,
                                                          @Query("expires") String timeStamp);
}

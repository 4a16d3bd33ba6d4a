package app.archive.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.medicalinterrogation.net.model.ChineseMedicinePrescription;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionBean;
import com.ralvonia.medicalinterrogation.net.model.UpdatePrescriptionReq;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 处方相关接口
 */
public interface PrescriptionApi
{
    //由快照获取处方信息
    @POST("prescription/snapshot2prescription")
    Observable<BaseResponse<PrescriptionBean>> snapshotToPrescription(@Body HashMap map);

    //查询处方信息
    @POST("prescription/detailAndStatus2")
    Observable<BaseResponse<PrescriptionBean>> getPrescriptionDetail(@Body HashMap map);

    //按处方编码校验处方
    @GET("prescription/checkPreByCode")
    Observable<BaseResponse<Object>> checkPrescriptionByCode(@Query("archiveId") String archiveId,
                                                      @Query("prescriptionCode") String prescriptionCode);

    //查询中药处方信息
    @POST("prescription/detailAndStatus2")
    Observable<BaseResponse<ChineseMedicinePrescription>>
    getChineseMedicinePrescriptionDetail(@Body HashMap map);

    //更新处方信息
    @POST("customer/prescription/updatePrescriptionInfo")
    Observable<BaseResponse<Object>> updatePrescriptionInfo(@Body UpdatePrescriptionReq updatePrescriptionReq);
}

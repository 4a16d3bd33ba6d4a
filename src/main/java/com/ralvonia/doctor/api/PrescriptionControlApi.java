/*
 * Reads one setting, selected by the module and key query parameters, and returns it wrapped in
 * BaseResponse as a PrescriptionSetting.
 */
package com.ralvonia.doctor.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.coupon.model.PrescriptionSetting;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 处方单是否显示的设置
 */

public interface PrescriptionControlApi {

    @GET("v2/sys/api/settings")
    Observable<BaseResponse<PrescriptionSetting>> isPrescriptionControl(@Query("module") String module, @Query("key") String key);

}

/*
 * Retrofit interface with the one GET endpoint that UpdateManager calls for version info wrapped
 * in BaseResponse.
 */
package com.ralvonia.doctor.versionupdate;

import com.ralvonia.bj.network.impl.responses.BaseResponse;

import retrofit2.http.GET;

import rx.Observable;

public interface HospitalApi {
    @GET("core/api/version/info")
    Observable<BaseResponse<Version>>versionInfo();

}

/*
 * Retrofit endpoints that register or unregister a device for push, each posting the same
 * device-info bean as the JSON body. Both return a wrapped string response through an RxJava
 * Observable.
 */
package com.ralvonia.imlib.http.api;

import com.ralvonia.imlib.model.JKIMDeviceInfoReqBean;
import com.ralvonia.imlib.model.JKIMLibBaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IMPushApi {

    @POST("api/push/registerDevice2")
    Observable<JKIMLibBaseResponse<String>> registerDevice(@Body JKIMDeviceInfoReqBean jkimDeviceInfoReqBean);

    @POST("api/push/unregisterDevice")
    Observable<JKIMLibBaseResponse<String>> unregisterDevice(@Body JKIMDeviceInfoReqBean jkimDeviceInfoReqBean);
}

/*
 * Retrofit interface that uploads one log file to a Logan server as a multipart POST, describing
 * the app, user, device, build and file date through request headers and returning the parsed
 * server reply as an RxJava Observable.
 */
package com.ralvonia.obnolix.net.api;

import com.ralvonia.obnolix.net.entity.JKIMLoganResponse;

import okhttp3.MultipartBody;

import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * 上传日志接口
 */
public interface JKIMUploadLogApi {

    /**
     * The leading slash makes Retrofit resolve this path against the host root, so any path
     * segment in the base URL is dropped. The file is the only multipart part, and platform and
     * buildVersion are sent as int header values.
     */
    @POST("/loganServer/logan/upload.json")
    @Multipart
    rx.Observable<JKIMLoganResponse> uploadToLogan(@Header("appId") String appId,
                                                   @Header("unionId") String unionId,
                                                   @Header("platform") int platform,
                                                   @Header("buildVersion") int buildVersion,
                                                   @Header("appVersion") String appVersion,
                                                   @Header("deviceId") String deviceId,
                                                   @Header("fileDate") String fileDate,
                                                   @Header("pullTaskId") String taskId,
                                                   @Part MultipartBody.Part file);

}

/*
 * Declares the Retrofit calls to the hot update server: one GET that asks whether an update exists
 * and two POSTs that report a download and a deploy. Each returns an RxJava Observable, so a
 * request is sent only when something subscribes to it.
 */
package com.ralvonia.hotupdate.net;

import com.ralvonia.hotupdate.net.model.ReportDeploy;
import com.ralvonia.hotupdate.net.model.ReportDownload;
import com.ralvonia.hotupdate.net.model.UpdateInfoBox;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The hot update server: update check and the download / deploy reports.
 */
public interface HotUpdateApi {

    /**
     * Retrofit leaves a null query argument out of the URL.
     */
    @GET("updateCheck")
    Observable<UpdateInfoBox> updateCheck(@Query("deploymentKey") String deploymentKey, @Query("appVersion") String appVersion,
                                          @Query("packageHash") String packageHash, @Query("label") String label,
                                          @Query("clientUniqueId") String clientUniqueId);

    @POST("reportStatus/download")
    Observable<String> reportDownload(@Body ReportDownload reportDownload);

    @POST("reportStatus/deploy")
    Observable<String> reportDeploy(@Body ReportDeploy reportDeploy);
}

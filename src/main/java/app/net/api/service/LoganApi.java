/*
 * Retrofit multipart uploads of log files to one server path. Metadata goes in HTTP headers and
 * the file goes as a body part.
 */
package app.net.api.service;

import com.ralvonia.obnolix.net.entity.JKIMLoganResponse;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.POST;

import rx.Observable;

/**
 * log日志服务端接口
 */
public interface LoganApi {
    /**
     * The leading slash makes Retrofit resolve the path from the host root, dropping any path in
     * the base URL. This variant adds logTaskType and crashTime headers plus a named
     * crashStackTrace part.
     */
    @Multipart
    @POST("/loganServer/logan/upload.json")
    Observable<JKIMLoganResponse> uploadCrashLog(
            @Header("appId") String appId,
            @Header("unionId") String unionId,//.用户id unionid
            @Header("platform") int platform,//.平台
            @Header("buildVersion") int buildVersion,//.client 版本
            @Header("appVersion") String appVersion,//.用户app终端版本
            @Header("deviceId") String deviceId,//user deviceid/mac address
            @Header("fileDate") String fileDate,//.日志文件名字 fileName
            @Header("logTaskType") int logTaskType,//日志任务类型
            @Header("crashTime") long crashTime,//crash 日志发生的时间
            @Part("crashStackTrace") RequestBody crashStackTrace,//crash堆栈信息
            @Part okhttp3.MultipartBody.Part logFile//file 上传的日志文件
    );

    @Multipart
    @POST("/loganServer/logan/upload.json")
    Observable<JKIMLoganResponse> uploadPullTaskLog(
            @Header("appId") String appId,
            @Header("unionId") String unionId,//.用户id unionid
            @Header("platform") int platform,//.平台
            @Header("buildVersion") int buildVersion,//.client 版本
            @Header("appVersion") String appVersion,//.用户app终端版本
            @Header("deviceId") String deviceId,//user deviceid/mac address
            @Header("fileDate") String fileDate,//.日志文件名字 fileName
            @Header("pullTaskId") String pullTaskId,//logan拉取任务id
            @Part okhttp3.MultipartBody.Part logFile//file上传的日志文件
    );
}

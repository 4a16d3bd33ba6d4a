package app.net.api.service;

import com.ralvonia.obnolix.net.entity.JKIMLoganResponse;

import p.RequestBody;
import p.y;

import v.s.Header;
import v.s.Multipart;
import v.s.Part;
import v.s.POST;

import w.g_2;

/**
 * log日志服务端接口
 */
public interface LoganApi {
    /**
     * Both uploads post multipart data to the same endpoint. Crash uploads add logTaskType,
     * crashTime and the stack-trace part.
     */
    @Multipart
    @POST("/loganServer/logan/upload.json")
    g_2<JKIMLoganResponse> uploadCrashLog(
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
            @Part y.b_2 logFile//file 上传的日志文件
    );

    /**
     * Pull-task uploads carry pullTaskId instead of the crash fields. fileDate names the log file
     * being sent.
     */
    @Multipart
    @POST("/loganServer/logan/upload.json")
    g_2<JKIMLoganResponse> uploadPullTaskLog(
            @Header("appId") String appId,
            @Header("unionId") String unionId,//.用户id unionid
            @Header("platform") int platform,//.平台
            @Header("buildVersion") int buildVersion,//.client 版本
            @Header("appVersion") String appVersion,//.用户app终端版本
            @Header("deviceId") String deviceId,//user deviceid/mac address
            @Header("fileDate") String fileDate,//.日志文件名字 fileName
            @Header("pullTaskId") String pullTaskId,//logan拉取任务id
            @Part y.b_2 logFile//file上传的日志文件
    );
}

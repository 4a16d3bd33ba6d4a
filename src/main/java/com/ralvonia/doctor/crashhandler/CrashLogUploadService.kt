/*
 * Uploads crash records kept by CrashLogManager once they have gone unsent for more than ten
 * minutes, and it does this on the IntentService worker thread. onHandleIntent parses the stored
 * string into one entry per calendar day. It writes each entry into Logan, queues a Logan upload
 * for that day, and then blocks on a CountDownLatch sized to the number of days. UploadCallback
 * counts the latch down on each success or failure, so the handler returns once every day has
 * reported or the wait times out. A success also records the upload time and clears the stored
 * log.
 */
package com.ralvonia.doctor.crashhandler

import android.app.IntentService
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import cn.ralvonia.api.utils.LogUtils
import app.crash.CrashLogManager
import com.dianping.logan.Logan
import com.ralvonia.obnolix.utils.JKIMUploadLogUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * what：异常信息上传service
 */
class CrashLogUploadService : IntentService(TAG) {

    override fun onCreate() {
        super.onCreate()
        Log.d(TAG, "onCreate")
    }

    /**
     * Runs on the worker thread, so the blocking await below does not hold up the UI; the service
     * stops itself once the queued intents are handled.
     */
    override fun onHandleIntent(intent: Intent?) {
        LogUtils.i(TAG, "doWork begin")

        // 1、重要异常表超过10分钟没有上传成功，才进行后续操作
        if (!TextUtils.isEmpty(CrashLogManager.getInstance().crashLog)
            && System.currentTimeMillis() - CrashLogManager.getInstance().lastUploadTime > 600000L
        ) {
            // 2、按天聚合App崩掉时抓取的异常信息（每天取第一条）
            val SENSOR_DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd")
            // The stored log holds ";"-separated "timestamp:stacktrace" entries. Blank pieces are
            // skipped, and a piece that does not split into exactly two parts on ":" is ignored.
            val listCrashLog = CrashLogManager.getInstance().crashLog.split(";")
            val mapCrashLog = LinkedHashMap<String, Pair<Long, String>>()
            for (crashLog in listCrashLog) {
                if (!TextUtils.isEmpty(crashLog)) {
                    val crashLogInfo = crashLog.split(":")
                    if (crashLogInfo.size == 2) {
                        val timestamp = crashLogInfo[0].toLong()
                        val stacktrace = crashLogInfo[1]
                        val date = SENSOR_DATE_FORMAT.format(Date(timestamp))
                        // Only the first entry for each yyyy-MM-dd day is kept, and LinkedHashMap
                        // keeps the days in first-seen order. For "t1:A;t2:B;t3:C" with t1 and t2
                        // on the same day, the map holds two keys, with A and C.
                        if (mapCrashLog[date] == null) {
                            mapCrashLog[date] = Pair(timestamp, stacktrace)
                        }
                    }
                }
            }

            // 3、将APP崩溃异常信息添加到上传任务
            if (mapCrashLog.isNotEmpty()) {
                // One count per day, and each queued upload's callback releases one of them.
                val uploadSensorsLog = CountDownLatch(mapCrashLog.size)
                for (key in mapCrashLog.keys) {
                    val crashData = mapCrashLog[key]
                    if (crashData != null) {
                        // The day's crash goes into that day's log file, which is then uploaded.
                        Logan.w("crash ${crashData.first}: ${crashData.second}", 1)
                        Logan.s(
                            arrayOf(key),
                            JKIMUploadLogUtils.SendLogRunnableImpl(UploadCallback(mapCrashLog, uploadSensorsLog), key)
                        )
                    } else {
                        uploadSensorsLog.countDown()
                        LogUtils.i(TAG, "can not upload, countDown")
                    }
                }

                // 4、等待上传任务执行完成，最久等待10分钟
                uploadSensorsLog.await(10, TimeUnit.MINUTES)
            }
        }

        LogUtils.i(TAG, "doWork end")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy")
    }

    /**
     * 异常信息上传回调
     */
    class UploadCallback(private val map: LinkedHashMap<String, Pair<Long, String>>,
                         private val uploadSensorsLog: CountDownLatch) : JKIMUploadLogUtils.SendLogRunnableImpl.UploadLogCallBack {

        override fun uploadSuccess() {
            // 1、记录上传时间
            CrashLogManager.getInstance().lastUploadTime = System.currentTimeMillis()
            // 2、上传后清空APP崩溃时抓到的异常
            CrashLogManager.getInstance().clearCrashLog()
            LogUtils.i(TAG, "uploadSuccess, countDown")
            // Any single success clears the whole stored log, including days whose uploads are
            // still running.
            uploadSensorsLog.countDown()
        }

        override fun uploadFail() {
            LogUtils.i(TAG, "uploadFail, countDown")
            uploadSensorsLog.countDown()
        }

    }

    companion object {
        const val TAG = "CrashLogUploadService"
    }
}

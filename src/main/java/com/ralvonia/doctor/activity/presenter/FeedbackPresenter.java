/*
 * Sends a feedback form and uploads the day's log file. submitFeedBack first uploads the image
 * paths, joins the returned addresses into one comma-separated string and then calls saveFeedback,
 * with a progress indicator bound to the chain. Right after subscribing it calls uploadLog, which
 * does not wait for the feedback result. uploadLog flushes Logan, picks the requested date or
 * today, and sends that date's log only if a non-empty file exists for it.
 */
package com.ralvonia.doctor.activity.presenter;

import android.text.TextUtils;

import cn.ralvonia.api.utils.DateUtils;
import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.qiniu.plugin.QiniuUploadManager;

import com.dianping.logan.Logan;
import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.doctor.activity.contracts.FeedbackContract;
import com.ralvonia.doctor.api.ApiClient;
import com.ralvonia.obnolix.utils.JKIMUploadLogUtils;
import com.ralvonia.rx.RxProgress;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class FeedbackPresenter implements FeedbackContract.Presenter {
    FeedbackContract.IView view;
    /**
     * Created in the constructor. Because onUnSubscribe calls unsubscribe(), this presenter cannot
     * start new requests after it.
     */
    private CompositeSubscription subscriptions;

    public FeedbackPresenter(FeedbackContract.IView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onUnSubscribe() {
        // unsubscribe() closes the composite for good: any subscription added later is
        // unsubscribed immediately.
        subscriptions.unsubscribe();
    }

    @Override
    public void submitFeedBack(String feedbackContent, String contact, String feedbackType, List<String> imagePaths, String versionCode, String logDate) {
        // Uploads the images with the given arguments, keeps the map's values as the list of
        // uploaded addresses, and only then saves the feedback. A failure in either step ends the
        // chain before commitFeedbackSuccess.
        subscriptions.add(QiniuUploadManager.getInstance()
                .uploadImgs(3, "10002", imagePaths)
                .map(imgPaths -> new ArrayList<String>(imgPaths.values()))

                .flatMap(imagePaths1 -> {
                    // Stays empty when no addresses came back, so feedback is saved with an empty
                    // images field.
                    String images = "";
                    if(imagePaths1 != null && imagePaths1.size() > 0){
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < imagePaths1.size(); i++) {
                            // Only the last element goes without a trailing comma: ["a","b","c"]
                            // becomes "a,b,c", and a single element stays as is.
                            if(i == (imagePaths1.size() - 1)){
                                builder.append(imagePaths1.get(i));
                            }else {
                                builder.append(imagePaths1.get(i) + ",");
                            }
                        }
                        images = builder.toString();
                    }
                    return ApiClient.getHostBJApi().saveFeedback(images, contact, feedbackContent, versionCode, feedbackType)
                            .map(Pretreat::pretreat);
                })

                .compose(RxProgress.bindLegacyToCurrent("提交中", null))
                .subscribe(new CallBack<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        // Reached only after both the upload and saveFeedback have passed through
                        // Pretreat.
                        view.commitFeedbackSuccess();
                    }
                }));

        // 后台默上传日志
        uploadLog(logDate);
    }

    /**
     * 上传/更新日志文件
     */
    public void uploadLog(String logDate) {
        Logan.f();//主动刷日志文件
        String todayDate = "";
        // An empty or null logDate falls back to today's date formatted by DateUtils. That string
        // must match the keys Logan uses in getAllFilesInfo, or no file is found.
        if(TextUtils.isEmpty(logDate)){
            todayDate = DateUtils.formatDate(new Date());
        }else {
            todayDate = logDate;
        }

        Map<String, Long> logAllFiles = Logan.getAllFilesInfo();//获取所有的日志文件信息
        if (logAllFiles == null || logAllFiles.get(todayDate) == null) {
            LogUtils.i("无有效日志文件");
            return;
        }
        Long todayLogSize = logAllFiles.get(todayDate);
        // The size comes from the file-info map. Only a positive size continues to the upload.
        if (todayLogSize == null || todayLogSize <= 0) {//文件不存在或为空，则不上传
            LogUtils.i("无有效日志文件");
            return;
        }

        //开始上传该日期的日志文件
        Logan.s(new String[]{todayDate}, new JKIMUploadLogUtils.SendLogRunnableImpl(new JKIMUploadLogUtils.SendLogRunnableImpl.UploadLogCallBack() {
            // Both callbacks are empty, so the result of the log upload is not passed to the view.
            @Override
            public void uploadSuccess() {
            }

            @Override
            public void uploadFail() {

            }
        }, todayDate));
    }


}

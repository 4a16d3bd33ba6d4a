/*
 * Submits feedback by uploading images first and then saving the feedback record. submitInfo
 * uploads the pending image paths through QiniuUploadManager and joins the returned values into a
 * comma-separated string. It then posts that string with the content, user id, email and type to
 * saveFeedback, and the view gets onSubmitSuccess only when the save emits. Right after
 * subscribing, without waiting for the result, submitInfo calls uploadLogs with the phone argument
 * as the log date key. detach unsubscribes the container for good.
 */
package app.message.presenter;

import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.qiniu.plugin.QiniuUploadManager;

import com.ralvonia.rx.RxProgress;

import com.ralvonia.obnolix.utils.JKIMUploadLogUtils;
import app.doctor.contract.InfoSubmitContract;
import com.dianping.logan.Logan;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.network.api.ApiFactory;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class FeedbackPresenter implements InfoSubmitContract.InfoSubmitPresenter {

    public InfoSubmitContract.InfoSubmitView view;
    private CompositeSubscription subscriptions;

    public FeedbackPresenter(InfoSubmitContract.InfoSubmitView view) {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void submitInfo(String content, String userId, String type, List<String> unUploadImgList, String email, String phone) {
        // The upload result is a map; only its values, converted to a list, go on to the next
        // step.
        Subscription subscription = QiniuUploadManager.getInstance().uploadImgs(3, "10002", unUploadImgList)
                .map(it -> new ArrayList<>(it.values()))
                .flatMap(list -> {
                    // Join the uploaded image urls with commas
                    String urlStr = "";
                    // A null or empty list leaves urlStr as "", so the feedback is still saved
                    // without images.
                    if (list != null && list.size() > 0) {
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < list.size(); i++) {
                            // The last entry gets no trailing comma: ["a","b","c"] becomes
                            // "a,b,c".
                            if (i == list.size() - 1) {
                                builder.append(list.get(i));
                            } else {
                                builder.append(list.get(i) + ",");
                            }
                        }
                        urlStr = builder.toString();
                    }
                    return ApiFactory.getMessageApi().saveFeedback(urlStr, userId, content, email, type)
                            .map(ResponseHelper::unwrapBaseResponse);
                })
                .compose(RxProgress.bindLegacyToCurrent("提交中", null))
                .subscribe(new ErrorHandlingObserver<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        view.onSubmitSuccess();
                    }
                });
        subscriptions.add(subscription);
        // Runs at once on the calling thread, independent of whether the feedback request later
        // succeeds.
        uploadLogs(phone);
    }

    @Override
    public void detach() {
        // unsubscribe() permanently closes the container, so a request added after detach is
        // unsubscribed as soon as it is added.
        subscriptions.unsubscribe();
    }

    /**
     * Uses date as the key into Logan's file map and falls back to today's formatted date when it
     * is null or empty. A send is started only when that key maps to a size above 0; otherwise a
     * message is logged.
     */
    public void uploadLogs(String date) {
        //1.日志初始化
        Logan.f();
        if (TextUtils.isEmpty(date)) {
            date = DateUtils.formatDate(new Date());
        }
        //2.上传日志文件
        Map<String, Long> logFileMap = Logan.getAllFilesInfo();
        // A missing key and a zero size both end in the same log line without sending anything.
        if (logFileMap != null && logFileMap.get(date) != null) {
            Long logSize = logFileMap.get(date);
            if (logSize != null && logSize > 0) {
                Logan.s(new String[]{date}, new JKIMUploadLogUtils.SendLogRunnableImpl(null, date));
                return;
            }
            LogUtils.i("无有效日志文件");
            return;
        }
        LogUtils.i("无有效日志文件");
    }
}

/*
 * Presenter for the drug-finding request form: it keeps one local draft per user in a GreenDao
 * table, loads the user's default patient record from the server, and submits the request after
 * the images are uploaded. Drafts are keyed by user id, with an empty id mapped to "-1", and count
 * as valid for seven days after their last update; every query, delete and save also purges rows
 * older than that. Saving runs on the io scheduler, copies the picked images into the
 * findDrugNeedTempImgs cache directory, and stores those copies' paths in the draft. A successful
 * submission deletes the draft. Every network and save Subscription goes into one
 * CompositeSubscription, which onUnSubscribe clears.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import android.net.Uri;
import android.text.TextUtils;

import cn.ralvonia.api.utils.FileUtils;
import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ToastUtil;
import cn.ralvonia.qiniu.plugin.QiniuUploadManager;

import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.bj.network.exception.SilenceException;
import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.database.GreenDaoManager;
import com.ralvonia.medicalinterrogation.database.entity.FindDrugNeedRecord;
import com.ralvonia.medicalinterrogation.database.entity.FindDrugNeedRecordDao;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.ui.contract.FindDrugNeedContract;
import com.ralvonia.rx.RxProgress;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 找药需求Presenter
 */

public class FindDrugNeedPresenter implements FindDrugNeedContract.Presenter {
    /**
     * 7*24*60*60*1000 = 604,800,000 ms, which is seven days; the product is computed in int
     * arithmetic, fits below Integer.MAX_VALUE, and is then widened to long.
     */
    private static final long recordExpiryMillis = 7 * 24 * 60 * 60 * 1000;
    /**
     * Used as the draft key whenever the given user id is null or empty, so those calls all read
     * and write the same row.
     */
    private static final String defaultUserId = "-1";

    private FindDrugNeedContract.IView view;

    /**
     * Collects every request this presenter starts, so onUnSubscribe can cancel them in one step.
     */
    private CompositeSubscription subscriptions;

    public FindDrugNeedPresenter(FindDrugNeedContract.IView view) {
        this.subscriptions = new CompositeSubscription();
        this.view = view;
    }

    /**
     * Looks the row up through queryRecord, which only returns a row updated within the last seven
     * days, deletes it if found, and then purges expired rows for all users.
     */
    private static void deleteRecord(String userId) {
        if (TextUtils.isEmpty(userId)) userId = defaultUserId;
        FindDrugNeedRecord record = queryRecord(userId);
        if (record != null) {
            GreenDaoManager.getInstance().getDaoSession().getFindDrugNeedRecordDao().delete(record);
        }
        // 删除超时的记录
        deleteExpiredRecords();
    }

    /**
     * Purges expired rows first, then matches on user id and on UpdateTimestamp no older than
     * seven days; greenDAO's unique() returns null when nothing matches and throws if more than
     * one row matches.
     */
    private static FindDrugNeedRecord queryRecord(String userId) {
        if (TextUtils.isEmpty(userId)) userId = defaultUserId;

        // 删除超时的记录
        deleteExpiredRecords();

        // Example: when now is N, a row updated at N - 604,800,000 still matches through ge, while
        // deleteExpiredRecords removes only rows strictly older than that, so each row is either
        // returned or purged.
        return GreenDaoManager
                .getInstance()
                .getDaoSession()
                .getFindDrugNeedRecordDao()
                .queryBuilder()
                .where(FindDrugNeedRecordDao.Properties.UserId.eq(userId),
                        FindDrugNeedRecordDao.Properties.UpdateTimestamp.ge(System.currentTimeMillis() - recordExpiryMillis)).build().unique();
    }

    @Override
    public void deleteQuestionFromDB(String userId) {
        deleteRecord(userId);
    }

    @Override
    public FindDrugNeedRecord getQuestionFromDB(String userId) {
        return queryRecord(userId);
    }

    @Override
    public void onUnSubscribe() {
        // CompositeSubscription.clear() unsubscribes and removes the members but leaves the
        // composite usable, so requests added after this call still run.
        subscriptions.clear();
    }

    @Override
    public void queryDefaultRecord() {
        // When the user is logged out, nothing is requested and the view gets no callback.
        if (!AccountService.getInstance().isLogin()) {
            return;
        }
        // Requests the default record for the logged-in user id; any failure raised by the request
        // or by Pretreat::pretreat reaches onError below.
        Subscription subscription = ApiClient.getRecordApi()
                .getDefaultRecordDetail(AccountService.getInstance().getUserInfo().getUserid())
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<PatientRecord>() {
                    @Override
                    public void onError(Throwable e) {
                        onCompleted();
                        LogUtils.e(e);
                        // A SilenceException ends the handling after logging, with no toast and no
                        // view callback.
                        if (e instanceof SilenceException) return;
                        if (e instanceof ResponseException) {
                            ResponseException exception = (ResponseException) e;
                            // Status code 20415 goes to view.noPatientInfo() instead of a toast;
                            // HealthRecordPresenter treats the same code as "no default record".
                            if (exception.getStatus().getCode() == 20415) {
                                view.noPatientInfo();
                            } else if (!TextUtils.isEmpty(exception.getStatus().getInfo())) {
                                ToastUtil.showShort(ContextManager.getContext(), exception.getStatus().getInfo());
                            }
                        } else if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
                            ToastUtil.showShort(ContextManager.getContext(), R.string.net_error);
                        } else {
                            ToastUtil.showShort(ContextManager.getContext(), "网络异常");
                        }
                    }

                    @Override
                    public void onNext(PatientRecord record) {
                        view.displayPatientInfo(record);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void saveQuestionToDB(String phone, String drugName, String drugFactory, String drugSize, String drugNum, String question, ArrayList<String> imgPaths) {
        // When the user is logged out, no draft is written.
        if (!AccountService.getInstance().isLogin()) {
            return;
        }
        // Observable.just("") only triggers the work, and observeOn(Schedulers.io()) moves the
        // database and file work in doOnNext off the calling thread; errors are only logged
        // through LogUtils::e, and the view is not told.
        Subscription subscription = Observable.just("")
                .observeOn(Schedulers.io())
                .doOnNext(samples -> {
                    String userId = AccountService.getInstance().getUserInfo().getUserid();
                    // Stays null when there are no images, so the saved draft then carries a null
                    // image list; copyImagesToTempDir also returns null if it cannot create its
                    // directory.
                    ArrayList<String> imagePathList = null;
                    // 1、将上次的图片copy到别的目录：appCacheDir/findDrugNeedTempImgs/...
                    if (imgPaths != null && !imgPaths.isEmpty()) {
                        imagePathList = copyImagesToTempDir(imgPaths);
                    }

                    // 2、查询上次保存的消息记录
                    FindDrugNeedRecord record = getQuestionFromDB(userId);
                    // getQuestionFromDB also purges expired rows; reusing the fetched row keeps
                    // its key, so insertOrReplace overwrites that row instead of adding a second
                    // one for the user, which would make unique() throw on the next lookup.
                    if (record == null) {
                        record = new FindDrugNeedRecord();
                        record.setUserId(userId);
                    }

                    // 3、保存记录到数据库
                    record.setPhone(phone);
                    record.setDrugName(drugName);
                    record.setFactoryName(drugFactory);
                    record.setDrugSize(drugSize);
                    record.setDrugAmount(drugNum);
                    record.setContent(question);
                    record.setImagePathList(imagePathList);
                    // Refreshing the timestamp restarts the seven-day window that queryRecord and
                    // deleteExpiredRecords measure.
                    record.setUpdateTimestamp(System.currentTimeMillis());

                    GreenDaoManager.getInstance()
                            .getDaoSession()
                            .getFindDrugNeedRecordDao()
                            .insertOrReplace(record);

                    deleteExpiredRecords();
                }).subscribe(any -> {
                }, LogUtils::e);
        subscriptions.add(subscription);
    }

    @Override
    public void submitQuestion(String patientPhone, String keyword, String drugFactory, String drugSize, String drugNum, String question, ArrayList<String> imgPaths, PatientRecord patientRecord) {
        // When the user is logged out, nothing is uploaded or submitted.
        if (!AccountService.getInstance().isLogin()) {
            return;
        }
        // The images are uploaded first, with a progress indicator bound to the current screen;
        // the values of the resulting map become the list of image URLs, in the map's iteration
        // order.
        Subscription subscription = QiniuUploadManager.getInstance()
                .uploadImgs(3, "10000", imgPaths)
                .compose(RxProgress.bindLegacyToCurrent("正在提交找药需求", null))
                .map(stringStringMap -> new ArrayList<>(stringStringMap.values()))
                .flatMap(imgPaths1 -> {
                    // Joins the URLs with commas and no trailing separator, e.g. ["a","b"] gives
                    // "a,b" and an empty list gives "".
                    StringBuffer buffer = new StringBuffer();
                    for (String path : imgPaths1) {
                        if (buffer.length() == 0) {
                            buffer.append(path);
                        } else {
                            buffer.append("," + path);
                        }
                    }
                    // patientRecord must be non-null, because both its id and its name are sent.
                    return ApiClient.getMedicalInterrogationApi().insertSupportDrugNew(
                            patientRecord.getId(),
                            drugFactory,
                            keyword,
                            drugNum,
                            drugSize,
                            question,
                            patientRecord.getName(),
                            patientPhone,
                            buffer.toString()
                    );
                })
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<Void>() {
                    @Override
                    public void onError(Throwable e) {
                        // After CallBack's default error handling, the view receives the exception
                        // message, which may be null.
                        super.onError(e);
                        view.submitQuestionFail(e.getMessage());
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // On success, the local draft for the current user is deleted before the
                        // view is told.
                        deleteQuestionFromDB(AccountService.getInstance().getUserInfo().getUserid());
                        view.submitQuestionSuccess();
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 删除上次保存的图片
     */
    private void clearTempImages(List<String> keptImgPaths) {
        // Only plain files are deleted, except those keptImgPaths still points to. Subdirectories
        // and the directory itself stay.
        List<String> keptPaths = new ArrayList<>();
        for (String imgPath : keptImgPaths) {
            keptPaths.add(new File(Uri.parse(imgPath).getPath()).getAbsolutePath());
        }
        File imgFileDir = new File(ContextManager.getContext().getCacheDir(), "findDrugNeedTempImgs");
        if (imgFileDir.exists() && imgFileDir.isDirectory()) {
            // Each entry is compared by absolute path against keptPaths before it is deleted.
            File[] files = imgFileDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i] != null && files[i].exists() && files[i].isFile()
                        && !keptPaths.contains(files[i].getAbsolutePath())) {
                    File file = new File(files[i].getPath());
                    file.delete();
                }
            }
        }
    }

    /**
     * 删除超时的记录
     */
    private static void deleteExpiredRecords() {
        // Selects rows whose UpdateTimestamp is strictly earlier than now minus seven days, across
        // all users.
        List<FindDrugNeedRecord> list = GreenDaoManager.getInstance().getDaoSession().getFindDrugNeedRecordDao()
                .queryBuilder().where(FindDrugNeedRecordDao.Properties.UpdateTimestamp
                        .lt(System.currentTimeMillis() - recordExpiryMillis)).build().list();
        // With no expired rows, no delete is issued; otherwise deleteInTx removes them all in one
        // transaction.
        if (list == null || list.isEmpty()) return;
        GreenDaoManager.getInstance().getDaoSession().getFindDrugNeedRecordDao().deleteInTx(list);
    }

    /**
     * 将上次的图片copy到别的目录
     *
     * @param imgPaths
     * @return copy图片之后的imgPaths
     */
    private ArrayList<String> copyImagesToTempDir(ArrayList<String> imgPaths) {
        // 删除上次保存的图片，本次仍引用的图片保留
        clearTempImages(imgPaths);

        // 1、将上次的图片copy那别的目录：appCacheDir/findDrugNeedTempImgs/...
        ArrayList<String> copyedImagePathList = new ArrayList<>(imgPaths.size());

        // Each input URI is resolved to a file path and either kept as it is or copied, in input
        // order.
        for (String imgPath : imgPaths) {
            String path = Uri.parse(imgPath).getPath();

            File file = new File(path);
            // The directory is created on first use; if mkdirs fails, the method returns null and
            // discards any copies already made in this call.
            File outputDir = new File(ContextManager.getContext().getCacheDir(), "findDrugNeedTempImgs");
            if (!outputDir.exists()) {
                // 创建失败
                if (!outputDir.mkdirs()) {
                    return null;
                }
            }
            // The name is the current millis, then "_", then the count of paths collected so far,
            // then ".png", e.g. "<millis>_2.png" for the third image, so names stay distinct
            // within one millisecond.
            File outputImg = new File(outputDir.getAbsolutePath(), System.currentTimeMillis() + "_" + copyedImagePathList.size() + ".png");
            // A source that already lives in the temp directory is one that clearTempImages kept,
            // so its original string is reused and it is not copied again.
            if (TextUtils.equals(file.getParent(), outputImg.getParent())) {
                copyedImagePathList.add(imgPath);
                continue;
            }
            // A failed copy is logged and that image is left out, so the returned list can be
            // shorter than the input.
            try {
                FileUtils.copyFile(file, outputImg);
                copyedImagePathList.add(Uri.fromFile(outputImg).toString());
            } catch (IOException e) {
                LogUtils.e(e);
            }
        }
        return copyedImagePathList;
    }
}

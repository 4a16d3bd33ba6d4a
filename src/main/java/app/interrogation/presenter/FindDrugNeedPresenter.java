/*
 * Keeps an unsent find-drug request as a per-user draft in the local database and copies its
 * images into a private cache folder. It also loads the user's default patient record, and uploads
 * images before submitting the request to the server. Drafts older than one week count as expired:
 * a lookup only matches a draft updated within the last week, and each lookup, save and delete
 * also purges expired drafts. Saving runs on an IO thread. Submitting uploads the images, joins
 * their URLs and deletes the draft once the server accepts the request. All requests share one
 * CompositeSubscription that detach clears.
 */
package app.interrogation.presenter;

import android.net.Uri;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.qiniu.plugin.QiniuUploadManager;

import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.bj.network.exception.SilenceException;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.database.entity.FindDrugNeedRecord;
import com.ralvonia.medicalinterrogation.database.entity.FindDrugNeedRecordDao;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.rx.RxProgress;

import app.account.AccountService;
import app.context.ContextManager;
import app.medical.db.MedicalDatabase;
import app.interrogation.contract.DrugNeedContract;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.util.StorageUtils;
import app.util.ToastUtils;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class FindDrugNeedPresenter implements DrugNeedContract.DrugNeedPresenter {
    /**
     * Key used in place of a null or empty user id when a draft is looked up or deleted.
     */
    private static final String DEFAULT_USER_ID = "-1";
    /**
     * Seven days in milliseconds: 1000 × 60 × 60 × 24 × 7 = 604,800,000, which fits in an int
     * before it is widened to long.
     */
    private static final long ONE_WEEK_MILLIS = 1000 * 60 * 60 * 24 * 7;

    private DrugNeedContract.DrugNeedView view;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    public FindDrugNeedPresenter(DrugNeedContract.DrugNeedView view) {
        this.view = view;
    }

    /**
     * The draft is found through queryFindDrugNeedRecord, which has already purged drafts older
     * than a week, so only a current draft is deleted here. Expired drafts are then purged once
     * more.
     */
    private static void deleteFindDrugNeedRecord(String userId) {
        if (TextUtils.isEmpty(userId)) {
            userId = DEFAULT_USER_ID;
        }
        FindDrugNeedRecord record = queryFindDrugNeedRecord(userId);
        if (record != null) {
            MedicalDatabase.getInstance().getSession()
                    .getFindDrugNeedRecordDao().delete(record);
        }
        deleteExpiredRecords();
    }

    /**
     * Returns the user's draft only if it was updated within the last week. Example: with now =
     * 1,000,000,000, the bound is 1,000,000,000 − 604,800,000 = 395,200,000. A draft stamped
     * 395,200,000 matches; one stamped 395,199,999 does not.
     */
    private static FindDrugNeedRecord queryFindDrugNeedRecord(String userId) {
        if (TextUtils.isEmpty(userId)) {
            userId = DEFAULT_USER_ID;
        }

        //超过一周的记录删掉
        deleteExpiredRecords();

        FindDrugNeedRecordDao findDrugNeedRecordDao = MedicalDatabase.getInstance()
                .getSession().getFindDrugNeedRecordDao();

        // unique() gives null when no row matches both the user id and the freshness bound, so a
        // user with no recent draft gets null.
        return findDrugNeedRecordDao.queryBuilder()
                .where(FindDrugNeedRecordDao.Properties.UserId.eq(userId),
                        FindDrugNeedRecordDao.Properties.UpdateTimestamp.ge(System.currentTimeMillis() - ONE_WEEK_MILLIS))
                .build().unique();
    }

    /**
     * Deletes every draft, of any user, stamped strictly before the one-week bound, in one
     * transaction. This is the opposite of the ge condition used by the lookup.
     */
    private static void deleteExpiredRecords() {
        FindDrugNeedRecordDao findDrugNeedRecordDao = MedicalDatabase.getInstance()
                .getSession().getFindDrugNeedRecordDao();

        List<FindDrugNeedRecord> list = findDrugNeedRecordDao.queryBuilder()
                .where(FindDrugNeedRecordDao.Properties.UpdateTimestamp.lt(System.currentTimeMillis() - ONE_WEEK_MILLIS))
                .build().list();
        // An empty result skips the delete call altogether.
        if (list != null && !list.isEmpty()) {
            MedicalDatabase.getInstance().getSession().getFindDrugNeedRecordDao().deleteInTx(list);
        }
    }

    @Override
    public void deleteRecord(String userId) {
        deleteFindDrugNeedRecord(userId);
    }


    @Override
    public FindDrugNeedRecord getFindDrugNeedRecord(String userId) {
        return queryFindDrugNeedRecord(userId);
    }

    @Override
    public void saveDrugNeed(String phone,
                             String drugName,
                             String factoryName,
                             String dosageForm,
                             String number,
                             String message,
                             ArrayList<String> data) {
        // Without a logged-in user nothing is saved.
        if (!AccountService.getInstance2().isLoggedIn()) {
            return;
        }

        // The empty string only starts the chain. observeOn moves the database and file work onto
        // an IO thread, and any exception thrown there is only logged by the error callback; it
        // never reaches the view.
        Subscription subscription = Observable.just("")
                .observeOn(Schedulers.io())
                .doOnNext(str -> saveFindDrugNeedRecord(data, phone, drugName, factoryName, dosageForm, number, message, str))
                .subscribe(s -> {
                }, e -> LogUtils.e(e));
        subscriptions.add(subscription);
    }

    private void saveFindDrugNeedRecord(ArrayList<String> data,
                                        String phone,
                                        String drugName,
                                        String factoryName,
                                        String dosageForm,
                                        String number,
                                        String message,
                                        String str) {

        String userid = AccountService.getInstance2().getUserInfo().getUserid();

        // This stays null when no images are given, so saving a draft without images also clears
        // any image list stored before.
        ArrayList<String> fileDataPaths = null;
        if (data != null && !data.isEmpty()) {
            fileDataPaths = copyImagesToTemp(data);
        }

        // An existing recent draft for this user is reused, so insertOrReplace updates that draft
        // rather than adding another one. This keeps the later unique() lookup to a single row.
        FindDrugNeedRecord findDrugNeedRecord = getFindDrugNeedRecord(userid);
        if (null == findDrugNeedRecord) {
            findDrugNeedRecord = new FindDrugNeedRecord();
            findDrugNeedRecord.setUserId(userid);
        }

        findDrugNeedRecord.setPhone(phone);
        findDrugNeedRecord.setDrugName(drugName);
        findDrugNeedRecord.setFactoryName(factoryName);
        findDrugNeedRecord.setDrugSize(dosageForm);
        findDrugNeedRecord.setDrugAmount(number);
        findDrugNeedRecord.setContent(message);
        findDrugNeedRecord.setImagePathList(fileDataPaths);
        // The fresh timestamp restarts this draft's one-week window.
        findDrugNeedRecord.setUpdateTimestamp(System.currentTimeMillis());

        MedicalDatabase.getInstance().getSession()
                .getFindDrugNeedRecordDao().insertOrReplace(findDrugNeedRecord);

        deleteExpiredRecords();
    }

    /**
     * Copies the images into the cache directory findDrugNeedTempImgs.
     */
    private ArrayList<String> copyImagesToTemp(ArrayList<String> data) {
        // Files that the new list no longer uses are removed afterwards, so the directory only
        // ever holds the images from the latest save.

        ArrayList<String> fileDataPaths = new ArrayList<>(data.size());
        // Each entry is a URI string whose path part names the source file.
        for (String str : data) {
            Uri uri = Uri.parse(str);
            String path = uri.getPath();
            File sourceFile = new File(path);
            //准备拷贝的目标目录
            File targetFile;
            // If the cache folder cannot be created, the whole method returns null. The caller
            // then stores the draft without images.
            File targetDir = new File(ContextManager.getContext().getCacheDir(), "findDrugNeedTempImgs");
            if (!targetDir.exists()) {
                boolean isSuccess = targetDir.mkdirs();
                if (!isSuccess) {
                    return null;
                }
            }
            // The file name is the current time in ms plus the list position, e.g. 1700000000123_0.png.
            targetFile = new File(targetDir.getAbsolutePath(), System.currentTimeMillis() + "_" + fileDataPaths.size() + ".png");

            //拷贝过一次，不用拷贝了
            if (TextUtils.equals(sourceFile.getParent(), targetFile.getParent())) {
                // A source already inside the cache folder keeps its URI string as is, so saving a
                // draft again does not copy its images a second time.
                fileDataPaths.add(str);
                continue;
            }

            try {
                // A failed copy is only logged and that image is left out, so the returned list
                // can be shorter than the input.
                StorageUtils.copyFile(sourceFile, targetFile);
                fileDataPaths.add(Uri.fromFile(targetFile).toString());
            } catch (IOException e) {
                LogUtils.e(e);
            }
        }
        // Cleanup runs with the final list. Files just copied and files reused from an earlier
        // save survive; any other file in the folder is deleted.
        clearTempImages(fileDataPaths);
        return fileDataPaths;
    }

    /**
     * Deletes the plain files in the temp image directory that are not in keepPaths.
     */
    private void clearTempImages(List<String> keepPaths) {
        File targetDir = new File(ContextManager.getContext().getCacheDir(), "findDrugNeedTempImgs");
        File[] files = targetDir.listFiles();
        // listFiles returns null when the folder is missing, and then there is nothing to clean.
        if (files == null) {
            return;
        }
        List<String> kept = new ArrayList<>();
        for (String s : keepPaths) {
            // Kept entries are turned from URI strings into absolute paths so they compare equal
            // to the paths of the listed files.
            kept.add(new File(Uri.parse(s).getPath()).getAbsolutePath());
        }
        for (File file : files) {
            // Subfolders are left alone; only plain files missing from the kept list are deleted.
            if (file != null && file.isFile() && !kept.contains(file.getAbsolutePath())) {
                file.delete();
            }
        }
    }

    @Override
    public void loadLatestDoctor() {
        if (!AccountService.getInstance2().isLoggedIn()) {
            return;
        }

        // Asks the server for the logged-in user's default patient record.
        Subscription subscription = ApiProvider.getPatientApi().getDefaultRecord(AccountService.getInstance2().getUserInfo().getUserid())
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<PatientRecord>() {
                    @Override
                    public void onNext(PatientRecord patientRecord) {
                        view.showPatientRecord(patientRecord);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onCompleted runs first on every error, silent ones included, before the
                        // error is logged and sorted.
                        onCompleted();
                        LogUtils.e(e);
                        // A SilenceException ends handling with no message to the user.
                        if (e instanceof SilenceException) {
                            return;
                        }
                        if (e instanceof ResponseException) {
                            // Status code 20415 leads to onNoPatientRecord. Any other server
                            // status shows its info text as a toast, and shows nothing when that
                            // text is empty.
                            if (((ResponseException) e).getStatus().getCode() == 20415) {
                                view.onNoPatientRecord();
                            } else {
                                if (!TextUtils.isEmpty(((ResponseException) e).getStatus().getInfo())) {
                                    ToastUtils.showMessage(ContextManager.getContext(),
                                            ((ResponseException) e).getStatus().getInfo());
                                }
                            }
                        } else if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
                            // Timeouts and failed connections show the net_error string resource.
                            // Every other error falls through to a fixed message literal.
                            ToastUtils.showMessageRes(ContextManager.getContext(), R.string.net_error);
                        } else {
                            ToastUtils.showMessage(ContextManager.getContext(), "网络异常");
                        }

                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void uploadAndSubmitDrugNeed(String phone,
                                        String drugName,
                                        String factoryName,
                                        String dosageForm,
                                        String number,
                                        String message,
                                        ArrayList<String> data,
                                        PatientRecord record) {
        // Without a logged-in user nothing is uploaded or submitted.
        if (!AccountService.getInstance2().isLoggedIn()) {
            return;
        }

        // The arguments 3 and "10000" go to the upload manager as they are. A progress dialog with
        // the given label is bound to the current screen while the chain runs.
        Subscription subscription = QiniuUploadManager.getInstance()
                .uploadImgs(3, "10000", data)
                .compose(RxProgress.bindLegacyToCurrent("正在提交找药需求", null))
                .map(map -> new ArrayList<>(map.values()))
                .flatMap(strings -> {
                    // The uploaded URLs are taken from the result map's values in the map's own
                    // order and joined with commas, with no trailing separator. For a, b and c the
                    // loop builds "a,b,c"; an empty list gives an empty string.
                    StringBuffer stringBuffer = new StringBuffer();
                    for (String string : strings) {
                        if (stringBuffer.length() == 0) {
                            stringBuffer.append(string);
                        } else {
                            stringBuffer.append("," + string);
                        }
                    }
                    // record supplies the patient id and name, so it must not be null here.
                    return ApiProvider.getProductApi()
                            .upDataValidation(record.getId(),
                                    factoryName,
                                    drugName,
                                    number,
                                    dosageForm,
                                    message,
                                    record.getName(),
                                    phone,
                                    stringBuffer.toString());
                })
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        // Once the server accepts the request, the local draft for the current
                        // user is deleted before the view is told of success.
                        FindDrugNeedPresenter.this.deleteRecord(AccountService.getInstance2().getUserInfo().getUserid());
                        getView(FindDrugNeedPresenter.this).onSubmitSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The view gets the exception's message, which can be null.
                        getView(FindDrugNeedPresenter.this).onSubmitFailed(e.getMessage());
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }

    /**
     * Static accessor that the anonymous observers use to reach the view given to the constructor.
     */
    public static DrugNeedContract.DrugNeedView getView(FindDrugNeedPresenter findDrugNeedPresenter) {
        return findDrugNeedPresenter.view;
    }
}

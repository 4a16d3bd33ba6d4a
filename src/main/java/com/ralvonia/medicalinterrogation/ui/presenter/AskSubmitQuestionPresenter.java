/*
 * Drives the ask-a-doctor screen: it keeps an unsent question as a local draft per user and
 * doctor, loads the default patient, and submits a question after uploading its images. Drafts
 * live in a database table queried by user and doctor id, with an empty doctor id stored as "-1".
 * Rows older than a week are purged whenever a draft is read, saved or removed. Submission chains
 * an optional IM token fetch, the image upload, the question request and an optional
 * patient-record creation, then either opens payment or confirms the consultation. Results and
 * errors go to the PatientRecordView, and detach cancels the subscriptions held in the shared
 * CompositeSubscription.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.qiniu.plugin.QiniuUploadManager;

import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.bj.network.exception.SilenceException;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.obnolix.net.entity.JKIMLatestInterrogation;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.database.entity.QuestionRecord;
import com.ralvonia.medicalinterrogation.database.entity.QuestionRecordDao;
import com.ralvonia.medicalinterrogation.entity.MiOutPatientList;
import com.ralvonia.medicalinterrogation.entity.MiSubmitQuestion;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.CombineInterrogationInfoAndPatientRecord;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.rx.RxProgress;
import com.ralvonia.ui.window.ConfirmDialog;

import androidx.annotation.Nullable;

import app.account.AccountService;
import app.context.ContextManager;
import app.im.ImManager;
import app.net.api2.ApiFactory;
import app.listener.ResultCallback;
import app.im.util.PreferenceStore;
import app.medical.net.ApiProvider;
import app.config.callback.MedicalInterrogation;
import app.medical.db.MedicalDatabase;
import app.interrogation.contract.PatientRecordContract;
import app.analytics.VipUtils;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.analytics.RequestSigner;
import app.util.StorageUtils;
import app.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 提交问题给医生
 */
public class AskSubmitQuestionPresenter implements PatientRecordContract.PatientRecordPresenter {

    /**
     * One week in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000. Drafts whose
     * UpdateTimestamp is older than now minus this value are purged.
     */
    private static final long ONE_WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000L;
    /**
     * Doctor id used for a draft when none is given, so all drafts written without a doctor share
     * one key.
     */
    private static final String DEFAULT_DOCTOR_ID = "-1";

    private PatientRecordContract.PatientRecordView view;
    /**
     * Holds only the subscriptions from submitQuestion and loadOutPatientList, which detach
     * clears.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();


    public AskSubmitQuestionPresenter(PatientRecordContract.PatientRecordView view) {
        this.view = view;
    }


    /**
     * 构建问诊信息
     *
     * @param doctor   医生信息
     * @param interrogation 服务器返回的最近问诊信息，可为空
     */
    public static InterrogationInfo buildInterrogationInfo(DoctorInfo doctor, @Nullable JKIMLatestInterrogation interrogation) {
        InterrogationInfo interrogationInfo = new InterrogationInfo();
        interrogationInfo.setDoctorId(doctor.getUserId());
        interrogationInfo.setDoctorName(doctor.getRealName());
        interrogationInfo.setPatientIsBindDoctor(doctor.isPatientIsBindDoctor());
        // Patient fields are filled only for a logged-in user; otherwise they keep the object's
        // defaults.
        if (AccountService.getInstance2().isLoggedIn()) {
            UserInfo userInfo = AccountService.getInstance2().getUserInfo();
            interrogationInfo.setPatientId(userInfo.getUserid());
            interrogationInfo.setPatientName(userInfo.getNickname());
        }
        if (interrogation != null) {
            interrogationInfo.setId(String.valueOf(interrogation.getAskId()));
            // A missing server status becomes -1.
            interrogationInfo.setConStatus(interrogation.getConStatus() == null ? -1 : interrogation.getConStatus());
            interrogationInfo.setDoctorTip(interrogation.getDoctorTip());
            interrogationInfo.setPatientTip(interrogation.getPatientTip());
            interrogationInfo.setAskType(interrogation.getAskType());
            interrogationInfo.setRemainAskTime(interrogation.getRemainAskTime());
        }
        // The fee follows the ask type: type 3 takes the doctor's round fee and any other type
        // takes the picture fee. With no interrogation, the type is whatever InterrogationInfo
        // starts with.
        if (interrogationInfo.getAskType() == 3) {
            interrogationInfo.setAskFee(doctor.getRoundAskFee());
        } else {
            interrogationInfo.setAskFee(doctor.getPicAskFee());
        }
        return interrogationInfo;
    }


    /**
     * Deletes every user's drafts whose last update is more than a week old, in one transaction.
     * Read, save and remove paths call it, so the table is trimmed as a side effect of normal use.
     */
    private static void deleteExpiredRecords() {
        List<QuestionRecord> list = MedicalDatabase.getInstance().getSession().getQuestionRecordDao().queryBuilder()
                .where(QuestionRecordDao.Properties.UpdateTimestamp.lt(System.currentTimeMillis() - ONE_WEEK_MILLIS))
                .build().list();
        if (list != null && !list.isEmpty()) {
            MedicalDatabase.getInstance().getSession().getQuestionRecordDao().deleteInTx(list);
        }
    }


    private static void removeRecord(String doctorId) {
        // Looks up only the current user's draft for this doctor, so other users' drafts are left
        // alone. An empty id maps to "-1", which is how deleteDefaultRecord reaches the default
        // draft.
        QuestionRecord history = findQuestionRecord(TextUtils.isEmpty(doctorId) ? DEFAULT_DOCTOR_ID : doctorId);
        if (history != null) {
            MedicalDatabase.getInstance().getSession().getQuestionRecordDao().delete(history);
        }
        deleteExpiredRecords();
    }


    /**
     * Clears the current user's draft that was stored without a doctor; being static, it needs no
     * presenter instance.
     */
    public static void deleteDefaultRecord() {
        removeRecord(null);
    }


    /**
     * Requires a logged-in user, because the user info is dereferenced. The values signed in
     * paramsMap mirror the doctor id, push flag and patient id passed to the call.
     */
    private Observable<JKIMLatestInterrogation> requestLatestInterrogation(DoctorInfo doctor) {
        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
        Map paramsMap = new HashMap<>();
        paramsMap.put("doctorId", doctor.getUserId());
        paramsMap.put("isPushMsg", "0");
        paramsMap.put("patientId", userInfo.getUserid());
        return ApiFactory.getAskingApi().getAskingDataWithSign(String.valueOf(doctor.getUserId()), "0", userInfo.getUserid(), RequestSigner.sign(paramsMap, "SIGN_KEY_PLACEHOLDER"))
                .map(ResponseHelper::unwrapBaseResponse);

    }


    /**
     * Called from submitQuestion's error branches to fetch the latest interrogation with this
     * doctor under a progress indicator, then hand the rebuilt InterrogationInfo to the view.
     */
    private void loadInterrogation(DoctorInfo doctor) {
        requestLatestInterrogation(doctor)
                .compose(RxProgress.bindLegacyToCurrent("正在获取问诊信息", null))
                .subscribe(new ErrorHandlingObserver<JKIMLatestInterrogation>() {
                    @Override
                    public void onNext(JKIMLatestInterrogation interrogation) {
                        view.onInfoConfirmed(buildInterrogationInfo(doctor, interrogation));
                    }
                });
    }


    /**
     * Works like loadInterrogation but forwards only the ask id, so the view can open that
     * problem's details.
     */
    private void loadAskId(DoctorInfo doctor) {
        requestLatestInterrogation(doctor)
                .compose(RxProgress.bindLegacyToCurrent("正在获取问诊信息", null))
                .subscribe(new ErrorHandlingObserver<JKIMLatestInterrogation>() {
                    @Override
                    public void onNext(JKIMLatestInterrogation interrogation) {
                        view.openProblemDetails(String.valueOf(interrogation.getAskId()));
                    }
                });
    }


    /**
     * Purges expired drafts first, then returns the current user's draft for the doctor updated
     * within the last week, or null. The timestamp filter repeats the purge condition, so a row
     * that turned stale between the two steps is still excluded. Requires a logged-in user.
     */
    private static QuestionRecord findQuestionRecord(String doctorId) {
        String tempDoctorId = doctorId;
        if (TextUtils.isEmpty(tempDoctorId)) {
            tempDoctorId = DEFAULT_DOCTOR_ID;
        }
        deleteExpiredRecords();
        String userId = AccountService.getInstance2().getUserInfo().getUserid();
        return MedicalDatabase.getInstance().getSession().getQuestionRecordDao().queryBuilder()
                .where(
                        QuestionRecordDao.Properties.UserId.eq(userId),
                        QuestionRecordDao.Properties.DoctorId.eq(tempDoctorId),
                        QuestionRecordDao.Properties.UpdateTimestamp.ge(System.currentTimeMillis() - ONE_WEEK_MILLIS)
                )
                .build().unique();
    }


    /**
     * Writes or refreshes the draft for this user and doctor. Images are first copied into the
     * image cache so the draft points at cached copies rather than the picked files. With no
     * images the stored list becomes null, replacing any earlier list.
     */
    private void saveQuestionRecord(String doctorId, ArrayList<String> imagePathList, String question, String authToken) {
        String tempDoctorId = doctorId;
        if (TextUtils.isEmpty(tempDoctorId)) {
            tempDoctorId = DEFAULT_DOCTOR_ID;
        }
        ArrayList<String> cachedImgPaths = null;
        if (imagePathList != null && !imagePathList.isEmpty()) {
            cachedImgPaths = copyImagesToCache(imagePathList);
        }
        // queryRecord maps an empty id to "-1" itself, so the raw doctorId finds the same row that
        // is written here. Reusing that row makes insertOrReplace update it rather than add a
        // second draft.
        QuestionRecord history = queryRecord(doctorId);
        if (history == null) {
            history = new QuestionRecord();
            history.setDoctorId(tempDoctorId);
            history.setUserId(AccountService.getInstance2().getUserInfo().getUserid());
        }
        history.setImagePathList(cachedImgPaths);
        history.setQuestion(question);
        // Refreshing the timestamp restarts the one-week expiry.
        history.setUpdateTimestamp(System.currentTimeMillis());
        MedicalDatabase.getInstance().getSession().getQuestionRecordDao().insertOrReplace(history);
        deleteExpiredRecords();
    }


    /**
     * Returns URI strings of cached copies in input order. A picture already inside the cache
     * directory is kept as given. A copy that fails with IOException is logged and dropped, so the
     * result can be shorter than the input. If the tempImgs directory cannot be created, the whole
     * result is null.
     */
    private ArrayList<String> copyImagesToCache(ArrayList<String> imagePathList) {
        ArrayList<String> cachedImgPaths = new ArrayList<>(imagePathList.size());
        for (String uriStr : imagePathList) {
            Uri imgUri = Uri.parse(uriStr);
            String imgPath = imgUri.getPath();
            File imgFile = new File(imgPath);
            File cachedDir = new File(ContextManager.getContext().getCacheDir(), "tempImgs");
            if (!cachedDir.exists() && !cachedDir.mkdirs()) {
                return null;
            }
            // Names combine the current millis with the count of paths kept so far; for example,
            // with two paths already kept the name is <millis>_2.png.
            File cachedImgFile = new File(StorageUtils.IMG_CACHE_DIR, System.currentTimeMillis() + "_" + cachedImgPaths.size() + ".png");
            // The comparison is by parent directory only, so a source already in the image cache
            // is reused rather than copied onto itself.
            if (TextUtils.equals(imgFile.getParent(), cachedImgFile.getParent())) {
                cachedImgPaths.add(uriStr);
                continue;
            }
            try {
                StorageUtils.copyFile(imgFile, cachedImgFile);
                Uri cachedImgUri = Uri.fromFile(cachedImgFile);
                cachedImgPaths.add(cachedImgUri.toString());
            } catch (IOException e) {
                LogUtils.e(e);
            }
        }
        return cachedImgPaths;
    }


    /**
     * Builds the question body from the doctor, the patient and the uploaded image URLs. The
     * patient's sex is sent as the string of its getBjSex value, and the doctor tag is resolved,
     * so an empty tag can become "vipHuangPu". The unwrapped response becomes the first value of
     * submitQuestion's zip.
     */
    private Observable sendSubmitRequest(DoctorInfo doctor, PatientRecord patient, String phone,
                                         String doctorTag,
                                         List<String> doctorIdentity, int townRecord, ArrayList<String> urls) {
        MiSubmitQuestion submitQuestion = new MiSubmitQuestion(doctor.getUserId(),
                patient.getName(), patient.getId(), String.valueOf(patient.getSexEnum().getBjSex()),
                patient.getAgeView(), patient.getIdCard(), phone, urls,
                doctor.isSupportXinjiangAndLocationInXinJiang(), resolveDoctorTag(doctor, doctorTag),
                doctorIdentity, townRecord);
        return ApiProvider.getProductApi().saveAsk(submitQuestion)
                .map(ResponseHelper::unwrapBaseResponse);
    }


    /**
     * Adapts the IM login callback into an Observable source. A non-empty token notifies
     * MedicalInterrogation of the user change and is emitted. An empty token or an IM error
     * becomes IllegalStateException.
     */
    private void fetchToken(Subscriber callback) {
        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
        ImManager.getInstance().authAndLogin(userInfo.getUserid(), new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    MedicalInterrogation.onUserChanged();
                    callback.onNext(result);
                } else {
                    callback.onError(new IllegalStateException());
                }
                callback.onCompleted();
            }


            @Override
            public void onError(JKIMErrorCode errorCode) {
                callback.onError(new IllegalStateException());
                callback.onCompleted();
            }
        });
    }


    /**
     * Serves as the onErrorReturn function on the token step. Instead of supplying a fallback
     * value it throws BusyException, so a failed token fetch does not continue to the upload.
     */
    public Object handleBusyError(Throwable throwable) {
        throw new BusyException();
    }


    /**
     * An explicit tag wins. Otherwise the doctor gets "vipHuangPu" when VipUtils reports
     * consultation available, else an empty string. submitQuestion compares against "vipHuangPu"
     * to skip payment, so both uses rely on this one rule.
     */
    public String resolveDoctorTag(DoctorInfo doctor, String doctorTag) {
        if (!TextUtils.isEmpty(doctorTag)) {
            return doctorTag;
        }
        if (VipUtils.isConsultAvailable(doctor)) {
            return "vipHuangPu";
        }
        return "";
    }


    /**
     * 获取默认就诊人
     */
    @Override
    public void loadDefaultPatient() {
        // Requires a logged-in user.
        String userId = AccountService.getInstance2().getUserInfo().getUserid();
        ApiProvider.getPatientApi().getDefaultRecord(userId)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindLegacyToCurrent("正在获取默认就诊人", null))
                .subscribe(new ErrorHandlingObserver<PatientRecord>() {
                    @Override
                    public void onNext(PatientRecord patientRecord) {
                        view.showPatient(patientRecord);
                    }


                    @Override
                    public void onError(Throwable throwable) {
                        // This onError replaces the base observer's handling without calling it,
                        // so onCompleted is called explicitly first.
                        onCompleted();
                        LogUtils.e(throwable);
                        // Silent failures are only logged.
                        if (throwable instanceof SilenceException) {
                            return;
                        }
                        if (throwable instanceof ResponseException) {
                            ResponseException exception = (ResponseException) throwable;
                            // Status 20415 asks the view to start creating a new patient instead
                            // of showing a toast.
                            if (exception.getStatus().getCode() == 20415) {
                                view.onNewPatientRequested();
                                return;
                            }
                            if (!TextUtils.isEmpty(exception.getStatus().getInfo())) {
                                ToastUtils.showToast(ContextManager.getContext(), exception.getStatus().getInfo());
                            }
                        } else if (throwable instanceof SocketTimeoutException
                                || throwable instanceof ConnectException) {
                            // Timeouts and refused connections show the network-error string
                            // resource; any other failure shows a fixed network-error text.
                            ToastUtils.showToastRes(ContextManager.getContext(), R.string.net_error);
                        } else {
                            ToastUtils.showToast(ContextManager.getContext(), "网络异常");
                        }
                    }
                });
    }


    @Override
    public void detach() {
        // clear unsubscribes the held subscriptions but leaves the container usable, so the
        // presenter can subscribe again after detach.
        subscriptions.clear();
    }


    /**
     * 保存问题
     */
    @Override
    public void saveQuestion(String question, ArrayList<String> imgUrls, String doctorId) {
        // Empty questions and logged-out users are ignored, so a draft is saved only when it has
        // text.
        if (TextUtils.isEmpty(question) || !AccountService.getInstance2().isLoggedIn()) {
            return;
        }
        // observeOn moves saveQuestionRecord onto the IO scheduler, so the file copies and the
        // database write run off the caller's thread. The empty string emitted here is what
        // reaches the authToken parameter. Errors are only logged.
        Observable.just("").observeOn(Schedulers.io())
                .doOnNext(str -> saveQuestionRecord(doctorId, imgUrls, question, str))
                .subscribe(data -> {

                }, LogUtils::e);
    }



    /**
     * 提交问题给医生
     *
     * @param doctor     医生信息
     * @param phone      手机号码
     * @param images     图片路径列表
     * @param patient    被问诊人
     */
    @Override
    public void submitQuestion(final DoctorInfo doctor, final String phone, final List<String> images, final PatientRecord patient,
                               List<String> doctorIdentity, String doctorTag, final boolean isAddPatient, final int townRecord) {
        // Base chain: upload the images, take the returned map's values as the URL list in the
        // map's iteration order, then send the question with them.
        Observable uploadImgs = QiniuUploadManager.getInstance().uploadImgs(3, "10001", images)
                .map(map -> new ArrayList<>(map.values()))
                .flatMap(urls -> sendSubmitRequest(doctor, patient, phone, doctorTag, doctorIdentity, townRecord, urls));

        // The token step is added only when no IM auth token is stored and a user is logged in
        // with user info present.
        boolean isTokenAsy = TextUtils.isEmpty(PreferenceStore.getInstance().getAuthToken()) && AccountService.getInstance2() != null && AccountService.getInstance2().isLoggedIn()
                && AccountService.getInstance2().getUserInfo() != null;
        if (isTokenAsy) {
            // 先获取令牌，超时则按医生忙处理，成功后再上传并提交
            final Observable submitAfterToken = uploadImgs;
            // The token fetch comes first, and the delay holds a fetched token for 2 seconds
            // before the upload chain starts. observeOn puts handleBusyError and the subscription
            // to submitAfterToken on the main thread.
            uploadImgs = Observable.create(this::fetchToken)
                    .delay(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(this::handleBusyError)
                    .flatMap(token -> submitAfterToken);
        }

        Observable<CombineInterrogationInfoAndPatientRecord> submit;
        // zip waits for one value from each side. Patient-creation failures are logged and mapped
        // to null, so they do not fail the submission. Without a new patient, the second value is
        // simply null.
        if (isAddPatient) {
            submit = Observable.zip(uploadImgs, ApiProvider.getPatientApi().createRecord(patient).map(ResponseHelper::unwrapBaseResponse).onErrorReturn(throwable -> {
                LogUtils.e(throwable.getMessage());
                return null;
            }), CombineInterrogationInfoAndPatientRecord::new);
        } else {
            submit = Observable.zip(uploadImgs, Observable.just(null), CombineInterrogationInfoAndPatientRecord::new);
        }
        // Only this subscription is tracked, so detach can cancel a submit that is still running.
        Subscription subscription = submit.observeOn(AndroidSchedulers.mainThread()).compose(RxProgress.bindLegacyToCurrent("正在提交问题", null))
                .subscribe(new ErrorHandlingObserver<CombineInterrogationInfoAndPatientRecord>() {
                    @Override
                    public void onNext(CombineInterrogationInfoAndPatientRecord record) {
                        // A missing result leaves the screen unchanged.
                        if (record == null || record.getInterrogationInfo() == null) {
                            return;
                        }
                        InterrogationInfo info = record.getInterrogationInfo();
                        // A submitted question no longer needs its draft, so the draft for that
                        // doctor is removed.
                        deleteRecord(String.valueOf(info.getDoctorId()));
                        // Example: askFee 30 with an empty tag and no VIP consult goes to payment.
                        // askFee 30 resolved to "vipHuangPu", or askFee 0, shows the success toast
                        // and confirms the interrogation.
                        if (info.getAskFee() > 0
                                && !TextUtils.equals("vipHuangPu", resolveDoctorTag(doctor, doctorTag))) {
                            view.navigateToPay(info.getId(), String.valueOf(info.getAskFee()));
                        } else {
                            ToastUtils.showToastRes(ContextManager.getContext(), R.string.mi_submit_success);
                            view.onInfoConfirmed(info);
                        }
                    }


                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof ResponseException) {
                            ResponseException exception = (ResponseException) throwable;
                            // Codes 20120001, 20120010 and 10010 show their message and reload the
                            // latest interrogation. 20120012 reloads only its ask id to open it.
                            // 20120015 lets the view show an off-duty dialog with the server's
                            // text.
                            if (exception.getStatus().getCode() == 20120001) {
                                ToastUtils.showToastRes(ContextManager.getContext(), R.string.mi_doctor_have_visit);
                                loadInterrogation(doctor);
                            } else if (exception.getStatus().getCode() == 20120010) {
                                ToastUtils.showToastRes(ContextManager.getContext(), R.string.mi_doctor_have_exit);
                                loadInterrogation(doctor);
                            } else if (exception.getStatus().getCode() == 20120012) {
                                ToastUtils.showToastRes(ContextManager.getContext(), R.string.mi_doctor_have_submit);
                                loadAskId(doctor);
                            } else if (exception.getStatus().getCode() == 10010) {
                                ToastUtils.showToastRes(ContextManager.getContext(), R.string.mi_doctor_have_exit);
                                loadInterrogation(doctor);
                            } else if (exception.getStatus().getCode() == 20120015) {
                                view.showOffDutyDialog(exception.getStatus().getInfo());
                            } else {
                                ToastUtils.showToast(ContextManager.getContext(), exception.getMessage());
                            }
                        } else if (throwable instanceof BusyException) {
                            // view must be a Context here for the dialog. Its confirm button
                            // dismisses the dialog and resubmits with the same arguments,
                            // repeating the whole chain including image upload and patient
                            // creation.
                            new ConfirmDialog(((Context) view), "医生当前比较忙，请稍后再试。", "取消", "再次提交") {
                                @Override
                                public void deleteItem(Dialog dialog) {
                                    dialog.dismiss();
                                    submitQuestion(doctor, phone, images, patient, doctorIdentity, doctorTag, isAddPatient, townRecord);
                                }
                            }.show();
                        } else {
                            // Anything else falls back to the base observer's error handling.
                            super.onError(throwable);
                        }
                    }
                });
        subscriptions.add(subscription);
    }


    /**
     * 删除问题
     *
     * @param doctorId <p>
     *                 删除医生的
     */
    @Override
    public void deleteRecord(String doctorId) {
        // Deletes only the current user's draft for this doctor, then purges expired drafts.
        removeRecord(doctorId);
    }


    @Override
    public void loadOutPatientList(String doctorId) {
        // The values 3 and 1 are passed to the API as given. Any failure is shown through the view
        // as an empty record list.
        Subscription subscription = ApiProvider.getProductApi().geHisMedicalList(doctorId, 3, 1)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<MiOutPatientList>() {
                    @Override
                    public void onNext(MiOutPatientList miOutPatientList) {
                        view.onOutPatientListLoaded(doctorId, miOutPatientList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onRecordsEmpty();
                    }
                });
        subscriptions.add(subscription);
    }


    @Override
    public QuestionRecord queryRecord(String id) {
        // Also purges expired drafts as a side effect, and returns null when there is no draft
        // from within the last week.
        return findQuestionRecord(id);
    }


    /**
     * Marker type that submitQuestion's onError recognizes to show the busy retry dialog.
     */
    private class BusyException extends IllegalStateException {
        private BusyException() {
        }
    }
}

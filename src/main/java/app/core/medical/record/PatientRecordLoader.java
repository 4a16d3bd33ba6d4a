/*
 * Checks whether a patient, by default the signed-in user, already has an archive with a doctor,
 * and reports through one pending callback held by a process-wide singleton. loadRecords stores
 * the callback and calls ImPatientApi.getArchiveExist. On the main thread it then delivers null
 * when any record exists or the request fails, or opens the record selector screen when the list
 * is empty. In that last case the callback stays pending until some caller invokes deliverRecord.
 * The instance methods are synchronized because they share that callback field.
 */
package app.core.medical.record;

import android.content.Context;
import android.text.TextUtils;

import app.account.AccountService;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.medicalinterrogation.entity.DoctorPatientRecord;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.ui.activity.CheckInPatientRecordSelectorActivity;
import com.ralvonia.medicalinterrogation.ui.activity.CreateOrEditPatientRecordActivity;
import com.ralvonia.rx.RxProgress;

import java.lang.ref.SoftReference;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 获取当前用户所有档案，无档案则弹出档案页面，有档案则算成功
 */
public class PatientRecordLoader {
    private static volatile PatientRecordLoader instance;
    /**
     * Held softly, so the garbage collector may drop the callback under memory pressure, and a
     * later delivery then does nothing.
     */
    private SoftReference<RecordCallback> pendingCallback;

    private PatientRecordLoader() {
    }

    public static PatientRecordLoader getInstance() {
        // Double-checked locking; the volatile field makes a fully built instance visible to other
        // threads.
        if (instance == null) {
            synchronized (PatientRecordLoader.class) {
                if (instance == null) {
                    instance = new PatientRecordLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Runs the pending callback at most once: it clears the reference afterwards, so a second call
     * finds nothing to invoke.
     */
    public synchronized void deliverRecord(PatientRecord record) {
        if (pendingCallback != null && pendingCallback.get() != null) {
            pendingCallback.get().onRecord(record);
            pendingCallback.clear();
        }
    }

    public synchronized void loadRecordsForCurrentUser(Context context, String doctorId, RecordCallback callback) {
        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
        // With no signed-in user the id is null, so loadRecords takes its missing-id branch and
        // the callback gets null right away.
        loadRecords(context, doctorId, userInfo != null ? userInfo.getUserid() : null, callback);
    }

    public synchronized void loadRecords(Context context, String doctorId, String patientId, RecordCallback callback) {
        // With a missing id, any earlier callback is dropped and the callback passed in receives
        // null at once.
        if (TextUtils.isEmpty(doctorId) || TextUtils.isEmpty(patientId)) {
            clearCallback();
            pendingCallback = new SoftReference<>(callback);
            deliverRecord(null);
            return;
        }
        clearCallback();
        pendingCallback = new SoftReference<>(callback);
        // The callback field is shared, so a request still in flight from an earlier call delivers
        // to whichever callback is pending when it completes.
        ApiProvider.getImPatientApi().getArchiveExist(doctorId, patientId)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindToCurrentActivity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<List<DoctorPatientRecord>>() {
                    @Override
                    public void onError(Throwable e) {
                        // 请求出错，不弹档案编辑
                        deliverRecord(null);
                    }

                    @Override
                    public void onNext(List<DoctorPatientRecord> records) {
                        if (records != null && !records.isEmpty()) {
                            // 有任何建档记录则算成功
                            deliverRecord(null);
                        } else {
                            // 需要建档
                            CheckInPatientRecordSelectorActivity.start(context, doctorId, true,
                                    CreateOrEditPatientRecordActivity.PatientFormMode.MIDDLE.getValue());
                        }
                    }
                });
    }

    public synchronized void clearCallback() {
        if (pendingCallback != null) {
            pendingCallback.clear();
        }
    }

    public interface RecordCallback {
        void onRecord(PatientRecord record);
    }
}

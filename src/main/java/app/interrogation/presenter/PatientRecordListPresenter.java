/*
 * Builds the list for choosing a patient to report to a doctor. It fetches the current user's
 * patient records grouped by whether they were already reported to that doctor, then flattens the
 * groups into title rows, record rows and a trailing add-patient row, and may pick a record
 * automatically. fetchPatientRecords first makes sure the user is logged in; if not, it goes
 * through LoginHelper and then calls itself again. The finished list goes to the
 * ErrorHandlingObserver the caller supplies, and loadPatientRecords supplies one that passes it to
 * onRecordModelsLoaded.
 */
package app.interrogation.presenter;

import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.medicalinterrogation.entity.AddPatientRecord;
import com.ralvonia.medicalinterrogation.entity.PatientGroupRecord;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.entity.PatientRecordModel;
import com.ralvonia.medicalinterrogation.entity.TitlePatientRecord;
import com.ralvonia.rx.RxProgress;

import app.account.AccountService;
import app.interrogation.contract.PatientListContract.PatientListView;
import app.loginflow.LoginHelper;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 获取病人列表
 */
public class PatientRecordListPresenter extends PatientListPresenterImpl {

    /**
     * view and subscriptions are not declared here; they come from PatientListPresenterImpl.
     */
    public PatientRecordListPresenter(PatientListView view) {
        super(view);
    }

    // 处理平台就诊人
    private List<PatientRecordModel> buildPatientRecordList(List<PatientRecord> patientRecords, boolean autoSelect) {
        // Produces a title, the records and an add row, or only the add row when the input is null
        // or empty. With autoSelect, a lone record is selected: one record R gives [title, R, add]
        // and calls onRecordSelected(R).
        List<PatientRecordModel> patientRecordModels = new ArrayList<>();
        if (patientRecords != null && !patientRecords.isEmpty()) {
            patientRecordModels.add(new TitlePatientRecord("选择已有就诊人并向医生报到："));
            if (autoSelect && patientRecords.size() == 1) {
                view.onRecordSelected(patientRecords.get(0));
            }
            patientRecordModels.addAll(patientRecords);
        }
        patientRecordModels.add(new AddPatientRecord());
        return patientRecordModels;
    }


    /**
     * 按是否已向医生报到分组生成就诊人列表
     */
    private List<PatientRecordModel> buildGroupRecordModels(PatientGroupRecord groupRecord, boolean autoSelect) {
        // Example with autoSelect: reported [A, B] and unreported [C] give [reported title, A, B,
        // unreported title, C, add] and select A. Reported empty with unreported [C] selects C,
        // and with unreported [C, D] selects nothing. A null group yields only the add row.
        List<PatientRecordModel> patientRecordModels = new ArrayList<>();
        if (groupRecord != null) {
            if (!groupRecord.isReportedEmpty()) {
                // 已有记录向医生报到
                patientRecordModels.add(new TitlePatientRecord("选择已向医生报到的就诊人："));
                if (autoSelect) {
                    // With autoSelect, the first reported record is chosen even when there are
                    // several.
                    view.onRecordSelected(groupRecord.getReported().get(0));
                }
                // Sets the flag in place on the record objects the group holds.
                for (PatientRecord patientRecord : groupRecord.getReported()) {
                    patientRecord.setReportToDoctor(true);
                }
                patientRecordModels.addAll(groupRecord.getReported());
            }
            if (!groupRecord.isUnReportedEmpty()) {
                // 选择已有就诊人并向医生报到
                patientRecordModels.add(new TitlePatientRecord("选择已有就诊人并向医生报到："));
                if (autoSelect) {
                    // An unreported record is chosen only when it is the sole candidate in both
                    // groups.
                    if (groupRecord.isReportedEmpty() && groupRecord.getUnreported().size() == 1) {
                        view.onRecordSelected(groupRecord.getUnreported().get(0));
                    }
                }
                patientRecordModels.addAll(groupRecord.getUnreported());
            }
        }
        patientRecordModels.add(new AddPatientRecord());
        return patientRecordModels;
    }

    private List<PatientRecordModel> buildGroupRecordList(boolean autoSelect, PatientGroupRecord groupRecord) {
        return buildGroupRecordModels(groupRecord, autoSelect);
    }

    public void loadPatientRecords(String doctorId, final boolean autoSelect) {
        ErrorHandlingObserver<List<PatientRecordModel>> subscriber = new ErrorHandlingObserver<List<PatientRecordModel>>() {
            @Override
            public void onNext(List<PatientRecordModel> patientRecords) {
                view.onRecordModelsLoaded(patientRecords);
            }
        };
        fetchPatientRecords(doctorId, autoSelect, subscriber);
    }

    public void fetchPatientRecords(String doctorId, final boolean autoSelect, ErrorHandlingObserver<List<PatientRecordModel>> subscriber) {
        if (!AccountService.getInstance2().isLoggedIn()) {
            // The login callback's userInfo is not used. loadPatientRecordsForUser calls
            // fetchPatientRecords again, which checks the login state again before requesting.
            LoginHelper.loginOrRun(userInfo -> loadPatientRecordsForUser(doctorId, autoSelect, subscriber, userInfo));
        } else {
            // The user id comes from getUserInfo. Grouping and any auto-selection run inside map,
            // before RxProgress and the caller's observer see the list.
            Observable<List<PatientRecordModel>> observable = ApiProvider.getImPatientApi().
                    getArchiveGroups(doctorId, AccountService.getInstance2().getUserInfo().getUserid())
                    .map(ResponseHelper::unwrapBaseResponse)
                    .map((PatientGroupRecord groupRecord) -> {
                        return buildGroupRecordList(autoSelect, groupRecord);
                    })
                    .compose(RxProgress.bindToCurrentActivity());
            subscriptions.add(observable.subscribe(subscriber));
        }
    }

    private void loadPatientRecordsForUser(String doctorId, boolean autoSelect, ErrorHandlingObserver<List<PatientRecordModel>> subscriber,
                                           UserInfo userInfo) {
        fetchPatientRecords(doctorId, autoSelect, subscriber);
    }
}

/*
 * Saves and updates an outpatient medical record through the medical record API, and converts
 * dates to and from yyyy-MM-dd text for the view. Save and update each report success or failure
 * to the view. detach clears the shared CompositeSubscription to cancel pending requests.
 */
package app.interrogation.presenter;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.medicalinterrogation.entity.OutpatientMedicalRecord;

import app.interrogation.contract.OutpatientMedicalRecordContract;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.subscriptions.CompositeSubscription;

public class OutpatientRecordPresenter implements OutpatientMedicalRecordContract.OutpatientMedicalRecordPresenter {
    /**
     * Pattern shared by parseDate and formatDate. Parsing uses the device locale; formatting uses
     * a fixed one.
     */
    private final String dateFormat = "yyyy-MM-dd";
    public OutpatientMedicalRecordContract.OutpatientMedicalRecordView view;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    public OutpatientRecordPresenter(OutpatientMedicalRecordContract.OutpatientMedicalRecordView view) {
        this.view = view;
    }

    @Override
    public Date parseDate(String dateStr) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());
        Date date;
        try {
            // Text that does not fit the pattern, or null, does not throw: an input like "abc" is
            // logged and the current time is returned.
            date = simpleDateFormat.parse(dateStr);
        } catch (Exception e) {
            LogUtils.e("DateUtils cannot parse date from " + dateStr);
            date = new Date();
        }
        return date;
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }

    @Override
    public void saveOutpatientRecord(OutpatientMedicalRecord record) {

        subscriptions.add(ApiProvider.getMedicalRecordApi().saveOutpatientRecord(record)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        // A successful save calls onCreateSuccess, while an update calls
                        // onSaveSuccess. Failures hide the loading dialog here and the progress
                        // view in the update path.
                        view.onCreateSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideLoadingDialog();
                    }
                }));

    }

    @Override
    public String formatDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.CHINA);
        // Uses the same pattern as parseDate, so text from formatDate parses back with parseDate.
        return simpleDateFormat.format(date);
    }

    @Override
    public void updateOutpatientRecord(OutpatientMedicalRecord record) {

        subscriptions.add(ApiProvider.getMedicalRecordApi().updateOutpatientRecord(record)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        view.onSaveSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideProgress();
                    }
                }));

    }


}

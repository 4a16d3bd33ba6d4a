/*
 * Loads one outpatient medical record by number and deletes a record by number, reporting the
 * results to the record view. Loading runs without the progress binding, while deletion shows the
 * current activity's progress. Both subscriptions share one composite that detach clears, leaving
 * it usable for later calls.
 */
package app.interrogation.presenter;

import com.ralvonia.medicalinterrogation.entity.OutpatientMedicalRecord;
import com.ralvonia.rx.RxProgress;

import app.interrogation.contract.OutpatientRecordContract;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class OutpatientRecordPresenterImpl implements OutpatientRecordContract.OutpatientRecordPresenter
{
    public OutpatientRecordContract.OutpatientRecordView view;

    private CompositeSubscription subscriptions;

    public OutpatientRecordPresenterImpl(OutpatientRecordContract.OutpatientRecordView view)
    {
        subscriptions = new CompositeSubscription();

        this.view = view;
    }

    @Override
    public void loadMedicalRecord(String no)
    {
        // Without a progress binding the fetch is silent. Only onLoadSuccess or onLoadFailed tell
        // the view it finished.
        Subscription subscription = ApiProvider.getMedicalRecordApi().getOutpatientRecordDetail(no)
            .map(ResponseHelper::unwrapBaseResponse)
            .subscribe(new ErrorHandlingObserver<OutpatientMedicalRecord>()
            {
                @Override
                public void onNext(OutpatientMedicalRecord record)
                {
                    view.onLoadSuccess(record);
                }

                @Override
                public void onError(Throwable t)
                {
                    super.onError(t);
                    view.onLoadFailed();
                }
            });
        subscriptions.add(subscription);
    }

    @Override
    public void deleteMedicalRecord(String no)
    {
        Subscription subscription = ApiProvider.getMedicalRecordApi().deleteMedicalHistory(no)
            .map(ResponseHelper::unwrapBaseResponse)
            .compose(RxProgress.bindToCurrentActivity())
            .subscribe(new ErrorHandlingObserver<Void>()
            {
                @Override
                public void onNext(Void aVoid)
                {
                    view.onDeleteSuccess();
                }

                @Override
                public void onError(Throwable t)
                {
                    super.onError(t);
                    // A failed delete reports onDataEmpty rather than a delete-specific callback,
                    // so the view's empty-data path also handles delete failures.
                    view.onDataEmpty();
                }
            });
        subscriptions.add(subscription);
    }

    @Override
    public void detach()
    {
        // clear keeps the composite open, so the presenter can be reused after detach.
        subscriptions.clear();
    }
}

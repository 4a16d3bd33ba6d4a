package app.interrogation.presenter;

import com.ralvonia.medicalinterrogation.entity.MiOutPatientDetail;

import app.interrogation.contract.OutPatientDetailContract;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import w.a0.b_2;
import w.o_2;

/**
 * Loads the outpatient detail for one record number.
 */
public class OutPatientDetailPresenter implements OutPatientDetailContract.OutPatientDetailPresenter
{
    public OutPatientDetailContract.OutPatientDetailView view;

    private b_2 subscriptions;

    public OutPatientDetailPresenter(OutPatientDetailContract.OutPatientDetailView view)
    {
        this.view = view;

        subscriptions = new b_2();
    }

    @Override
    public void detach()
    {
        subscriptions.unsubscribe();
    }

    /**
     * No RxProgress wrapper here, so no progress is shown. On failure the base handling runs
     * before onOutPatientDetailFailed.
     */
    @Override
    public void loadOutPatientDetail(String no)
    {
        o_2 subscription = ApiProvider.getProductApi()
            .getOutPatientDetail(no)
            .Z2(ResponseHelper::unwrapBaseResponse)
            .n5(new ErrorHandlingObserver<MiOutPatientDetail>()
            {
                @Override
                public void onNext(MiOutPatientDetail outPatientDetail)
                {
                    view.showOutPatientDetail(outPatientDetail);
                }

                @Override
                public void onError(Throwable t)
                {
                    super.onError(t);
                    view.onOutPatientDetailFailed();
                }
            });
        subscriptions.a(subscription);
    }
}

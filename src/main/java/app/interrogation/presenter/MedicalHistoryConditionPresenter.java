/*
 * Loads the medical-history condition descriptions for a type, keshName and sex and gives them to
 * ConditionDescriptView. On error it calls onConditionDescriptsFailed after the base error
 * handling. Requests are tracked in a CompositeSubscription that detach unsubscribes, so loads
 * started after detach are cancelled as soon as they are added.
 */
package app.interrogation.presenter;

import com.ralvonia.medicalinterrogation.entity.MiHistoryConditionDescript;

import app.interrogation.contract.ConditionDescriptContract.ConditionDescriptPresenter;
import app.interrogation.contract.ConditionDescriptContract.ConditionDescriptView;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import java.util.List;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

/**
 * 疾病史详细
 */
public class MedicalHistoryConditionPresenter implements ConditionDescriptPresenter {
    private CompositeSubscription subscriptions;
    private ConditionDescriptView view;

    public MedicalHistoryConditionPresenter(ConditionDescriptView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }


    @Override
    public void detach() {
        subscriptions.unsubscribe();
    }

    @Override
    public void loadConditionDescriptions(String type, String keshName, String sex) {
        // The three arguments go straight to HistoryConditionDescription without checks, so null
        // or empty values are sent as they are.
        Subscription subscription = ApiProvider.getProductApi().HistoryConditionDescription(type, keshName, sex)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<List<MiHistoryConditionDescript>>() {
                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, so the shared error handling happens before
                        // the view switches to its failure state.
                        super.onError(e);
                        view.onConditionDescriptsFailed();
                    }

                    @Override
                    public void onNext(List<MiHistoryConditionDescript> miHistoryConditionDescripts) {
                        view.showDescripts(miHistoryConditionDescripts);
                    }
                });
        subscriptions.add(subscription);
    }
}

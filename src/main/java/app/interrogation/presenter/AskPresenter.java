/*
 * Drives an ask detail screen over Rx: it fetches one ask's detail and cancels an ask for the
 * logged-in user, passing each result or failure to the view. Every request is added to the
 * CompositeSubscription created in the constructor, so detach ends all of them together. Both
 * chains map the response through ResponseHelper.unwrapBaseResponse before the observer sees it.
 */
package app.interrogation.presenter;

import android.text.TextUtils;

import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.medicalinterrogation.entity.MiAskDetail;
import com.ralvonia.rx.RxProgress;

import app.account.AccountService;
import app.interrogation.contract.AskDetailContract;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import java.util.HashMap;

import rx.subscriptions.CompositeSubscription;

public class AskPresenter implements AskDetailContract.AskDetailPresenter {
    private AskDetailContract.AskDetailView view;

    private CompositeSubscription subscriptions;

    public AskPresenter(AskDetailContract.AskDetailView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void deleteRecord(String askId) {
        // Cancels the ask under the current account's user id, with a progress indicator bound to
        // the current activity while the call runs.
        subscriptions.add(ApiProvider.getProductApi().cancelAsk(askId, AccountService.getInstance2().getUserInfo().getUserid())
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<Void>() {

                    @Override
                    public void onNext(Void aVoid) {
                        view.onRecordDeleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResponseException) {
                            ResponseException exception = (ResponseException) e;
                            // A ResponseException with status code 30003 shows the server's info
                            // text as a delete-forbidden message and returns early, skipping both
                            // the base error handling and onDeleteFailed. Every other error goes
                            // through both.
                            switch (exception.getStatus().getCode()) {
                                case 30003:
                                    view.showDeleteForbidden(exception.getStatus().getInfo());
                                    return;
                                default:
                                    break;
                            }
                        }
                        super.onError(e);
                        view.onDeleteFailed(e.getMessage());
                    }
                })
        );
    }

    @Override
    public void detach() {
        // Unlike clear, unsubscribe leaves the CompositeSubscription permanently unsubscribed, so
        // any subscription added after detach is cancelled at once.
        subscriptions.unsubscribe();
    }

    @Override
    public void loadAskDetail(String askId, String interrogationId, String patientId, boolean needProgress) {
        // Only non-empty ids go into the query map, and interrogationId is sent under the key
        // doctorId. With all three empty, the request goes out with an empty map.
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(askId)) {
            params.put("askId", askId);
        }
        if (!TextUtils.isEmpty(interrogationId)) {
            params.put("doctorId", interrogationId);
        }
        if (!TextUtils.isEmpty(patientId)) {
            params.put("patientId", patientId);
        }

        subscriptions.add(ApiProvider.getProductApi().getAskDetail(params)
                .map(ResponseHelper::unwrapBaseResponse)
               .subscribe(new ErrorHandlingObserver<MiAskDetail>() {

                   @Override
                   public void onNext(MiAskDetail askDetail) {
                       // needProgress does not turn on any progress indicator in this chain; it is
                       // only forwarded to the view together with the detail.
                       view.showAskDetail(askDetail, needProgress);
                   }

                   @Override
                   public void onError(Throwable e) {
                       super.onError(e);
                       view.onAskDetailFailed();
                   }
               })
        );
    }
}

/*
 * Fetches handbook content for one category. getHandBookContent wraps the category code in a JSON
 * object and sends it as a JSON request body, with a non-cancelable RxProgress binding composed on
 * the stream. It reports the Pretreat-processed result or the error to the view, and onUnSubscribe
 * cancels pending requests.
 */
package com.ralvonia.medicalinterrogationshell.ui.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.entity.MiHandBook;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogationshell.ui.contract.MiHandBookContentContract;
import com.ralvonia.rx.RxProgress;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

public class MiHandBookContentPresenter implements MiHandBookContentContract.Presenter {
    private MiHandBookContentContract.IView view;
    private CompositeSubscription subscriptions;

    public MiHandBookContentPresenter(MiHandBookContentContract.IView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void getHandBookContent(String categoryCode) {
        JSONObject params = new JSONObject();
        try {
            // org.json removes a key whose value is null, so a null categoryCode produces the body
            // {} instead of a null field.
            params.put("categroyCode", categoryCode);
            // The body is the JSON text of params; for example, categoryCode "A1" gives
            // {"categroyCode":"A1"}.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
            subscriptions.add(ApiClient.getMedicalInterrogationApi().getHandBookContent(body)
                    .map(Pretreat::pretreat)
                    .compose(observable -> observable.compose(RxProgress.bindNonCancelableToCurrent()))
                    .subscribe(new CallBack<MiHandBook>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            view.getHandBookContentError();
                        }

                        @Override
                        public void onNext(MiHandBook miHandBook) {
                            view.getHandBookContentSuccess(miHandBook);
                        }
                    }));
        } catch (JSONException e) {
            // If building the JSON fails, no request is sent and the view receives neither
            // callback.
            e.printStackTrace();
        }
    }

    @Override
    public void onUnSubscribe() {
        // clear() cancels pending requests while leaving the composite usable for further calls.
        subscriptions.clear();
    }
}

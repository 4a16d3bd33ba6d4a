/*
 * Presenter that fetches handbook details for one category code by posting a JSON body, with a
 * progress indicator on every request. It passes the handbook, or an empty state on failure, to
 * the list view. detach clears pending requests.
 */
package app.doctor.presenter;

import com.ralvonia.medicalinterrogation.entity.MiHandBook;
import com.ralvonia.rx.RxProgress;

import app.interrogation.callback.HandBookCallbacks;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import rx.subscriptions.CompositeSubscription;

public class HandBookPresenter implements HandBookCallbacks.HandBookView {
    private HandBookCallbacks.HandBookListView view;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public HandBookPresenter(HandBookCallbacks.HandBookListView view)
    {
        this.view = view;
    }
    @Override
    public void showHandBookError(String category) {
        try {
            // The body is a one-key JSON object. For example, category "A1" gives
            // {"categroyCode":"A1"}.
            JSONObject data = new JSONObject();
            data.put("categroyCode", category);
            // Built on each call from a fixed content-type string.
            MediaType MEDIA_TYPE_JSON = MediaType.get("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, data.toString());
            subscriptions.add(ApiProvider.getProductApi().getCategroyDetail(requestBody)
                    .map(ResponseHelper::unwrapBaseResponse)
                    .compose(o -> o.compose(RxProgress.bindNonCancelableToCurrent()))
                    .subscribe(new ErrorHandlingObserver<MiHandBook>(){
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            view.showHandBookEmpty();
                        }

                        @Override
                        public void onNext(MiHandBook miHandBook) {
                            view.showHandBook(miHandBook);
                        }
                    }));
        } catch (JSONException e) {
            // A JSONException can only come from data.put. When it happens, no request is sent and
            // the view receives no callback.
            e.printStackTrace();
        }
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }
}

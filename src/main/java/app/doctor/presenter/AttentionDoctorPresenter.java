/*
 * Presenter for a followed-doctors screen. It removes one followed doctor and loads pages of
 * followed doctors, using a flag to pick the patient API or the doctor API. Each result, failure,
 * or rejected flag goes to the listener passed in. All requests are held in one
 * CompositeSubscription, and detach clears it so later results stop reaching the view.
 */
package app.doctor.presenter;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.healthnews.model.AttentionDoctorInfo;
import com.ralvonia.rx.RxProgress;

import app.interrogation.callback.AttentionDoctorCallbacks;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.news.api.ApiServices;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;
import rx.functions.Func1;

public class AttentionDoctorPresenter implements AttentionDoctorCallbacks.AttentionDoctorView {
    private AttentionDoctorCallbacks.AttentionDoctorListener view;
    /**
     * Holds each in-flight request. clear() in detach cancels them but leaves the composite able
     * to accept new ones.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public AttentionDoctorPresenter(AttentionDoctorCallbacks.AttentionDoctorListener view)
    {
        this.view = view;
    }
    @Override
    public void showAttentionChange(int flag, AttentionDoctorInfo info) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("idolId", info.getIdolId());
        Observable<? extends BaseResponse> obs = null;
        // flag 1 selects the patient API and flag 2 the doctor API. Any other value leaves obs
        // null.
        if (flag == 1)
            obs = ApiServices.INSTANCE.getPatientApi().removeAttention(params);
        else if (flag == 2)
            obs = ApiServices.INSTANCE.getDoctorApi().removeAttention(params);
       // With no request to send, the listener is told to refresh at once and nothing is
       // subscribed. For example, flag 0 ends here.
       if (obs == null) {
            view.onAttentionRefresh();
            return;
        }
        // The cast fixes the map function's type because obs is a wildcard Observable. The
        // unwrapped value is ignored, and success hands the same info back through
        // showAttentionDoctor.
        subscriptions.add(obs.map((Func1<BaseResponse, Object>) ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<Object>(){
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed removal is reported as empty, after the base observer's own
                        // error handling has run.
                        view.onAttentionEmpty();
                    }

                    @Override
                    public void onNext(Object o) {
                        view.showAttentionDoctor(info);
                    }
                }));
    }

    @Override
    public void showAttentionStatus(int flag, int page, int pageSize, boolean isLoading) {
        Observable<BaseResponse<List<AttentionDoctorInfo>>> obs = null;
        // Same flag choice as above. Note that page size goes before page number in both API
        // calls.
        if (flag == 1)
            obs = ApiServices.INSTANCE.getPatientApi().fetchMyAttentions(pageSize, page);
        else if (flag == 2)
            obs = ApiServices.INSTANCE.getDoctorApi().fetchMyAttentions(pageSize, page);
        if (obs == null) {
            view.onAttentionRefresh();
            return;
        }
        // The progress transformer is added only when isLoading is true, so background reloads
        // show no progress UI.
        subscriptions.add(obs.map(ResponseHelper::unwrapBaseResponse)
                .compose(o -> isLoading ? o.compose(RxProgress.bindToCurrentWithDefaultTimeout()) : o)
                .subscribe(new ErrorHandlingObserver<List<AttentionDoctorInfo>>(){
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Unlike removal, a failed list load asks the listener to refresh rather
                        // than show an empty state.
                        view.onAttentionRefresh();
                    }

                    @Override
                    public void onNext(List<AttentionDoctorInfo> attentionDoctorInfoList) {
                        view.showAttentionList(attentionDoctorInfoList);
                    }
                }));
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }
}

/*
 * Fetches all reception times for one doctor and shows either the result or an error message on a
 * DoctorReceptionListView. Success and failure go to two private method references instead of an
 * observer. Both first clear the visibility flag that showReceptionMessage set.
 */
package app.doctor.presenter;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.medicalinterrogation.net.model.DoctorReceptionInfo;

import app.interrogation.callback.DoctorReceptionCallbacks;
import app.medical.net.ApiProvider;
import app.net.retrofit.ResponseHelper;

import java.util.HashMap;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class DoctorReceptionPresenter implements DoctorReceptionCallbacks.DoctorReceptionView {
    private CompositeSubscription subscriptions = new CompositeSubscription();
    public DoctorReceptionCallbacks.DoctorReceptionListView view;

    public DoctorReceptionPresenter(DoctorReceptionCallbacks.DoctorReceptionListView sectionView) {
        this.view = sectionView;
    }

    @Override
    public void showReceptionMessage(String doctorId) {
        // The request body is a map holding only the doctorId key.
        final HashMap<String, Object> maps = new HashMap<>();
        maps.put("doctorId", doctorId);
        view.onVisibilityChanged(true);
        Subscription subscription = ApiProvider.getProductApi().getAllReceptionTime(maps)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(this::onReceptionLoaded, this::onReceptionError);
        subscriptions.add(subscription);
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }

    private void onReceptionLoaded(DoctorReceptionInfo doctorReceptionInfo) {
        view.onVisibilityChanged(false);
        view.showReceptionInfo(doctorReceptionInfo);
    }

    private void onReceptionError(Throwable e) {
        view.onVisibilityChanged(false);
        view.showReceptionError(e.getMessage());
        // The error is also logged under the network log type. The message passed to the view
        // comes from getMessage and can be null.
        LogUtils.e(LogUtils.LogType.NETWORK_LOG, new Object[]{e});
    }
}

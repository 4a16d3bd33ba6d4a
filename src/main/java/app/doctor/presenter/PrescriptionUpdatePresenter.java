/*
 * Saves a chosen patient and diagnosis onto a prescription and then moves the interrogation menu
 * to the step picked by an action number. It also passes prescription failure checks to a helper,
 * and both kinds of request are cleared together on detach.
 */
package app.doctor.presenter;

import android.text.TextUtils;

import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionBean;
import com.ralvonia.medicalinterrogation.net.model.UpdatePrescriptionReq;
import com.ralvonia.medicalinterrogationshell.utils.PatientCheckUtils;
import com.ralvonia.rx.RxProgress;

import app.medical.net.ApiProvider;
import app.archive.api.PrescriptionApi;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.interrogation.callback.InterrogationCallbacks;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class PrescriptionUpdatePresenter implements InterrogationCallbacks.PrescriptionOrderView {

    public InterrogationCallbacks.InterrogationMenuView view;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    public PrescriptionUpdatePresenter(InterrogationCallbacks.InterrogationMenuView menuView) {
        this.view = menuView;
    }

    @Override
    public void showOrderSuccess(final PrescriptionBean prescriptionBean, PatientRecord checkedRecord, final String prescriptionId, final int action) {
        PrescriptionApi api = ApiProvider.getPrescriptionApi();
        // An empty prescriptionId falls back to the bean's own id. With no checked record, the
        // patient id, age, name and sex are all sent as null.
        UpdatePrescriptionReq params = new UpdatePrescriptionReq(TextUtils.isEmpty(prescriptionId) ? prescriptionBean.getId() : prescriptionId,
                prescriptionBean.getDiagnosis(),
                checkedRecord == null ? null : checkedRecord.getId(),
                checkedRecord == null ? null : checkedRecord.getAgeView(),
                checkedRecord == null ? null : checkedRecord.getName(),
                checkedRecord == null ? null : checkedRecord.getSex());

        // checkBaseResponse runs on each response before onNext, and RxProgress binds the call to
        // the current activity.
        Subscription subscription = api.updatePrescriptionInfo(params)
                .doOnNext(ResponseHelper::checkBaseResponse)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<Object>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object commonSuccessResponse) {
                        // Action 1 shows the menu title, action 2 hides the menu, and action 3
                        // shows the prescription. Any other value does nothing. Action 1 passes
                        // the prescriptionId argument as given, not the id chosen above when it is
                        // empty.
                        switch (action) {
                            case 1:
                                view.showMenuTitle(prescriptionId);
                                break;
                            case 2:
                                view.hideMenu();
                                break;
                            case 3:
                                view.showMenuPrescription(prescriptionBean);
                                break;
                            default:
                                break;
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void showOrderFailure(PrescriptionBean prescriptionBean, String orderState) {
        // The helper returns a subscription, and adding it here lets detach clear it along with
        // the update requests.
        subscriptions.add(PatientCheckUtils.INSTANCE.checkPrescription(prescriptionBean, orderState, view));
    }

    @Override
    public void detach() {
        // clear() leaves the composite usable for requests made after detach.
        subscriptions.clear();
    }
}

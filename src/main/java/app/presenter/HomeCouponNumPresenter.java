/*
 * Loads the coupon count for the count view with the same flow as CouponNumPresenter: one request
 * per load, the count on success, a message on error, and detach cancels what is pending.
 */
package app.presenter;

import com.ralvonia.coupon.model.CouponNumBean;

import app.coupon.contract.CouponCountContract;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.network.api.ApiFactory;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class HomeCouponNumPresenter implements CouponCountContract.CouponCountPresenter{

    private CompositeSubscription subscriptions = new CompositeSubscription();

    private CouponCountContract.CouponCountView view;

    public HomeCouponNumPresenter(CouponCountContract.CouponCountView view) {
        this.view = view;
    }

    @Override
    public void detach() {
        // Cleared rather than unsubscribed, so the presenter can load again after detach.
        subscriptions.clear();
    }

    @Override
    public void load() {
        Subscription sub = ApiFactory.getPreferenceStore().getCouponNum()
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<CouponNumBean>() {
                    @Override
                    public void onNext(CouponNumBean response) {
                        view.showCouponNum(response);
                    }
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Follows showCouponNum after a successful finish and is skipped on error,
                        // since onCompleted and onError never both run.
                        view.showEmpty();
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The message may be null and is passed through unchanged.
                        view.showMessage(e.getMessage());
                    }
                });
        subscriptions.add(sub);
    }

}

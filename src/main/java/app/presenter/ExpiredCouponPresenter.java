package app.presenter;

import com.ralvonia.medicalinterrogation.entity.CouponInfoBean;

import app.context.ContextManager;
import app.coupon.contract.CouponPickContract;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.network.api.ApiFactory;

import app.util.NetworkUtils;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

import java.util.List;

public class ExpiredCouponPresenter implements CouponPickContract.CouponPickPresenter{

    private final int pageSize = 10;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    private CouponPickContract.CouponPickView view;

    /**
     * Starts at 0, so a loadMore before any refresh requests page 1.
     */
    private int page;

    public ExpiredCouponPresenter(CouponPickContract.CouponPickView view) {
        this.view = view;
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }

    private void updateHasMore(int size) {
        int total = pageSize;
        // True when fewer than a full page came back: 4 items gives true, 10 gives false.
        view.showRefreshing(size < total);
    }

    @Override
    public void refresh() {
        boolean isConnected = NetworkUtils.isNetworkAvailable(ContextManager.getContext());
        // When offline, the view is told to cancel and no request is made; page keeps its old
        // value.
        if (!isConnected) {
            view.onCancel();
            return;
        }
        page = 1;
        Subscription sub = ApiFactory.getPreferenceStore().listEffectiveCoupons(pageSize, 1, page, "0")
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<List<CouponInfoBean>>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.onVisibilityChanged(false);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onCancel();
                    }
                    @Override
                    public void onNext(List<CouponInfoBean> data) {
                        if (data != null) {
                            updateHasMore(data.size());
                            view.showCoupons(data);
                            view.onConfirm();
                            // An empty list is still shown and confirmed before onRetry is called.
                            if (data.size() <= 0) {
                                view.onRetry();
                            }
                        } else {
                            // null data calls only onRetry, so the list and the more-to-load flag
                            // are left as they were.
                            view.onRetry();
                        }
                    }
                });
        subscriptions.add(sub);
    }

    @Override
    public void loadMore() {
        // The pre-increment makes page name the page being fetched; unlike refresh, no network
        // check is made.
        Subscription sub = ApiFactory.getPreferenceStore().listEffectiveCoupons(pageSize, 1, ++page, "0")
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<List<CouponInfoBean>>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.onVisibilityChanged(false);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Undo the increment so the next loadMore asks for the same page again.
                        page--;
                    }
                    @Override
                    public void onNext(List<CouponInfoBean> data) {
                        if (data!=null) {
                            updateHasMore(data.size());
                            view.showSelected(data);
                        } else {
                            // null data is treated like a failure, and the page is given back.
                            page--;
                        }
                    }
                });
        subscriptions.add(sub);
    }

}

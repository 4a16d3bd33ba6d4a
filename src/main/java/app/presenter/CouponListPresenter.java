/*
 * Loads paged lists of coupons and single-coupon usage data, and forwards each result to the view.
 * submitCoupon and loadCouponPage share the page counter, which is reset on a fresh load and
 * advanced after each non-null page. All requests go into one subscription set that detach clears.
 */
package app.presenter;

import com.ralvonia.coupon.model.GetUseJsonBean;
import com.ralvonia.medicalinterrogation.entity.CouponInfoBean;

import app.coupon.contract.CouponListContract;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.network.api.ApiFactory;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

import java.util.List;

public class CouponListPresenter implements CouponListContract.CouponListPresenter {

    /**
     * A page of exactly this many items tells the view that more may follow.
     */
    public final static int PAGE_SIZE = 10;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    private CouponListContract.CouponListView view;

    /**
     * 1-based number of the next page to request.
     */
    private int page = 1;

    public CouponListPresenter(CouponListContract.CouponListView view) {
        this.view = view;
    }

    @Override
    public void submitCoupon(int type, String couponCode, String couponSn, String couponActCode, boolean append) {
        // Only type 0 maps to status 0; any other type, such as 2, maps to 1, and the code, serial
        // and activity arguments are ignored.
        int couponStatus = type==0 ? 0 : 1;
        loadCouponPage(couponStatus, append);
    }

    @Override
    public void loadCouponInfo(CouponInfoBean couponInfo) {
        view.showDialog("");
        Subscription sub = ApiFactory.getConfigStore().getUseJson(couponInfo.getCouponSn())
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<GetUseJsonBean>(){
                    @Override
                    public void onNext(GetUseJsonBean data) {
                        view.onUseResult(data);
                    }

                    @Override
                    public void onCompleted() {
                        view.dismissDialog();
                    }
                });
        subscriptions.add(sub);
    }

    private void loadCouponPage(int couponStatus, final boolean loadMore) {
        view.showDialog("");
        // A fresh load restarts at page 1, while appending keeps the page left by the last
        // success.
        if (!loadMore) {
            page = 1;
        }
        Subscription sub = ApiFactory.getPreferenceStore().listEffectiveCoupons(PAGE_SIZE, 2, page, couponStatus + "")
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<List<CouponInfoBean>>(){
                    @Override
                    public void onCompleted() {
                        view.dismissDialog();
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // When the first page fails, the view is told to cancel and page stays at
                        // 1.
                        // page only advances on success, so a failed later page is requested again.
                        if (page <= 1) {
                            view.onCancel();
                        }
                    }
                    @Override
                    public void onNext(List<CouponInfoBean> data) {
                        // A null page leaves both the view and the page counter untouched.
                        if (data == null) {
                            return;
                        }
                        view.onConfirm();
                        view.onCouponsLoaded(loadMore, data);
                        // For example, 10 items shows more-to-load and 7 items does not.
                        view.showProgress(data.size() == PAGE_SIZE);
                        page++;
                        // An empty first page still reaches onCouponsLoaded before onRetry is
                        // called.
                        if (!loadMore && data.size() <= 0) {
                            view.onRetry();
                        }
                    }
                });
        subscriptions.add(sub);
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }

}

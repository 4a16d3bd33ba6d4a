/*
 * Pages through doctor results filtered by the query JSON of a GetUseJsonBean, 20 per page, and
 * tells the view whether more pages may follow.
 */
package app.presenter;

import com.ralvonia.coupon.model.GetUseJsonBean;
import com.ralvonia.medicalinterrogation.net.model.DoctorList;

import app.coupon.contract.CouponUseContract;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.network.api.ApiFactory;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class DoctorListPresenter implements CouponUseContract.UseCouponPresenter {

    public final static int PAGE_SIZE = 20;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    private CouponUseContract.DoctorUseView view;

    private int page = 1;

    public DoctorListPresenter(CouponUseContract.DoctorUseView view) {
        this.view = view;
    }

    @Override
    public void onUseLoaded(final boolean loadMore, GetUseJsonBean useJsonBean) {
        // Only a fresh load shows the dialog and restarts at page 1; a load-more request reuses
        // the current page.
        if (!loadMore) {
            view.showDialog("正在加载");
            page = 1;
        }
        // useJsonBean must not be null, because its query JSON is read before any request is made.
        Subscription sub = ApiFactory.getConfigStore().queryDoctors(useJsonBean.getQueryJson(), PAGE_SIZE, page)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<DoctorList>() {
                    @Override
                    public void onNext(DoctorList data) {
                        // The view receives the data before the null checks, so it may get null.
                        view.onDoctorsLoaded(loadMore, data);
                        int size = 0;
                        if (data != null && data.getList() != null && data.getList().size() > 0) {
                            size = data.getList().size();
                        }
                        // Size is 0 when data or its list is null; for example, 20 doctors shows
                        // more-to-load and 15 does not.
                        view.showLoading(size >= PAGE_SIZE);
                        // Advances even when data is null, so the next load-more skips ahead.
                        page++;
                    }
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.dismissDialog();
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showError(e.getMessage());
                    }
                });
        subscriptions.add(sub);
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }

}

/*
 * Loads navigation and column data for a column-editing view through RxJava subscriptions held in
 * one CompositeSubscription, which detach unsubscribes. saveColumns fetches every column and hands
 * the list, or null on error, to showOtherColumns. For a logged-in user, loadColumns fetches the
 * patient or doctor nav list by type. It calls hideEditLoading only when a "GZ" entry's
 * timeAxisMax exceeds the follow cache's stored maximum for that user. Other outcomes call
 * showEditLoading, except an error or the first login check, which call neither.
 */
package app.health.column.presenter;

import android.text.TextUtils;

import app.account.AccountService;
import app.news.api.ApiServices;
import app.healthnews.contract.ColumnEditContract;
import app.health.stats.HealthNewsFollowCache;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import com.ralvonia.healthnews.model.HnColumnBean;
import com.ralvonia.healthnews.model.HnNavBean;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class NavPresenterImpl implements ColumnEditContract.ColumnEditPresenter
{
  private ColumnEditContract.ColumnEditView view;
  private CompositeSubscription subscriptions;

  public NavPresenterImpl(ColumnEditContract.ColumnEditView view) {
    this.view = view;
    subscriptions = new CompositeSubscription();
  }

  @Override
  public void detach() {
    // Once unsubscribed, a CompositeSubscription unsubscribes anything added later, so requests
    // made after detach never deliver.
    subscriptions.unsubscribe();
  }

  @Override
  public void saveColumns() {
    subscriptions.add(ApiServices.INSTANCE.getBannerApi().getAllColumns().map(ResponseHelper::unwrapBaseResponse).subscribe(new ErrorHandlingObserver<List<HnColumnBean>>(){
      @Override
      public void onError(Throwable e) {
        super.onError(e);
        view.showOtherColumns(null);
      }

      @Override
      public void onNext(List<HnColumnBean> resp) {
        view.showOtherColumns(resp);
      }
    }));
  }

  @Override
  public void loadColumns(int type) {
    if (!AccountService.getInstance2().isLoggedIn() || AccountService.getInstance2().getUserInfo() == null) {
      return;
    }

    Observable<com.ralvonia.bj.network.impl.responses.BaseResponse<List<HnNavBean>>> observable=null;
    HashMap<String, String> params = new HashMap<>();
    if (type == 1) {
      observable = ApiServices.INSTANCE.getPatientApi().getNavList(params);
    } else if (type == 2) {
      observable = ApiServices.INSTANCE.getDoctorApi().getNavList(params);
    }
    // A type other than 1 or 2 makes no request and only calls showEditLoading.
    if(observable==null) {
      this.view.showEditLoading();
      return;
    }

    subscriptions.add(
        observable.map(ResponseHelper::unwrapBaseResponse).subscribe(
            new ErrorHandlingObserver<List<HnNavBean>>(){
              @Override
              public void onError(Throwable e) {
                super.onError(e);
              }

              @Override
              public void onNext(List<HnNavBean> resp) {
                if(resp == null) {
                  NavPresenterImpl.this.view.showEditLoading();
                  return ;
                }
                // Login state is read again here since it may differ from when the request
                // started.
                if(!AccountService.getInstance2().isLoggedIn()||AccountService.getInstance2().getUserInfo() == null){
                  NavPresenterImpl.this.view.showEditLoading();
                  return;
                }
                String userid = AccountService.getInstance2().getUserInfo().getUserid();

                for (HnNavBean item : resp) {
                  if (TextUtils.equals("GZ", item.getNav())) {
                    HashMap<String, Long> cacheMaxAxis = HealthNewsFollowCache.Companion.getInstance().getMaxAxis();
                    long cacheMax = 0;
                    // The stored Long is unboxed only after a null check, and a missing map or
                    // entry counts as 0.
                    if (cacheMaxAxis != null && cacheMaxAxis.get(userid) != null) {
                      cacheMax = cacheMaxAxis.get(userid);
                    }
                    // Example: with a cached value of 100, a timeAxisMax of 150 calls
                    // hideEditLoading and stops. A value of 100 or less moves on and ends in
                    // showEditLoading.
                    if (item.getTimeAxisMax() > cacheMax) {
                      NavPresenterImpl.this.view.hideEditLoading();
                      return;
                    }
                  }
                }
                NavPresenterImpl.this.view.showEditLoading();
              }
            }));
  }
}

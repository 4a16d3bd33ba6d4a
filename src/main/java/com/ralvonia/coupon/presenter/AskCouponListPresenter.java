/*
 * Loads the user's coupons page by page, turns each server item into an AskCouponData with a local
 * type, and fetches the use JSON needed to spend a coupon. getCouponData picks a status from the
 * tab and calls loadCouponList, whose callback passes converted items to the view, sets load-more
 * and advances page. All requests join one composite, which onUnSubscribe clears.
 */
package com.ralvonia.coupon.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.coupon.contract.AskCouponListContract;
import com.ralvonia.coupon.model.GetUseJsonBean;
import com.ralvonia.coupon.model.ShopCouponListBean;
import com.ralvonia.doctor.api.ApiClient;
import com.ralvonia.medicalinterrogation.entity.AskCouponData;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AskCouponListPresenter implements AskCouponListContract.Presenter {

    private AskCouponListContract.IView view;
    private CompositeSubscription subscriptions;
    private int page;
    private String userId;
    private int couponTab;

    public AskCouponListPresenter(AskCouponListContract.IView view) {
        subscriptions = new CompositeSubscription();
        page = 1;
        // The user id is read once, here, so account user info must exist at construction, and a
        // later account change is not picked up.
        this.userId = AccountService.getInstance().getUserInfo().getUserid();
        this.view = view;
    }

    /**
     * Page size. Only a page with exactly this many items keeps load-more on.
     */
    public static final int limit = 10;

    @Override
    public void getCouponData(int couponTab, String msg, String couponSn, String askId, boolean isLoadMore) {
        this.couponTab = couponTab;
        // Only tabs 0 and 2 load anything. Tab 0 requests status 0 and tab 2 requests status 1;
        // any other tab only updates the field.
        if (couponTab == 0 || couponTab == 2) {
            int status = couponTab == 0 ? 0 : 1;
            loadCouponList(status, isLoadMore);
        }
    }

    private void loadCouponList(int status, boolean isLoadMore) {
        view.showDialog("");
        if (!isLoadMore) {
            page = 1;
        }
        Subscription subscription = ApiClient.getCouponApi().listCouponBase(limit, 2, page, String.valueOf(status))
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<List<ShopCouponListBean>>() {
                    @Override
                    public void onCompleted() {
                        view.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // page advances only in onNext, so it is still 1 when a first-page or
                        // refresh request fails, and only then is the network error screen shown.
                        // A failed later page keeps the current list.
                        if (page <= 1) {
                            view.netError();
                        }
                    }

                    @Override
                    public void onNext(List<ShopCouponListBean> list) {
                        // A null list stops here, so the progress view, load-more state and page
                        // all stay as they were.
                        if (list == null) return;
                        view.dismissProgressBarView();
                        view.vGetCouponDataSuccess(isLoadMore, convertToCouponData(list));
                        // 10 items turn load-more on and 9 turn it off.
                        view.enableLoadMode(list.size() == limit);
                        page++;
                        if (!isLoadMore) {
                            if (list.size() <= 0) {
                                view.noData();
                            }
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Sets each server item's local type from its couponStatus, gives every local item type 0, and
     * returns a new list with the local items after the server ones. Items in both lists are
     * changed in place, and a null or empty localData adds nothing.
     */
    private List<AskCouponData> mergeCouponData(List<AskCouponData> data, List<AskCouponData> localData) {
        for (AskCouponData couponItemBean : data) {
            couponItemBean.setLocalCouponType(toLocalCouponType(couponItemBean.couponStatus));
        }
        List<AskCouponData> newData = new ArrayList<>(data);
        if (localData != null && !localData.isEmpty()) {
            for (AskCouponData couponItemBean : localData) {
                couponItemBean.setLocalCouponType(0);
            }
            newData.addAll(localData);
        }
        return newData;
    }

    /**
     * Copies each ShopCouponListBean into a new AskCouponData, keeping order and size. Values such
     * as couponValue, drawTime and useTime are stored as text through String.valueOf. A null input
     * returns null.
     */
    private List<AskCouponData> convertToCouponData(List<ShopCouponListBean> data) {
        if (data == null) return null;
        List<AskCouponData> newList = new ArrayList<>(data.size());
        for (ShopCouponListBean bean : data) {
            AskCouponData item = new AskCouponData();
            item.actSn = bean.getActSn();
            item.couponDesc = bean.getCouponDesc();
            item.couponEndTime = bean.getCouponEndTime();
            item.couponMoneyMax = bean.getCouponMoneyMax();
            item.couponMoneyMin = bean.getCouponMoneyMin();
            item.couponName = bean.getCouponName();
            item.couponSn = bean.getCouponSn();
            item.couponStartTime = bean.getCouponStartTime();
            item.couponStatus = bean.getCouponStatus();
            item.couponType = bean.getCouponType();
            item.couponValue = String.valueOf(bean.getCouponValue());
            item.departmentLimitType = String.valueOf(bean.getDepartmentLimitType());
            item.doctorLimitType = String.valueOf(bean.getDoctorLimitType());
            item.drawTime = String.valueOf(bean.getDrawTime());
            item.userId = bean.getUserId();
            item.useTime = String.valueOf(bean.getUseTime());
            item.setDoctorId(String.valueOf(bean.getDoctorId()));
            item.setApplicationCodeView(bean.getApplicationCodeView());
            item.setLocalCouponType(toLocalCouponType(bean.getCouponStatus())); //couponStatus to localCouponStatus

            item.setJumpAgreement(bean.getJumpAgreement());
            item.setCouponValueMax(bean.getCouponValueMax());
            newList.add(item);
        }
        return newList;
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    /**
     * 用券
     */
    @Override
    public void toUseCoupon(AskCouponData data) {
        // Fetches the use JSON for the coupon's couponSn and hands the bean to the view. The
        // dialog shown here is dismissed in onCompleted.
        view.showDialog("");
        Subscription subscription = ApiClient.getAskCouponApi().getUseJson(data.getCouponSn())
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<GetUseJsonBean>() {

                    @Override
                    public void onCompleted() {
                        view.dismissDialog();
                    }

                    @Override
                    public void onNext(GetUseJsonBean data) {
                        view.vToUseCouponSuccess(data);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Maps a server couponStatus to a local type: 2 gives 1, 4 gives -1, 3 gives 0, and any other
     * value, such as 1, gives 2. The local couponTab here is separate from the field of the same
     * name, which this method does not change.
     */
    private int toLocalCouponType(int couponStatus) {
        int couponTab = 0;
        switch (couponStatus) {
            case 2:
                couponTab = 1;
                break;
            case 4:
                couponTab = -1;
                break;
            case 3:
                couponTab = 0;
                break;
            default:
                couponTab = 2;
                break;
        }
        return couponTab;
    }
}

/*
 * Shows a paged coupon list for one page type (unused or history) in a pull-to-refresh layout,
 * driven by a CouponListPresenter that reports back through the list-view contract methods below.
 * newInstance stores the page type, and initView reads it together with the ask, parent department
 * and doctor ids that go into every submitCoupon call. Loading starts from onResume,
 * setUserVisibleHint or the overlay's retry via loadIfVisible, which checks the network and shows
 * the overlay before requesting the first page; onLoadmore requests further pages with the last
 * flag true. Results are collected in couponInfos, the list given to the adapter, and tapping a
 * coupon routes by its jump agreement value.
 */
package com.ralvonia.coupon.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.coupon.activity.AskCouponDoctorActivity;
import com.ralvonia.coupon.model.GetUseJsonBean;
import com.ralvonia.coupon.widget.webview.CouponProgressBarView;
import com.ralvonia.doctor.R;
import com.ralvonia.medicalinterrogation.entity.CouponInfoBean;
import com.ralvonia.ui.window.ShowProgressDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import app.util.ScreenUtils;
import app.util.NetworkUtils;
import app.util.ToastUtils;

import app.coupon.BaseCouponAdapter;
import app.coupon.contract.CouponListContract;
import app.base.ui.BaseMvpFragment;
import app.context.ContextManager;
import app.config.callback.MedicalInterrogation;
import app.presenter.CouponListPresenter;
import app.ui.popup.FullViewLoader;

import java.util.ArrayList;
import java.util.List;

public class AskCouponListFragment extends BaseMvpFragment<CouponListPresenter> implements CouponListContract.CouponListView,
        OnRefreshLoadmoreListener {

    /**
     * Argument keys. newInstance writes only PAGE_TYPE_KEY, so the other three are null in
     * initView unless a caller adds them to the arguments.
     */
    public static final String PAGE_TYPE_KEY = "pageType";
    public static final String DOCTOR_ID_KEY = "doctorid";
    public static final String PARENT_DEPARTMENT_ID_KEY = "parentDepartmentId";
    public static final String ASK_ID_KEY = "askId";


    /**
     * Built in initData over couponInfos; onCouponsLoaded changes that list and then calls
     * notifyDataChanged.
     */
    private BaseCouponAdapter adapter;
    @BindView(R.id.coupon_list)
    public RecyclerView couponList;
    @BindView(com.jk.mall.R.id.root)
    public FrameLayout root;

    @BindView(R.id.ll_list)
    public RelativeLayout llList;

    @BindView(com.ralvonia.live.R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Loading, empty and no-network overlay created in initData; onRetry, onCancel and onConfirm
     * skip their update while it is still null.
     */
    public CouponProgressBarView progressBarView;
    private String parentDepartmentId;
    private String askId;
    private String doctorId;

    /**
     * Optional hook, notified after each visible load and each pull-to-refresh.
     */
    public ReloadListener reloadListener;

    /**
     * Page types, passed to the presenter and the adapter; onRetry picks the history empty text
     * only for TYPE_HISTORY (2) and the plain empty text for any other value.
     */
    public static final int TYPE_UNUSED = 0;
    public static final int TYPE_HISTORY = 2;
    /**
     * Cleared when a result arrives with hasMore false, and extended by every non-empty result.
     */
    private List<CouponInfoBean> couponInfos = new ArrayList<>();
    private int pageType = TYPE_UNUSED;

    /**
     * Retry target of the overlay; it goes through loadIfVisible(true), so a retry rechecks the
     * network and also notifies reloadListener.
     */
    private void reloadData() {
        loadIfVisible(true);
    }

    public interface ReloadListener {
        void onReload();
    }

    /**
     * First-page request: the last argument false, with the current page type and ids.
     */
    private void requestCouponList() {
        presenter.submitCoupon(pageType, askId, parentDepartmentId, doctorId, false);
    }


    /**
     * Factory that stores only the page type; a fragment built this way sends null ask, department
     * and doctor ids.
     */
    public static AskCouponListFragment newInstance(int pageType) {
        AskCouponListFragment couponShopFragment = new AskCouponListFragment();
        Bundle args = new Bundle();
        args.putInt(PAGE_TYPE_KEY, pageType);
        couponShopFragment.setArguments(args);
        return couponShopFragment;
    }

    /**
     * Shared entry for onResume, setUserVisibleHint and retry. Nothing happens when not visible or
     * while presenter is null. reloadListener is notified whenever the load is attempted, even if
     * loadWithNetCheck found no network and sent no request.
     */
    private void loadIfVisible(boolean visible) {
        if (visible && presenter != null) {
            loadWithNetCheck(this::requestCouponList);
            if (null != reloadListener) {
                reloadListener.onReload();
            }
        }
    }

    // 参数为 true 时隐藏列表
    private void setListVisible(boolean visible) {
        // Callers pass "is empty": for example, onCouponsLoaded passes true for a null or empty
        // first page, which sets ll_list to GONE.
        llList.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Fills root (MATCH_PARENT both ways, 0 dp margins) with the overlay and adds it as root's
     * last child so it draws above the list; needs root bound and activity set first.
     */
    public void addProgressBarView(
            CouponProgressBarView.RepeatLoadDataListener repeatLoadDataListener) {

        progressBarView = new CouponProgressBarView(activity);
        progressBarView.setBackgroundColor(ContextCompat.getColor(getContext(),
                R.color.main_background));
        progressBarView.setRepeatLoadDataListener(repeatLoadDataListener);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.topMargin = ScreenUtils.dpToPx(getContext(), 0);
        lp.bottomMargin = ScreenUtils.dpToPx(getContext(), 0);
        progressBarView.setLayoutParams(lp);
        root.addView(progressBarView);
    }

    /**
     * Contract callback that here shows the empty state without a retry button, using the history
     * text for TYPE_HISTORY pages.
     */
    @Override
    public void onRetry() {
        if (null != progressBarView) {
            if (TYPE_HISTORY == pageType) {
                progressBarView.loadEmptyWithoutRepeatBT(getString(R.string.coupon_history_none),
                        R.mipmap.mi_img_coupon_blank);
            } else {
                progressBarView.loadEmptyWithoutRepeatBT(getString(R.string.coupon_none),
                        R.mipmap.mi_img_coupon_blank);
            }
        }
    }

    /**
     * With hasMore false the list is reset and its visibility follows the new data; otherwise
     * items are only appended. Example: 3 items with hasMore false clear the list, show it and
     * leave 3 entries; then 2 items with hasMore true make 5 without changing visibility.
     */
    @Override
    public void onCouponsLoaded(boolean hasMore, List<CouponInfoBean> couponInfoBeans) {
        if (!hasMore) {
            couponInfos.clear();
            setListVisible(null == couponInfoBeans || couponInfoBeans.isEmpty());
        }
        if (null != couponInfoBeans && !couponInfoBeans.isEmpty()) {
            couponInfos.addAll(couponInfoBeans);
        }
        adapter.notifyDataChanged();
    }

    /**
     * Switches the overlay to its no-network state.
     */
    @Override
    public void onCancel() {
        if (null != progressBarView) {
            progressBarView.noNet();
        }
    }

    /**
     * Load-more is enabled or disabled by the flag the presenter sends.
     */
    @Override
    public void showProgress(boolean show) {
        refreshLayout.setEnableLoadmore(show);
    }

    /**
     * A failure also hides the list (true means hide) before showing the message; a success only
     * shows the message.
     */
    @Override
    public void onCouponReceived(boolean suc, String msg) {
        if (suc) {
            ToastUtils.showToast(ContextManager.getContext(), msg);
        } else {
            setListVisible(true);
            ToastUtils.showToast(ContextManager.getContext(), msg);

        }
    }

    /**
     * Shows the shared loading dialog only when none is showing, so overlapping requests open it
     * once.
     */
    @Override
    public void showDialog(String msg) {
        if (!ShowProgressDialog.isLoadingShowing()) {
            ShowProgressDialog.showLoading(activity, msg, "");
        }
    }

    /**
     * Pull-to-refresh asks for the first page directly, without the network check or overlay, then
     * notifies reloadListener.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.submitCoupon(pageType, askId, parentDepartmentId, doctorId, false);
        if (null != reloadListener) {
            reloadListener.onReload();
        }
    }

    /**
     * Ends every loading indicator: the dialog if it is up, then both refresh and load-more
     * animations. refreshLayout is null after the view binding is unbound, hence the early return.
     */
    @Override
    public void dismissDialog() {
        if (ShowProgressDialog.isLoadingShowing()) {
            ShowProgressDialog.hideDialog();
        }
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
    }

    /**
     * Only with a network does the overlay start loading and the loader run; offline the overlay
     * shows no-network and no request is made. progressBarView must already exist.
     */
    public void loadWithNetCheck(@NonNull FullViewLoader fullViewLoader) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            progressBarView.startLoading();
            fullViewLoader.fullViewLoading();
        } else {
            progressBarView.noNet();
        }
    }

    /**
     * Puts the overlay into its success state.
     */
    @Override
    public void onConfirm() {
        if (null != progressBarView) {
            progressBarView.loadSuccess();
        }
    }

    /**
     * A null bean, or a query json that is null or empty (TextUtils.isEmpty covers both), starts
     * the MedicalInterrogation flow; otherwise AskCouponDoctorActivity opens with the bean.
     */
    @Override
    public void onUseResult(GetUseJsonBean queryJsonBean) {
        if (null != queryJsonBean) {
            if (TextUtils.isEmpty(queryJsonBean.getQueryJson())) {
                MedicalInterrogation.requireInstance().onStart();
            } else {
                AskCouponDoctorActivity.launch(activity, queryJsonBean);
            }
        } else {
            MedicalInterrogation.requireInstance().onStart();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_ask_coupon_list;
    }

    /**
     * Reads arguments after the base view setup. Without arguments the page type is TYPE_UNUSED
     * and the ids are null; a missing page-type key also yields 0, which is TYPE_UNUSED.
     */
    @Override
    public void initView() {
        super.initView();
        pageType = getArguments() == null ? TYPE_UNUSED : getArguments().getInt(PAGE_TYPE_KEY);
        doctorId = getArguments() == null ? null : getArguments().getString(DOCTOR_ID_KEY);
        parentDepartmentId = getArguments() == null ? null : getArguments().getString(PARENT_DEPARTMENT_ID_KEY);
        askId = getArguments() == null ? null : getArguments().getString(ASK_ID_KEY);
    }

    /**
     * Next-page request: same parameters with the last flag true.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        presenter.submitCoupon(pageType, askId, parentDepartmentId, doctorId, true);
    }

    /**
     * Coupon taps go by jump agreement: 1 starts the MedicalInterrogation flow, 2 passes the
     * coupon to presenter.loadCouponInfo, and 3 opens the doctor detail route through ARouter, but
     * only when doctorId is non-empty. A null coupon or any other value does nothing. The overlay
     * is added last so it covers the list, and its retry calls reloadData.
     */
    @Override
    public void initData() {
            adapter = new BaseCouponAdapter(getActivity(), couponInfos, pageType) {
                @Override
                public void onReceiveCoupon(CouponInfoBean couponInfo) {
                    if (null != couponInfo) {
                        if (couponInfo.getJumpAgreement() == 1) {
                            MedicalInterrogation.requireInstance().onStart();
                        } else if (couponInfo.getJumpAgreement() == 2) {
                            presenter.loadCouponInfo(couponInfo);
                        } else if (couponInfo.getJumpAgreement() == 3 && !TextUtils.isEmpty(couponInfo.getDoctorId())) {
                            ARouter.getInstance().build("/medicalinterrogationshell/DoctorDetail")
                                    .withString("doctorId", couponInfo.getDoctorId()).navigation();
                        }
                    }
                }
            };
            couponList.setLayoutManager(new LinearLayoutManager(activity));
            couponList.setAdapter(adapter);
            refreshLayout.setEnableLoadmore(true);
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setOnRefreshLoadmoreListener(this);
            addProgressBarView(() -> reloadData());

    }

    /**
     * Loads on resume only when the user-visible hint is set, so a pager page that is not on
     * screen sends no request.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadIfVisible(getUserVisibleHint());
    }

    /**
     * Reads the hint back after super stores it, and loads when it is true.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible(getUserVisibleHint());
    }

    @Override
    public CouponListPresenter createPresenter() {
        // The presenter is given this fragment as its view.
        return new CouponListPresenter(this);
    }
}

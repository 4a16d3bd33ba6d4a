/*
 * Shows coupons from a ValidCouponPresenter in a pull-to-refresh RecyclerView backed by a
 * CouponStatusAdapter. Pull-to-refresh, the overlay's retry, onResume and un-hiding all end in
 * presenter.refresh. The last two first go through loadWithNetCheck, which shows the overlay's
 * loading or no-network state. Load-more calls presenter.loadMore, and the presenter answers
 * through showCoupons (adapter.setData) and showSelected (adapter.addData), while
 * onVisibilityChanged drives the shared loading dialog and stops the layout's animations.
 */
package com.ralvonia.coupon.fragment;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralvonia.coupon.widget.webview.CouponProgressBarView;
import com.ralvonia.doctor.R;
import com.ralvonia.medicalinterrogation.entity.CouponInfoBean;
import com.ralvonia.ui.window.ShowProgressDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.util.ScreenUtils;
import app.util.NetworkUtils;

import app.coupon.CouponStatusAdapter;
import app.coupon.contract.CouponSelectContract;
import app.base.ui.BaseMvpFragment;
import app.presenter.ValidCouponPresenter;
import app.ui.popup.FullViewLoader;

import java.util.ArrayList;
import java.util.List;

public class ShopCouponUnuseListFragment extends BaseMvpFragment<ValidCouponPresenter> implements CouponSelectContract.CouponSelectView {

  /**
   * Created in initData with an empty list.
   */
  private CouponStatusAdapter adapter;

  @BindView(com.ralvonia.live.R.id.refreshLayout)
  public SmartRefreshLayout refreshLayout;

  @BindView(R.id.recyclerView)
  public RecyclerView recyclerView;

  @BindView(com.jk.mall.R.id.root)
  public FrameLayout root;

  public CouponProgressBarView progressBarView;

  public ReloadListener reloadListener;

  /**
   * Loader that loadWhenVisible runs once the network check passes.
   */
  private void reloadData() {
    presenter.refresh();
  }

  public interface ReloadListener {
    void onReload();
  }

  @Override
  public ValidCouponPresenter createPresenter() {
    return new ValidCouponPresenter(this);
  }


  @Override
  public int getLayoutId() {
    return R.layout.fragment_shop_coupon_unuse;
  }

  @Override
  public void showCoupons(List<CouponInfoBean> data) {
    adapter.setData(data);
  }

  /**
   * Fills root with the overlay as its last child so it draws above the list; root must be bound
   * and activity set.
   */
  public void addProgressBarView(CouponProgressBarView.RepeatLoadDataListener repeatLoadDataListener) {
    progressBarView = new CouponProgressBarView(activity);
    progressBarView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.main_background));
    progressBarView.setRepeatLoadDataListener(repeatLoadDataListener);
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    lp.topMargin = ScreenUtils.dpToPx(getContext(), 0);
    lp.bottomMargin = ScreenUtils.dpToPx(getContext(), 0);
    progressBarView.setLayoutParams(lp);
    root.addView(progressBarView);
  }

  /**
   * Shows the history empty text without a retry button, whatever the list holds.
   */
  @Override
  public void onRetry() {
    if (null != progressBarView) {
      progressBarView.loadEmptyWithoutRepeatBT(getString(R.string.coupon_history_none), R.mipmap.mi_img_coupon_blank);
    }
  }

  @Override
  public void onCancel() {
    if (null != progressBarView) {
      progressBarView.noNet();
    }
  }

  /**
   * true opens the shared dialog with a fixed loading text. false hides it and also ends both
   * refresh and load-more animations, so a finished request stops any spinner the user started.
   */
  @Override
  public void onVisibilityChanged(boolean show) {
    if (show) {
      ShowProgressDialog.showLoading(activity, "数据加载中", "");
    } else {
      ShowProgressDialog.hideDialog();
    }
    if (!show) {
      refreshLayout.finishRefresh();
      refreshLayout.finishLoadmore();
    }
  }

  /**
   * The flag goes straight to setLoadmoreFinished, so true marks load-more as finished in the
   * layout.
   */
  @Override
  public void showRefreshing(boolean enableLoadMore) {
    refreshLayout.setLoadmoreFinished(enableLoadMore);
  }

  @Override
  public void onConfirm() {
    if (null != progressBarView) {
      progressBarView.loadSuccess();
    }
  }

  /**
   * Only with a network does the overlay start loading and the loader run; offline the overlay
   * shows no-network and nothing is requested. progressBarView must already exist.
   */
  public void loadWithNetCheck(@NonNull FullViewLoader fullViewLoader) {
    if (NetworkUtils.isNetworkAvailable(activity)) {
      progressBarView.startLoading();
      fullViewLoader.fullViewLoading();
    } else {
      progressBarView.noNet();
    }
  }


  private void onRefreshRequested(RefreshLayout refreshLayout) {
    reloadCoupons();
  }

  private void onLoadMoreRequested(RefreshLayout refreshLayout) {
    presenter.loadMore();
  }

  private void onRepeatLoad() {
    reloadCoupons();
  }

  /**
   * Both onResume and onHiddenChanged(false) land here, so resuming or un-hiding each reload from
   * the first page when online.
   */
  private void loadWhenVisible() {
    loadWithNetCheck(this::reloadData);
  }

  private void reloadCoupons() {
    presenter.refresh();
  }

  /**
   * Refresh and load-more listeners are registered separately, and load-more is enabled. The
   * overlay is added last so it covers the list, with onRepeatLoad as its retry.
   */
  @Override
  public void initData() {
    adapter = new CouponStatusAdapter(activity, new ArrayList<>());
    recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    recyclerView.setAdapter(adapter);
    refreshLayout.setOnRefreshListener(refreshLayout -> onRefreshRequested(refreshLayout));
    refreshLayout.setOnLoadmoreListener(refreshLayout -> onLoadMoreRequested(refreshLayout));
    refreshLayout.setEnableLoadmore(true);
    addProgressBarView(this::onRepeatLoad);
  }

  /**
   * Releases the shared progress dialog before the base class tears down the view.
   */
  @Override
  public void onDestroyView() {
    ShowProgressDialog.release();
    super.onDestroyView();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      loadWhenVisible();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    loadWhenVisible();
  }

  @Override
  public void showSelected(List<CouponInfoBean> data) {
    adapter.addData(data);
  }
}

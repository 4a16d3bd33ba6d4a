/*
 * Shows coupons from an ExpiredCouponPresenter in a pull-to-refresh RecyclerView backed by a
 * DefaultCouponAdapter. Pull-to-refresh, the overlay's retry, onResume and un-hiding all call
 * presenter.refresh and then notify reloadListener when one is set. Resume and un-hide first pass
 * through loadWithNetCheck, which shows the overlay's loading or no-network state. Load-more calls
 * presenter.loadMore, and the presenter answers through showCoupons (adapter.setData),
 * showSelected (adapter.addData) and onVisibilityChanged, which drives the shared dialog and stops
 * the layout's animations.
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

import app.coupon.DefaultCouponAdapter;
import app.coupon.contract.CouponPickContract;
import app.base.ui.BaseMvpFragment;
import app.context.ContextManager;
import app.presenter.ExpiredCouponPresenter;
import app.ui.popup.FullViewLoader;

import java.util.ArrayList;
import java.util.List;

public class ShopCouponValidateListFragment extends BaseMvpFragment<ExpiredCouponPresenter>
        implements CouponPickContract.CouponPickView {
    /**
     * Created in initData with an empty list.
     */
    private DefaultCouponAdapter adapter;

  @BindView(com.ralvonia.live.R.id.refreshLayout)
  public SmartRefreshLayout refreshLayout;

  @BindView(R.id.recyclerView)
  public RecyclerView recyclerView;

  @BindView(com.jk.mall.R.id.root)
  public FrameLayout root;

  public CouponProgressBarView progressBarView;

  /**
   * Optional hook, notified by loadWhenVisible and reloadCoupons.
   */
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
  public ExpiredCouponPresenter createPresenter() {
    return new ExpiredCouponPresenter(this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_shop_coupon_validate;
  }

  @Override
  public void showCoupons(List<CouponInfoBean> data) {
    adapter.setData(data);
  }

  /**
   * Like the other fragments' overlay, except that the background colour is read through
   * ContextManager's context. The overlay fills root as its last child so it draws above the list.
   */
  public void addProgressBarView(CouponProgressBarView.RepeatLoadDataListener repeatLoadDataListener) {
    progressBarView = new CouponProgressBarView(activity);
    progressBarView.setBackgroundColor(ContextCompat.getColor(ContextManager.getContext(),
            R.color.main_background));
    progressBarView.setRepeatLoadDataListener(repeatLoadDataListener);
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    lp.topMargin = ScreenUtils.dpToPx(getContext(), 0);
    lp.bottomMargin = ScreenUtils.dpToPx(getContext(), 0);
    progressBarView.setLayoutParams(lp);
    root.addView(progressBarView);
  }

  /**
   * Shows the plain empty text without a retry button.
   */
  @Override
  public void onRetry() {
    if (null != progressBarView) {
      progressBarView.loadEmptyWithoutRepeatBT(getString(R.string.coupon_none), R.mipmap.mi_img_coupon_blank);
    }
  }

  @Override
  public void onCancel() {
    if (null != progressBarView) {
      progressBarView.noNet();
    }
  }

  /**
   * true opens the shared dialog with a fixed loading text. false hides it and ends both refresh
   * and load-more animations.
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
   * Only with a network does the overlay start loading and the loader run; offline it shows
   * no-network and nothing is requested. progressBarView must already exist.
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
   * reloadListener is notified even when the network check failed and no request was sent, since
   * only the loader is gated.
   */
  private void loadWhenVisible() {
    loadWithNetCheck(this::reloadData);
    if (null != reloadListener) {
      reloadListener.onReload();
    }
  }

  /**
   * Used by pull-to-refresh and overlay retry. It sends the refresh without a network check, then
   * notifies the listener.
   */
  private void reloadCoupons() {
    presenter.refresh();
    if (null != reloadListener) {
      reloadListener.onReload();
    }
  }

  /**
   * Same wiring as the unused-coupon list. The overlay is added last so it covers the list, and
   * its retry runs reloadCoupons.
   */
  @Override
  public void initData() {
    adapter = new DefaultCouponAdapter(activity, new ArrayList<>());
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

/*
 * Binds views from the inflated layout `source` into the fields of an AccountFragmentNew and sends
 * every clickable one to its single `onClick(View)` handler. The constructor looks up each view by
 * id. It casts the view to the field type and attaches a `DebouncingOnClickListener`, which
 * suppresses rapid repeat clicks. Each clickable view is also kept in a private field here, so
 * `unbind` can later detach its listener without looking it up again. `unbind` must be called at
 * most once. It clears the fragment's fields and every listener, and a second call throws.
 */
package com.ralvonia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvonia.doctor.R;
import com.tencent.smtt.sdk.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AccountFragmentNew_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set to null by `unbind`, and that null is how a second
   * `unbind` call is detected.
   */
  private AccountFragmentNew target;

  /**
   * One field per view that received a click listener. They exist only so `unbind` can remove the
   * listeners. The last two views have no matching field on the fragment.
   */
  private View headImage2View;
  private View tvUserNameView;
  private View rlMyOrderView;
  private View rlCustomerServiceView;
  private View rlMyCouponView;
  private View applyContinueRLView;
  private View applyRecordRLView;
  private View scaleRecordRLView;
  private View rlRecommendedMedicineUsedView;
  private View rlMyFilesView;
  private View rlMyAskView;
  private View rlyAddressManagerView;
  private View rlSettingView;
  private View feedBackIVView;
  private View rlMessageIconView;
  private View vipIVView;
  private View rlyFollowDoctorView;
  private View rlyCourseServiceView;

  /**
   * Must run on the UI thread after the layout is inflated. Any id missing from `source` makes
   * `findRequiredView` throw, and a view of the wrong type makes `castView` throw. The description
   * string passed with each call only appears in those error messages.
   */
  @UiThread
  public AccountFragmentNew_ViewBinding(final AccountFragmentNew target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.headImage2, "field 'headImage2' and method 'onClick'");
    target.headImage2 = Utils.castView(view, R.id.headImage2, "field 'headImage2'", ImageView.class);
    headImage2View = view;
    // Every listener forwards the clicked view to the same `target.onClick`, which tells the views
    // apart by id. A view bound without this line receives no clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUserName, "field 'tvUserName' and method 'onClick'");
    target.tvUserName = Utils.castView(view, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    tvUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMyOrder, "field 'rlMyOrder' and method 'onClick'");
    target.rlMyOrder = Utils.castView(view, R.id.rlMyOrder, "field 'rlMyOrder'", RelativeLayout.class);
    rlMyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCustomerService, "field 'rlCustomerService' and method 'onClick'");
    target.rlCustomerService = Utils.castView(view, R.id.rlCustomerService, "field 'rlCustomerService'", RelativeLayout.class);
    rlCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMyCoupon, "field 'rlMyCoupon' and method 'onClick'");
    target.rlMyCoupon = Utils.castView(view, R.id.rlMyCoupon, "field 'rlMyCoupon'", RelativeLayout.class);
    rlMyCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.applyContinueRL, "field 'applyContinueRL' and method 'onClick'");
    target.applyContinueRL = Utils.castView(view, R.id.applyContinueRL, "field 'applyContinueRL'", RelativeLayout.class);
    applyContinueRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.applyRecordRL, "field 'applyRecordRL' and method 'onClick'");
    target.applyRecordRL = Utils.castView(view, R.id.applyRecordRL, "field 'applyRecordRL'", RelativeLayout.class);
    applyRecordRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scaleRecordRL, "field 'scaleRecordRL' and method 'onClick'");
    target.scaleRecordRL = Utils.castView(view, R.id.scaleRecordRL, "field 'scaleRecordRL'", RelativeLayout.class);
    scaleRecordRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRecommendedMedicineUsed, "field 'rlRecommendedMedicineUsed' and method 'onClick'");
    target.rlRecommendedMedicineUsed = Utils.castView(view, R.id.rlRecommendedMedicineUsed, "field 'rlRecommendedMedicineUsed'", LinearLayout.class);
    rlRecommendedMedicineUsedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMyFiles, "field 'rlMyFiles' and method 'onClick'");
    target.rlMyFiles = Utils.castView(view, R.id.rlMyFiles, "field 'rlMyFiles'", LinearLayout.class);
    rlMyFilesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMyAsk, "field 'rlMyAsk' and method 'onClick'");
    target.rlMyAsk = Utils.castView(view, R.id.rlMyAsk, "field 'rlMyAsk'", LinearLayout.class);
    rlMyAskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_address_manager, "field 'rly_address_manager' and method 'onClick'");
    target.rly_address_manager = Utils.castView(view, R.id.rly_address_manager, "field 'rly_address_manager'", RelativeLayout.class);
    rlyAddressManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // `ivMyOrder` is only looked up and typed. It gets no click listener, so `unbind` clears the
    // field but has no listener to remove.
    target.ivMyOrder = Utils.findRequiredViewAsType(source, R.id.ivMyOrder, "field 'ivMyOrder'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlSetting, "field 'rlSetting' and method 'onClick'");
    // `rlSetting` is stored as a plain `View` with no cast, so any view type under that id is
    // accepted.
    target.rlSetting = view;
    rlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedBackIV, "field 'feedBackIV' and method 'onClick'");
    target.feedBackIV = Utils.castView(view, R.id.feedBackIV, "field 'feedBackIV'", ImageView.class);
    feedBackIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The preload web view uses the `WebView` class from the imported SDK package, not the
    // platform's `android.webkit.WebView`. The cast fails if the layout declares the other class.
    target.preloadWebView = Utils.findRequiredViewAsType(source, R.id.preloadWebView, "field 'preloadWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.rl_message_icon, "field 'rl_message_icon' and method 'onClick'");
    target.rl_message_icon = view;
    rlMessageIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The red-point view is bound only as a field, with no listener.
    target.rl_red_point = Utils.findRequiredView(source, R.id.rl_red_point, "field 'rl_red_point'");
    view = Utils.findRequiredView(source, R.id.vipIV, "field 'vipIV' and method 'onClick'");
    target.vipIV = view;
    vipIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These last two views get a listener but no fragment field. Their only reference is kept
    // here, so the fragment reaches them solely through the `View` passed to `onClick`.
    view = Utils.findRequiredView(source, R.id.rly_follow_doctor, "method 'onClick'");
    rlyFollowDoctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_course_service, "method 'onClick'");
    rlyCourseServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFragmentNew target = this.target;
    // A second call lands here, since the first call nulled `this.target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // `target` is cleared before the fields are nulled, so any later `unbind` call fails fast.
    this.target = null;

    // Nulling the fragment's view fields drops its references to the old view hierarchy. After
    // this, fragment code that touches these fields before binding again will hit null.
    target.headImage2 = null;
    target.tvUserName = null;
    target.rlMyOrder = null;
    target.rlCustomerService = null;
    target.rlMyCoupon = null;
    target.applyContinueRL = null;
    target.applyRecordRL = null;
    target.scaleRecordRL = null;
    target.rlRecommendedMedicineUsed = null;
    target.rlMyFiles = null;
    target.rlMyAsk = null;
    target.rly_address_manager = null;
    target.ivMyOrder = null;
    target.rlSetting = null;
    target.feedBackIV = null;
    target.preloadWebView = null;
    target.rl_message_icon = null;
    target.rl_red_point = null;
    target.vipIV = null;

    // Each stored view has its listener removed. The listener holds the fragment through `target`,
    // so this stops the views from keeping the fragment reachable.
    headImage2View.setOnClickListener(null);
    headImage2View = null;
    tvUserNameView.setOnClickListener(null);
    tvUserNameView = null;
    rlMyOrderView.setOnClickListener(null);
    rlMyOrderView = null;
    rlCustomerServiceView.setOnClickListener(null);
    rlCustomerServiceView = null;
    rlMyCouponView.setOnClickListener(null);
    rlMyCouponView = null;
    applyContinueRLView.setOnClickListener(null);
    applyContinueRLView = null;
    applyRecordRLView.setOnClickListener(null);
    applyRecordRLView = null;
    scaleRecordRLView.setOnClickListener(null);
    scaleRecordRLView = null;
    rlRecommendedMedicineUsedView.setOnClickListener(null);
    rlRecommendedMedicineUsedView = null;
    rlMyFilesView.setOnClickListener(null);
    rlMyFilesView = null;
    rlMyAskView.setOnClickListener(null);
    rlMyAskView = null;
    rlyAddressManagerView.setOnClickListener(null);
    rlyAddressManagerView = null;
    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
    feedBackIVView.setOnClickListener(null);
    feedBackIVView = null;
    rlMessageIconView.setOnClickListener(null);
    rlMessageIconView = null;
    vipIVView.setOnClickListener(null);
    vipIVView = null;
    rlyFollowDoctorView.setOnClickListener(null);
    rlyFollowDoctorView = null;
    rlyCourseServiceView.setOnClickListener(null);
    rlyCourseServiceView = null;
  }
}

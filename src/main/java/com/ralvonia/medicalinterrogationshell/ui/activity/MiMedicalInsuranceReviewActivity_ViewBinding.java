/*
 * Connects the activity's refresh layout and doctor list fields to their views and routes banner
 * clicks to bannerClick; unbind reverses all of this and may run only once.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogationshell.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MiMedicalInsuranceReviewActivity_ViewBinding implements Unbinder {
  private MiMedicalInsuranceReviewActivity target;

  private View bannerView;

  @UiThread
  public MiMedicalInsuranceReviewActivity_ViewBinding(MiMedicalInsuranceReviewActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiMedicalInsuranceReviewActivity_ViewBinding(final MiMedicalInsuranceReviewActivity target,
      View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.mi_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.doctorListRV = Utils.findRequiredViewAsType(source, R.id.mi_doctorListRV, "field 'doctorListRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bannerIV, "method 'bannerClick'");
    bannerView = view;
    // Debounced listener, so a quick second tap on the banner does not call bannerClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bannerClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MiMedicalInsuranceReviewActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.doctorListRV = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    bannerView.setOnClickListener(null);
    bannerView = null;
  }
}

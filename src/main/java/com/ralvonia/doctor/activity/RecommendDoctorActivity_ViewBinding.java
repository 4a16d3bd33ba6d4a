/*
 * Fills the activity's two bound view fields by id and clears them again on unbind. Each binding
 * object serves one activity and can be unbound only once.
 */
package com.ralvonia.doctor.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralvonia.zallanex.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class RecommendDoctorActivity_ViewBinding implements Unbinder {
  private RecommendDoctorActivity activity;

  @UiThread
  public RecommendDoctorActivity_ViewBinding(RecommendDoctorActivity activity) {
    // Uses the window's decor view as the search root, so the ids are looked up across the whole
    // content of the window.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public RecommendDoctorActivity_ViewBinding(RecommendDoctorActivity activity, View source) {
    this.activity = activity;
    // Throws if the view is missing or has the wrong type. The quoted text names the field in that
    // error.
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    activity.refreshLayout = Utils.findRequiredViewAsType(source, com.ralvonia.live.R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendDoctorActivity activity = this.activity;
    // A second unbind throws, because the first call set the stored activity to null.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.recyclerView = null;
    activity.refreshLayout = null;
  }
}

package com.ralvonia.doctor.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralvonia.zallanex.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import d.b.i_2;
import d.b.x0;

import e.c.g_2;

/**
 * Assigns the views straight into the activity's public fields, so those fields must not become
 * private.
 */
public class RecommendDoctorActivity_ViewBinding implements Unbinder {
  private RecommendDoctorActivity activity;

  @x0
  public RecommendDoctorActivity_ViewBinding(RecommendDoctorActivity activity) {
    // The window's decor view is the root for the id lookups.
    this(activity, activity.getWindow().getDecorView());
  }

  @x0
  public RecommendDoctorActivity_ViewBinding(RecommendDoctorActivity activity, View source) {
    this.activity = activity;
    activity.recyclerView = g_2.f(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    activity.refreshLayout = g_2.f(source, com.ralvonia.live.R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @i_2
  public void unbind() {
    RecommendDoctorActivity activity = this.activity;
    // Unbind may run only once. A second call finds the reference cleared and throws.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.recyclerView = null;
    activity.refreshLayout = null;
  }
}

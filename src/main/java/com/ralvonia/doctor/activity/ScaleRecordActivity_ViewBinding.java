/*
 * Binds the tab layout and view pager fields of the activity by id and nulls them on unbind.
 * Unbinding twice throws.
 */
package com.ralvonia.doctor.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.ralvonia.doctor.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class ScaleRecordActivity_ViewBinding implements Unbinder {
  private ScaleRecordActivity activity;

  @UiThread
  public ScaleRecordActivity_ViewBinding(ScaleRecordActivity activity) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ScaleRecordActivity_ViewBinding(ScaleRecordActivity activity, View source) {
    this.activity = activity;
    // Throws if the id is missing or the view is not a TabLayout; the string is used in that
    // message.
    activity.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    activity.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScaleRecordActivity activity = this.activity;
    // A null activity means unbind already ran, so a repeat call fails instead of silently doing
    // nothing.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.tablayout = null;
    activity.viewpager = null;
  }
}

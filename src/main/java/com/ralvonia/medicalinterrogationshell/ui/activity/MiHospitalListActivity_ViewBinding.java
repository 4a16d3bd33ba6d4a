/*
 * Looks up MiHospitalListActivity's RecyclerView and SmartRefreshLayout by id under the given
 * root, the window decor view by default, and stores them in the activity's public fields. It
 * binds no click handlers. unbind nulls both fields and throws IllegalStateException if it is
 * called a second time.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MiHospitalListActivity_ViewBinding implements Unbinder {
  private MiHospitalListActivity target;

  @UiThread
  public MiHospitalListActivity_ViewBinding(MiHospitalListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiHospitalListActivity_ViewBinding(MiHospitalListActivity target, View source) {
    this.target = target;

    // Throws when either id is absent from the layout or its view has the wrong class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiHospitalListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}

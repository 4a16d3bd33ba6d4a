/*
 * Fills PerviewPopupWindow's three view fields from the given layout by id, throwing when an id is
 * missing or has the wrong view type, and clears them again on unbind.
 */
package com.ralvonia.doctor.ui.window;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.doctor.R;

public class PerviewPopupWindow_ViewBinding implements Unbinder {
  private PerviewPopupWindow target;

  @UiThread
  public PerviewPopupWindow_ViewBinding(PerviewPopupWindow target, View source) {
    this.target = target;

    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.saveBtn, "field 'saveBtn'", TextView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.deleteBtn, "field 'deleteBtn'", TextView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerviewPopupWindow target = this.target;
    // Unbind works only once: it drops the target reference first, so a second call throws instead
    // of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveBtn = null;
    target.deleteBtn = null;
    target.pager = null;
  }
}

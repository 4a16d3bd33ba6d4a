/*
 * Binds the permission list RecyclerView field of the activity by id and nulls it on unbind. Each
 * binding can be cleared only once.
 */
package com.ralvonia.doctor.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralvonia.doctor.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class SystemAuthorityActivity_ViewBinding implements Unbinder {
  private SystemAuthorityActivity activity;

  @UiThread
  public SystemAuthorityActivity_ViewBinding(SystemAuthorityActivity activity) {
    // Looks the view up from the window's decor view, so the whole content of the activity is
    // searched.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SystemAuthorityActivity_ViewBinding(SystemAuthorityActivity activity, View source) {
    this.activity = activity;
    // Throws if the id is missing or the view is not a RecyclerView, naming the field in the
    // message.
    activity.authorityRV = Utils.findRequiredViewAsType(source, R.id.authorityRV, "field 'authorityRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemAuthorityActivity activity = this.activity;
    // Fails if unbind already ran, since the stored activity was set to null then.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.authorityRV = null;
  }
}

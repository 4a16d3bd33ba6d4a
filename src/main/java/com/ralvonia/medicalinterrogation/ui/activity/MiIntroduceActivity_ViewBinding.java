/*
 * Binds the activity's tvContent TextView from a root view and clears it again on unbind; the
 * one-argument constructor uses the window's decor view as that root.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class MiIntroduceActivity_ViewBinding implements Unbinder {
  private MiIntroduceActivity target;

  @UiThread
  public MiIntroduceActivity_ViewBinding(MiIntroduceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiIntroduceActivity_ViewBinding(MiIntroduceActivity target, View source) {
    this.target = target;

    // Throws if the layout has no TextView with id tvContent; the message names the field.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiIntroduceActivity target = this.target;
    // A second unbind throws here, because target was already set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}

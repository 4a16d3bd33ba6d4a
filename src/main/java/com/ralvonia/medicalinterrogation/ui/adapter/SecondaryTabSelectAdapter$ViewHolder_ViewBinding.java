/*
 * Connects a SecondaryTabSelectAdapter.ViewHolder to its item view. The constructor looks up the
 * check icon and the R.id.name text view, stored as nameTV, and unbind clears both. The lookups
 * are required, so a missing id fails at construction.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class SecondaryTabSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SecondaryTabSelectAdapter.ViewHolder target;

  @UiThread
  public SecondaryTabSelectAdapter$ViewHolder_ViewBinding(
      SecondaryTabSelectAdapter.ViewHolder target, View source) {
    this.target = target;

    target.sureIV = Utils.findRequiredViewAsType(source, R.id.sureIV, "field 'sureIV'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondaryTabSelectAdapter.ViewHolder target = this.target;
    // Target is nulled on the first unbind, so a second call throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.sureIV = null;
    target.nameTV = null;
  }
}

/*
 * Connects a FirstTabSelectAdapter.ViewHolder to its row views. The constructor looks up the label
 * view and the name text by id and stores them in the holder. A missing id fails at once, naming
 * the field. unbind clears both references and works only once.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class FirstTabSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FirstTabSelectAdapter.ViewHolder target;

  @UiThread
  public FirstTabSelectAdapter$ViewHolder_ViewBinding(FirstTabSelectAdapter.ViewHolder target, View source) {
    this.target = target;

    target.selectLabelView = Utils.findRequiredView(source, R.id.selectLabelView, "field 'selectLabelView'");
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstTabSelectAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.selectLabelView = null;
    target.nameTV = null;
  }
}

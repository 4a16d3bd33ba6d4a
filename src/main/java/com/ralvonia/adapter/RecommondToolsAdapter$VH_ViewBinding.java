/*
 * Looks up the icon and name views of one recommended-tools row in the given root view and stores
 * them on the holder; unbind later clears both fields.
 */
package com.ralvonia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvonia.doctor.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class RecommondToolsAdapter$VH_ViewBinding implements Unbinder {
  private RecommondToolsAdapter.VH target;

  @UiThread
  public RecommondToolsAdapter$VH_ViewBinding(RecommondToolsAdapter.VH target,
      View source) {
    this.target = target;

    // Fails at bind time if the row layout lacks either id or holds another view type, and the
    // quoted field name appears in that error.
    target.functionIconIV = Utils.findRequiredViewAsType(source, R.id.functionIconIV, "field 'functionIconIV'", ImageView.class);
    target.functonNameTV = Utils.findRequiredViewAsType(source, R.id.functionNameTV, "field 'functonNameTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommondToolsAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.functionIconIV = null;
    target.functonNameTV = null;
  }
}

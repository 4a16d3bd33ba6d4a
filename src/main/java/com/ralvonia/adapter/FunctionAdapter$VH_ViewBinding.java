package com.ralvonia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvonia.doctor.R;

import d.b.i_2;
import d.b.x0;

import e.c.g_2;

/**
 * Binds the icon and name views by id; unbind() clears them.
 */
public class FunctionAdapter$VH_ViewBinding implements Unbinder {
  private FunctionAdapter.VH target;

  @x0
  public FunctionAdapter$VH_ViewBinding(FunctionAdapter.VH target, View source) {
    this.target = target;

    target.functionIconIV = g_2.f(source, R.id.functionIconIV, "field 'functionIconIV'", ImageView.class);
    target.functonNameTV = g_2.f(source, R.id.functionNameTV, "field 'functonNameTV'", TextView.class);
  }

  @Override
  @i_2
  public void unbind() {
    FunctionAdapter.VH target = this.target;
    // The target is nulled before the fields are, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.functionIconIV = null;
    target.functonNameTV = null;
  }
}

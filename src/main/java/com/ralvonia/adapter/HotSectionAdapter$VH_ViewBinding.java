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
 * Binds icon and name views by id; unbind() clears them.
 */
public class HotSectionAdapter$VH_ViewBinding implements Unbinder {
  private HotSectionAdapter.VH target;

  @x0
  public HotSectionAdapter$VH_ViewBinding(HotSectionAdapter.VH target, View source) {
    this.target = target;

    target.functionIconIV = g_2.f(source, R.id.functionIconIV, "field 'functionIconIV'", ImageView.class);
    target.functonNameTV = g_2.f(source, R.id.functionNameTV, "field 'functonNameTV'", TextView.class);
  }

  @Override
  @i_2
  public void unbind() {
    HotSectionAdapter.VH target = this.target;
    // The target is nulled first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.functionIconIV = null;
    target.functonNameTV = null;
  }
}

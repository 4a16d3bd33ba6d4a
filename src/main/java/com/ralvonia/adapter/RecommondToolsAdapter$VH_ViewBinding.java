package com.ralvonia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvonia.doctor.R;

import d.b.i_2;
import d.b.x0;

import e.c.g_2;

public class RecommondToolsAdapter$VH_ViewBinding implements Unbinder {
  private RecommondToolsAdapter.VH target;

  @x0
  public RecommondToolsAdapter$VH_ViewBinding(RecommondToolsAdapter.VH target,
      View source) {
    this.target = target;

    target.functionIconIV = g_2.f(source, R.id.functionIconIV, "field 'functionIconIV'", ImageView.class);
    target.functonNameTV = g_2.f(source, R.id.functionNameTV, "field 'functonNameTV'", TextView.class);
  }

  @Override
  @i_2
  public void unbind() {
    RecommondToolsAdapter.VH target = this.target;
    // unbind may run only once. A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.functionIconIV = null;
    target.functonNameTV = null;
  }
}

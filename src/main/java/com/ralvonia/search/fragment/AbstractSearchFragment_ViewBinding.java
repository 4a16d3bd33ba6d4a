package com.ralvonia.search.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.ralvonia.search.R;

import d.b.i_2;
import d.b.x0;

import e.c.g_2;

/**
 * Binds only searchContainer, and unbind sets it back to null.
 */
public class AbstractSearchFragment_ViewBinding implements Unbinder {
  private AbstractSearchFragment target;

  @x0
  public AbstractSearchFragment_ViewBinding(AbstractSearchFragment target, View source) {
    this.target = target;

    target.searchContainer = g_2.e(source, R.id.searchContainer, "field 'searchContainer'");
  }

  @Override
  @i_2
  public void unbind() {
    AbstractSearchFragment target = this.target;
    // A second unbind throws because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchContainer = null;
  }
}

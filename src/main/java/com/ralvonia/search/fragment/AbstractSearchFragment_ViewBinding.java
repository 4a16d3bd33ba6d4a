/*
 * Binds AbstractSearchFragment's searchContainer from the layout. findRequiredView throws if the
 * id is missing, and unbind clears the field; a second unbind throws because the target is already
 * null.
 */
package com.ralvonia.search.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.ralvonia.search.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class AbstractSearchFragment_ViewBinding implements Unbinder {
  private AbstractSearchFragment target;

  @UiThread
  public AbstractSearchFragment_ViewBinding(AbstractSearchFragment target, View source) {
    this.target = target;

    target.searchContainer = Utils.findRequiredView(source, R.id.searchContainer, "field 'searchContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchContainer = null;
  }
}

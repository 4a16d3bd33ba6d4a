/*
 * Binds the time, title and content text views of a discount message row into
 * DiscountMsgListAdapter.ViewHolder, and sets them to null on unbind.
 */
package com.ralvonia.doctor.activity.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.doctor.R;

public class DiscountMsgListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DiscountMsgListAdapter.ViewHolder target;

  @UiThread
  public DiscountMsgListAdapter$ViewHolder_ViewBinding(DiscountMsgListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // timeTV resolves against this module's R, and a missing or wrongly typed view throws.
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
    // contentTV and titleTV resolve against com.ralvonia.x5.R ids. A missing id raises an error
    // naming the field.
    target.contentTV = Utils.findRequiredViewAsType(source, com.ralvonia.x5.R.id.contentTV, "field 'contentTV'", TextView.class);
    target.titleTV = Utils.findRequiredViewAsType(source, com.ralvonia.x5.R.id.titleTV, "field 'titleTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountMsgListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, because the binding was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row views.
    target.timeTV = null;
    target.contentTV = null;
    target.titleTV = null;
  }
}

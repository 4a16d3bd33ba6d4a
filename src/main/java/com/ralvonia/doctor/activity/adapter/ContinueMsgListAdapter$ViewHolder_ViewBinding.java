/*
 * Finds the five views of a continue-message row and stores them in
 * ContinueMsgListAdapter.ViewHolder, then sets them back to null on unbind. A binding can be
 * cleared only once.
 */
package com.ralvonia.doctor.activity.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.doctor.R;

public class ContinueMsgListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContinueMsgListAdapter.ViewHolder target;

  @UiThread
  public ContinueMsgListAdapter$ViewHolder_ViewBinding(ContinueMsgListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws an error naming the field if the id is missing or the view has another
    // type.
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
    // contentTV and titleTV resolve against com.ralvonia.x5.R ids, not this module's R. A layout
    // without them fails here.
    target.contentTV = Utils.findRequiredViewAsType(source, com.ralvonia.x5.R.id.contentTV, "field 'contentTV'", TextView.class);
    target.titleTV = Utils.findRequiredViewAsType(source, com.ralvonia.x5.R.id.titleTV, "field 'titleTV'", TextView.class);
    // viewDivider is looked up without a type check because the holder keeps it as a plain View.
    target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
    target.checkDetailRL = Utils.findRequiredViewAsType(source, R.id.checkDetailRL, "field 'checkDetailRL'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContinueMsgListAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTV = null;
    target.contentTV = null;
    target.titleTV = null;
    target.viewDivider = null;
    target.checkDetailRL = null;
  }
}

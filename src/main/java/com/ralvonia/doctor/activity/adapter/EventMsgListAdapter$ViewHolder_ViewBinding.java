/*
 * Looks up the four views of an event message row inside the inflated item view and assigns them
 * to the holder's fields, throwing if a required view is missing. unbind nulls those fields again,
 * and a binding can be unbound only once.
 */
package com.ralvonia.doctor.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.doctor.R;

public class EventMsgListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it is kept only until unbind, and null afterwards marks the
   * binding as cleared.
   */
  private EventMsgListAdapter.ViewHolder target;

  @UiThread
  public EventMsgListAdapter$ViewHolder_ViewBinding(EventMsgListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.bgIV = Utils.findRequiredViewAsType(source, R.id.bgIV, "field 'bgIV'", ImageView.class);
    target.titleTV = Utils.findRequiredViewAsType(source, com.ralvonia.x5.R.id.titleTV, "field 'titleTV'", TextView.class);
    target.subTitleTV = Utils.findRequiredViewAsType(source, R.id.subTitleTV, "field 'subTitleTV'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventMsgListAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgIV = null;
    target.titleTV = null;
    target.subTitleTV = null;
    target.timeTV = null;
  }
}

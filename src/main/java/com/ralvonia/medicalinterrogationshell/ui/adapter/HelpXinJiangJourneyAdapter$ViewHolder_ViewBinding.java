/*
 * Fills and clears the four view fields of a HelpXinJiangJourneyAdapter.ViewHolder from one row
 * view. The constructor looks each id up in the row: two as TextView and two as plain View
 * connector lines. unbind nulls them all and throws if called a second time.
 */
package com.ralvonia.medicalinterrogationshell.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogationshell.R;

public class HelpXinJiangJourneyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HelpXinJiangJourneyAdapter.ViewHolder target;

  @UiThread
  public HelpXinJiangJourneyAdapter$ViewHolder_ViewBinding(
      HelpXinJiangJourneyAdapter.ViewHolder target, View source) {
    this.target = target;

    target.timeTV = Utils.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
    target.hospitalNameTV = Utils.findRequiredViewAsType(source, R.id.hospitalNameTV, "field 'hospitalNameTV'", TextView.class);
    // The connector lines are kept as plain View because the adapter only changes their
    // visibility.
    target.upBlueLineV = Utils.findRequiredView(source, R.id.upBlueLineV, "field 'upBlueLineV'");
    target.downBlueLineV = Utils.findRequiredView(source, R.id.downBlueLineV, "field 'downBlueLineV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpXinJiangJourneyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a repeated unbind hit the IllegalStateException
    // above.
    this.target = null;

    target.timeTV = null;
    target.hospitalNameTV = null;
    target.upBlueLineV = null;
    target.downBlueLineV = null;
  }
}

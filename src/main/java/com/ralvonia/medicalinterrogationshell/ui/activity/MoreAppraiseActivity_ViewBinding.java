/*
 * ButterKnife view binding for MoreAppraiseActivity: it assigns the activity's view fields and
 * routes clicks on backRL to the activity's onClick. unbind clears the fields and removes that
 * listener. Each binding object can be unbound only once.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.ui.widget.taglayout.TagFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MoreAppraiseActivity_ViewBinding implements Unbinder {
  private MoreAppraiseActivity target;

  /**
   * Kept so unbind can detach the click listener; the view does not belong to any activity field.
   */
  private View backRLView;

  @UiThread
  public MoreAppraiseActivity_ViewBinding(MoreAppraiseActivity target) {
    // The decor view is the lookup root, covering the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreAppraiseActivity_ViewBinding(final MoreAppraiseActivity target, View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(
        source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.tagTFL = Utils.findRequiredViewAsType(
        source, R.id.tagTFL, "field 'tagTFL'", TagFlowLayout.class);
    target.appraiseRV = Utils.findRequiredViewAsType(
        source, R.id.appraiseRV, "field 'appraiseRV'", RecyclerView.class);
    target.noMoreAppraiseTV = Utils.findRequiredViewAsType(
        source, R.id.noMoreAppraiseTV, "field 'noMoreAppraiseTV'", TextView.class);
    target.refreshSRL = Utils.findRequiredViewAsType(
        source, R.id.refreshSRL, "field 'refreshSRL'", SmartRefreshLayout.class);
    target.backIV = Utils.findRequiredViewAsType(
        source, R.id.backIV, "field 'backIV'", ImageView.class);
    target.titleDividerView = Utils.findRequiredView(
        source, R.id.titleDividerView, "field 'titleDividerView'");
    view = Utils.findRequiredView(source, R.id.backRL, "method 'onClick'");
    backRLView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreAppraiseActivity target = this.target;
    // Clearing target before the fields makes any repeat unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.tagTFL = null;
    target.appraiseRV = null;
    target.noMoreAppraiseTV = null;
    target.refreshSRL = null;
    target.backIV = null;
    target.titleDividerView = null;

    // Removing the listener drops its reference to the activity, which it captured as a final
    // parameter.
    backRLView.setOnClickListener(null);
    backRLView = null;
  }
}

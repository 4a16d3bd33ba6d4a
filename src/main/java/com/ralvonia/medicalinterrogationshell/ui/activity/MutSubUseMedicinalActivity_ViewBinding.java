/*
 * Binds the advice page's views by id into its public fields and wires the back icon to
 * backIVClick through a debouncing listener. unbind clears those fields and detaches the listener,
 * and it may run only once per binding.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MutSubUseMedicinalActivity_ViewBinding implements Unbinder {
  private MutSubUseMedicinalActivity target;

  private View backView;

  @UiThread
  public MutSubUseMedicinalActivity_ViewBinding(MutSubUseMedicinalActivity target) {
    // Looks views up from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MutSubUseMedicinalActivity_ViewBinding(final MutSubUseMedicinalActivity target,
      View source) {
    this.target = target;

    View view;
    target.doctorSuggestTV = Utils.findRequiredViewAsType(source, R.id.doctorSuggestTV, "field 'doctorSuggestTV'", TextView.class);
    target.useMedicinalRV = Utils.findRequiredViewAsType(source, R.id.useMedicinalRV, "field 'useMedicinalRV'", RecyclerView.class);
    target.useMedicinalSRL = Utils.findRequiredViewAsType(source, R.id.useMedicinalSRL, "field 'useMedicinalSRL'", SmartRefreshLayout.class);
    target.miTitleTV = Utils.findRequiredViewAsType(source, R.id.miTitleTV, "field 'miTitleTV'", TextView.class);
    // The back icon is both a field and a click target, so its view is kept in backView for unbind
    // to detach.
    view = Utils.findRequiredView(source, R.id.miBackIV, "field 'miBackIV' and method 'backIVClick'");
    target.miBackIV = Utils.castView(view, R.id.miBackIV, "field 'miBackIV'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backIVClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MutSubUseMedicinalActivity target = this.target;
    // target is nulled before the views are cleared, so a second unbind call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doctorSuggestTV = null;
    target.useMedicinalRV = null;
    target.useMedicinalSRL = null;
    target.miTitleTV = null;
    target.miBackIV = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}

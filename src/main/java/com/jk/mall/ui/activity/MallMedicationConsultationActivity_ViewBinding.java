/*
 * Binds MallMedicationConsultationActivity's two text views and wires the call text view and the
 * back image to its call and back methods through ButterKnife. The constructor finds each view
 * under a root, stores the fields on the activity and attaches debouncing click listeners. It
 * keeps raw references to the two clickable views. unbind may run once; it clears the fields and
 * removes those listeners.
 */
package com.jk.mall.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jk.mall.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MallMedicationConsultationActivity_ViewBinding implements Unbinder {
  private MallMedicationConsultationActivity target;

  private View callView;

  private View backView;

  @UiThread
  public MallMedicationConsultationActivity_ViewBinding(MallMedicationConsultationActivity target) {
    // Searches the window's decor view, so ids anywhere in the activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallMedicationConsultationActivity_ViewBinding(
      final MallMedicationConsultationActivity target, View source) {
    this.target = target;

    View view;
    // Found once without a cast so the same reference can be stored for unbind and cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.mallCallTV, "field 'mallCallTV' and method 'call'");
    target.mallCallTV = Utils.castView(view, R.id.mallCallTV, "field 'mallCallTV'", TextView.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.call();
      }
    });
    target.mallTitleTV = Utils.findRequiredViewAsType(source, R.id.mallTitleTV, "field 'mallTitleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mallBackIV, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallMedicationConsultationActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallCallTV = null;
    target.mallTitleTV = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    callView.setOnClickListener(null);
    callView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

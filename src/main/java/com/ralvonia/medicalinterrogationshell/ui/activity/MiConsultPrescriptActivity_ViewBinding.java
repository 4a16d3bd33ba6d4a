/*
 * Connects MiConsultPrescriptActivity to its layout. The constructor looks up each view by id
 * under a root view, stores it in the activity's matching public field and routes clicks on the
 * back row to handleBack; unbind undoes all of this. The single-argument form searches the
 * window's decor view, so it needs the content view already set. unbind can succeed only once.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogationshell.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MiConsultPrescriptActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private MiConsultPrescriptActivity target;

  /**
   * The back row is kept only so unbind can detach its listener; the activity has no field for it.
   */
  private View backView;

  @UiThread
  public MiConsultPrescriptActivity_ViewBinding(MiConsultPrescriptActivity target) {
    // Uses the window decor view as the root, so the whole content view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiConsultPrescriptActivity_ViewBinding(final MiConsultPrescriptActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent from the layout or
    // the view has another class; the quoted text names the field in that message.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.backIV = Utils.findRequiredViewAsType(source, R.id.backIV, "field 'backIV'", ImageView.class);
    target.dateTV = Utils.findRequiredViewAsType(source, R.id.dateTV, "field 'dateTV'", TextView.class);
    target.visitTypeTV = Utils.findRequiredViewAsType(source, R.id.visitTypeTV, "field 'visitTypeTV'", TextView.class);
    target.visitingPersonLL = Utils.findRequiredViewAsType(source, R.id.visitingPersonLL, "field 'visitingPersonLL'", LinearLayout.class);
    target.visitingPersonTV = Utils.findRequiredViewAsType(source, R.id.visitingPersonTV, "field 'visitingPersonTV'", TextView.class);
    target.headerIV = Utils.findRequiredViewAsType(source, R.id.headerIV, "field 'headerIV'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.nameTV, "field 'nameTV'", TextView.class);
    target.departmentTV = Utils.findRequiredViewAsType(source, R.id.departmentTV, "field 'departmentTV'", TextView.class);
    target.hospitalNameTV = Utils.findRequiredViewAsType(source, R.id.hospitalNameTV, "field 'hospitalNameTV'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.allPrescriptionRV = Utils.findRequiredViewAsType(source, R.id.allPrescriptionRV, "field 'allPrescriptionRV'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.backRL, "method 'handleBack'");
    backView = view;
    // DebouncingOnClickListener drops clicks that come too soon after an accepted one, so a quick
    // double tap calls handleBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MiConsultPrescriptActivity target = this.target;
    // A second unbind fails here rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.backIV = null;
    target.dateTV = null;
    target.visitTypeTV = null;
    target.visitingPersonLL = null;
    target.visitingPersonTV = null;
    target.headerIV = null;
    target.nameTV = null;
    target.departmentTV = null;
    target.hospitalNameTV = null;
    target.smartRefreshLayout = null;
    target.allPrescriptionRV = null;

    // Removing the listener lets the back view release the anonymous listener, which holds a
    // reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}

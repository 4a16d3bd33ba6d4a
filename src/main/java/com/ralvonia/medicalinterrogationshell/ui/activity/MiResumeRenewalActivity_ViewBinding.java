/*
 * Attaches the renewal screen's views to its activity and routes two clicks, back and ask doctor,
 * to the activity's handlers. The constructor fills five fields and stores the two clickable
 * views. unbind nulls the fields and removes both listeners, and it refuses a second call.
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

/**
 * The activity is held in target until unbind; null there means the bindings are cleared.
 */
public class MiResumeRenewalActivity_ViewBinding implements Unbinder {
  private MiResumeRenewalActivity target;

  private View viewBackRL;

  private View viewAskDoctorTV;

  /**
   * Uses the decor view as the root, so this needs the activity's layout to be set first.
   */
  @UiThread
  public MiResumeRenewalActivity_ViewBinding(MiResumeRenewalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a layout without one of these ids fails during binding.
   */
  @UiThread
  public MiResumeRenewalActivity_ViewBinding(final MiResumeRenewalActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.backIV = Utils.findRequiredViewAsType(source, R.id.backIV, "field 'backIV'", ImageView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.resumeRenewalRV = Utils.findRequiredViewAsType(source, R.id.resumeRenewalRV, "field 'resumeRenewalRV'", RecyclerView.class);
    target.noDataLL = Utils.findRequiredViewAsType(source, R.id.noDataLL, "field 'noDataLL'", LinearLayout.class);
    // The back row and ask-doctor text are click targets only, with no activity field, so this
    // class alone keeps their references for unbinding.
    view = Utils.findRequiredView(source, R.id.backRL, "method 'handleBack'");
    viewBackRL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on as the handler's argument.
        target.handleBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.askDoctorTV, "method 'handleAskDoctor'");
    viewAskDoctorTV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleAskDoctor(p0);
      }
    });
  }

  /**
   * target is cleared first, so a failing unbind cannot run twice on the same fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    MiResumeRenewalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.backIV = null;
    target.smartRefreshLayout = null;
    target.resumeRenewalRV = null;
    target.noDataLL = null;

    // Removing the listeners drops the anonymous listeners, which hold a reference to the
    // activity.
    viewBackRL.setOnClickListener(null);
    viewBackRL = null;
    viewAskDoctorTV.setOnClickListener(null);
    viewAskDoctorTV = null;
  }
}

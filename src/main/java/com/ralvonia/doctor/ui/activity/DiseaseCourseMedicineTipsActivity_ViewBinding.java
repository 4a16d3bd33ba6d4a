/*
 * Binds the tips screen's RecyclerView field and the back button click to an activity, and undoes
 * both on unbind. The one-argument constructor searches the window's decor view, and unbind may be
 * called only once.
 */
package com.ralvonia.doctor.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.doctor.R;

public class DiseaseCourseMedicineTipsActivity_ViewBinding implements Unbinder {
  private DiseaseCourseMedicineTipsActivity target;

  private View btnBackView;

  @UiThread
  public DiseaseCourseMedicineTipsActivity_ViewBinding(
      DiseaseCourseMedicineTipsActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public DiseaseCourseMedicineTipsActivity_ViewBinding(final DiseaseCourseMedicineTipsActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has another type, naming the field in the message.
    target.tipsRV = Utils.findRequiredViewAsType(source, R.id.tipsRV, "field 'tipsRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    btnBackView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiseaseCourseMedicineTipsActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipsRV = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}

/*
 * Wires the views of a disease-course layout into a DiseaseCourseServiceFragment and later
 * releases them. The constructor finds each view by id in the source view and stores it in a field
 * of the fragment. For six clickable views it also installs a debouncing listener that forwards
 * the click to the fragment's onClick. Those six views are kept in this object's own fields so
 * that unbind can detach the listeners; unbind may run only once, and afterwards every bound
 * fragment field is null.
 */
package com.ralvonia.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.doctor.R;
import com.ralvonia.ui.widget.BoldTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DiseaseCourseServiceFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared, which makes a second unbind throw.
   */
  private DiseaseCourseServiceFragment target;

  private View courseSwitchLLView;

  private View doctorHomePageLLView;

  private View medicineTipsLLView;

  private View askDoctorLLView;

  private View askFreeLLView;

  /**
   * courseSwitchHelpV has no matching fragment field and is bound for its click alone, so this
   * reference is the only one unbind can use to detach its listener.
   */
  private View courseSwitchHelpView;

  /**
   * Must run on the UI thread. Each findRequiredView call throws if the id is absent from source,
   * and the AsType and castView calls also throw if the view is not of the named class; the quoted
   * text only labels the field or method in that error. Lookups run in order, so an early failure
   * leaves the later fields unset.
   */
  @UiThread
  public DiseaseCourseServiceFragment_ViewBinding(final DiseaseCourseServiceFragment target,
      View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener.
    View view;
    target.root = Utils.findRequiredView(source, R.id.diseaseCourseRoot, "field 'root'");
    target.timeHeaderTV = Utils.findRequiredViewAsType(source, R.id.timeHeaderTV, "field 'timeHeaderTV'", BoldTextView.class);
    target.coursePassedTV = Utils.findRequiredViewAsType(source, R.id.coursePassedTV, "field 'coursePassedTV'", TextView.class);
    target.courseNormalLL = Utils.findRequiredViewAsType(source, R.id.courseNormalLL, "field 'courseNormalLL'", LinearLayout.class);
    target.courseNameTV = Utils.findRequiredViewAsType(source, R.id.courseNameTV, "field 'courseNameTV'", BoldTextView.class);
    // Looked up untyped first because the same view is used twice: it is cast into the fragment
    // field and it is given the listener.
    view = Utils.findRequiredView(source, R.id.courseSwitchLL, "field 'courseSwitchLL' and method 'onClick'");
    target.courseSwitchLL = Utils.castView(view, R.id.courseSwitchLL, "field 'courseSwitchLL'", LinearLayout.class);
    courseSwitchLLView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a rapid double tap reaches onClick once. All six listeners call the same
    // onClick, which gets only the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.doctorNameTV = Utils.findRequiredViewAsType(source, R.id.doctorNameTV, "field 'doctorNameTV'", BoldTextView.class);
    view = Utils.findRequiredView(source, R.id.doctorHomePageLL, "field 'doctorHomePageLL' and method 'onClick'");
    target.doctorHomePageLL = Utils.castView(view, R.id.doctorHomePageLL, "field 'doctorHomePageLL'", LinearLayout.class);
    doctorHomePageLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.patientNameTV = Utils.findRequiredViewAsType(source, R.id.patientNameTV, "field 'patientNameTV'", TextView.class);
    target.diagnoseTV = Utils.findRequiredViewAsType(source, R.id.diagnoseTV, "field 'diagnoseTV'", TextView.class);
    target.medicineTV = Utils.findRequiredViewAsType(source, R.id.medicineTV, "field 'medicineTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.medicineTipsLL, "field 'medicineTipsLL' and method 'onClick'");
    target.medicineTipsLL = Utils.castView(view, R.id.medicineTipsLL, "field 'medicineTipsLL'", LinearLayout.class);
    medicineTipsLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.askLL = Utils.findRequiredViewAsType(source, R.id.askLL, "field 'askLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.askDoctorLL, "field 'askDoctorLL' and method 'onClick'");
    target.askDoctorLL = Utils.castView(view, R.id.askDoctorLL, "field 'askDoctorLL'", LinearLayout.class);
    askDoctorLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.askFreeLL, "field 'askFreeLL' and method 'onClick'");
    target.askFreeLL = Utils.castView(view, R.id.askFreeLL, "field 'askFreeLL'", LinearLayout.class);
    askFreeLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.diseaseCourseRV = Utils.findRequiredViewAsType(source, R.id.diseaseCourseRV, "field 'diseaseCourseRV'", RecyclerView.class);
    // This id comes from com.ralvonia.live.R, not the doctor module's R, but it must still be in
    // this layout.
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.ralvonia.live.R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // headInclude, footInclude and ineffectiveInclude are bound as plain View with no cast, so any
    // view type at these ids is accepted.
    target.headInclude = Utils.findRequiredView(source, R.id.headInclude, "field 'headInclude'");
    target.footInclude = Utils.findRequiredView(source, R.id.footInclude, "field 'footInclude'");
    target.ineffectiveInclude = Utils.findRequiredView(source, R.id.ineffectiveInclude, "field 'ineffectiveInclude'");
    view = Utils.findRequiredView(source, R.id.courseSwitchHelpV, "method 'onClick'");
    courseSwitchHelpView = view;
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
    // The target is copied into a local before the field is cleared so that the fragment's fields
    // can still be nulled below.
    DiseaseCourseServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment no longer holds references to the bound views.
    target.root = null;
    target.timeHeaderTV = null;
    target.coursePassedTV = null;
    target.courseNormalLL = null;
    target.courseNameTV = null;
    target.courseSwitchLL = null;
    target.doctorNameTV = null;
    target.doctorHomePageLL = null;
    target.patientNameTV = null;
    target.diagnoseTV = null;
    target.medicineTV = null;
    target.medicineTipsLL = null;
    target.askLL = null;
    target.askDoctorLL = null;
    target.askFreeLL = null;
    target.diseaseCourseRV = null;
    target.refreshLayout = null;
    target.headInclude = null;
    target.footInclude = null;
    target.ineffectiveInclude = null;

    // Every listener captured target, so removing each one breaks the link from the view back to
    // the fragment; the view fields are then nulled.
    courseSwitchLLView.setOnClickListener(null);
    courseSwitchLLView = null;
    doctorHomePageLLView.setOnClickListener(null);
    doctorHomePageLLView = null;
    medicineTipsLLView.setOnClickListener(null);
    medicineTipsLLView = null;
    askDoctorLLView.setOnClickListener(null);
    askDoctorLLView = null;
    askFreeLLView.setOnClickListener(null);
    askFreeLLView = null;
    courseSwitchHelpView.setOnClickListener(null);
    courseSwitchHelpView = null;
  }
}

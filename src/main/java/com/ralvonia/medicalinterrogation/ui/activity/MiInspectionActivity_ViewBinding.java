/*
 * Connects MiInspectionActivity to its layout. It looks up the image grid, four EditText fields
 * and the conclusion field into the activity's fields, and attaches a debounced click listener on
 * the save view that calls saveInfo. unbind clears those fields, detaches the listener and throws
 * if it is called a second time.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.ui.view.MiMyEditText;
import com.ralvonia.medicalinterrogation.ui.view.UploadImageGridViewInScrollView;

public class MiInspectionActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as cleared.
   */
  private MiInspectionActivity target;

  private View saveView;

  @UiThread
  public MiInspectionActivity_ViewBinding(MiInspectionActivity target) {
    // Uses the window's decor view, so the activity's content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiInspectionActivity_ViewBinding(final MiInspectionActivity target, View source) {
    this.target = target;

    View view;
    // The grid and the conclusion field are checked against their own view classes; a missing id
    // or another class throws with the field name in the message.
    target.imageGV = Utils.findRequiredViewAsType(source, R.id.imageGV, "field 'imageGV'", UploadImageGridViewInScrollView.class);
    target.bodyTemperatureET = Utils.findRequiredViewAsType(source, R.id.bodyTemperatureET, "field 'bodyTemperatureET'", EditText.class);
    target.heartRateET = Utils.findRequiredViewAsType(source, R.id.heartRateET, "field 'heartRateET'", EditText.class);
    target.systolicBloodPressureET = Utils.findRequiredViewAsType(source, R.id.systolicBloodPressureET, "field 'systolicBloodPressureET'", EditText.class);
    target.diastolicBloodPressureET = Utils.findRequiredViewAsType(source, R.id.diastolicBloodPressureET, "field 'diastolicBloodPressureET'", EditText.class);
    target.reportConclusionET = Utils.findRequiredViewAsType(source, R.id.reportConclusionET, "field 'reportConclusionET'", MiMyEditText.class);
    view = Utils.findRequiredView(source, R.id.saveTV, "method 'saveInfo'");
    saveView = view;
    // Debounced, so a click that comes right after another is ignored, which keeps a quick double
    // tap from calling saveInfo twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MiInspectionActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageGV = null;
    target.bodyTemperatureET = null;
    target.heartRateET = null;
    target.systolicBloodPressureET = null;
    target.diastolicBloodPressureET = null;
    target.reportConclusionET = null;

    // The listener is removed before the reference is dropped, so the save view no longer reaches
    // the activity.
    saveView.setOnClickListener(null);
    saveView = null;
  }
}

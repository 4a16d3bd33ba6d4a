/*
 * Looks up each view of the activity's layout by id, stores it in the matching field of
 * RegisteredInformationActivity, and attaches debounced click listeners that call the activity's
 * onRightClick, selectPatient, showBirthdaySelector and goBack. The four clickable views are also
 * held in this object's own fields, so unbind can detach their listeners later. All binding
 * happens in the constructor. unbind may run only once afterwards: it clears the activity's view
 * fields and these listener references, and a second call throws.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.ui.view.CustomKeyboardEditText;

public class RegisteredInformationActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private RegisteredInformationActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for the other three view
   * fields below.
   */
  private View nextRLView;

  private View visitingPersonView;

  private View selectAgeView;

  private View backRLView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window content.
   */
  @UiThread
  public RegisteredInformationActivity_ViewBinding(RegisteredInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is not found under source or the view has the wrong class, and
   * the quoted description names the field or method in that error. Every listener captures
   * target, so it calls the activity passed here.
   */
  @UiThread
  public RegisteredInformationActivity_ViewBinding(RegisteredInformationActivity target,
      View source) {
    this.target = target;

    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.backIV = Utils.findRequiredViewAsType(source, R.id.backIV, "field 'backIV'", ImageView.class);
    target.nextTV = Utils.findRequiredViewAsType(source, R.id.nextTV, "field 'nextTV'", TextView.class);
    // Reused for each view that needs both a field and a click listener, before it is stored in
    // the matching listener field.
    View view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // re-enabled on the main thread, so a quick double tap runs onRightClick once.
    view = Utils.findRequiredView(source, R.id.nextRL, "field 'nextRL' and method 'onRightClick'"); target.nextRL = Utils.castView(view, R.id.nextRL, "field 'nextRL'", RelativeLayout.class); nextRLView = view; view.setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick( View p0) { target.onRightClick();
} });

    target.titleDividerView = Utils.findRequiredView(source, R.id.titleDividerView, "field 'titleDividerView'");
    view = Utils.findRequiredView(source, R.id.visitingPersonTV, "field 'visitingPersonTV' and method 'selectPatient'"); target.visitingPersonTV = Utils.castView(view, R.id.visitingPersonTV, "field 'visitingPersonTV'", TextView.class); visitingPersonView = view; view.setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick( View p0) { target.selectPatient();
} });

    target.nameTV = Utils.findRequiredViewAsType(source, R.id.nameTV, "field 'nameTV'", EditText.class);
    target.birthdayTV = Utils.findRequiredViewAsType(source, R.id.birthdayTV, "field 'birthdayTV'", TextView.class);
    // Bound with the custom keyboard edit text type, so the layout must declare that class for
    // this id or the type check fails.
    target.idCardTV = Utils.findRequiredViewAsType(source, R.id.idCardTV, "field 'idCardTV'", CustomKeyboardEditText.class);
    // Typed as a plain View, so any widget class is accepted for this id.
    target.arrowITV = Utils.findRequiredView(source, R.id.arrowITV, "field 'arrowITV'");
    target.sexRadioGroup = Utils.findRequiredViewAsType(source, R.id.sex_radio_group, "field 'sexRadioGroup'", RadioGroup.class);
    target.rb_male = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rb_male'", RadioButton.class);
    target.rb_female = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rb_female'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.rl_select_age, "field 'rl_select_age' and method 'showBirthdaySelector'"); target.rl_select_age = Utils.castView(view, R.id.rl_select_age, "field 'rl_select_age'", RelativeLayout.class); selectAgeView = view; view.setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick( View p0) { target.showBirthdaySelector();
} });

    target.doctorNameTV = Utils.findRequiredViewAsType(source, R.id.doctorNameTV, "field 'doctorNameTV'", TextView.class);
    target.doctorTitleTV = Utils.findRequiredViewAsType(source, R.id.doctorTitleTV, "field 'doctorTitleTV'", TextView.class);
    target.registrationFeeTV = Utils.findRequiredViewAsType(source, R.id.registrationFeeTV, "field 'registrationFeeTV'", TextView.class);
    target.visitDateTV = Utils.findRequiredViewAsType(source, R.id.visitDateTV, "field 'visitDateTV'", TextView.class);
    target.visitTimeTV = Utils.findRequiredViewAsType(source, R.id.visitTimeTV, "field 'visitTimeTV'", TextView.class);
    target.visitDepartmentTV = Utils.findRequiredViewAsType(source, R.id.visitDepartmentTV, "field 'visitDepartmentTV'", TextView.class);
    target.hospitalNameTV = Utils.findRequiredViewAsType(source, R.id.hospitalNameTV, "field 'hospitalNameTV'", TextView.class);
    target.doctorPortraitIV = Utils.findRequiredViewAsType(source, R.id.doctorPortraitIV, "field 'doctorPortraitIV'", ImageView.class);
    target.scrollViewSV = Utils.findRequiredViewAsType(source, R.id.scrollViewSV, "field 'scrollViewSV'", ScrollView.class);
    target.placeholderView = Utils.findRequiredView(source, R.id.placeholderView, "field 'placeholderView'");
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.saveTV = Utils.findRequiredViewAsType(source, R.id.saveTV, "field 'saveTV'", TextView.class);
    // Bound only to the goBack method; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.backRL, "method 'goBack'"); backRLView = view; view.setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick( View p0) { target.goBack();
} });

  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first, so the null check and the clearing work on one value.
    RegisteredInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a failure below still leaves the binding marked as unbound.
    this.target = null;

    target.titleTV = null;
    target.backIV = null;
    target.nextTV = null;
    target.nextRL = null;
    target.titleDividerView = null;
    target.visitingPersonTV = null;
    target.nameTV = null;
    target.birthdayTV = null;
    target.idCardTV = null;
    target.arrowITV = null;
    target.sexRadioGroup = null;
    target.rb_male = null;
    target.rb_female = null;
    target.rl_select_age = null;
    target.doctorNameTV = null;
    target.doctorTitleTV = null;
    target.registrationFeeTV = null;
    target.visitDateTV = null;
    target.visitTimeTV = null;
    target.visitDepartmentTV = null;
    target.hospitalNameTV = null;
    target.doctorPortraitIV = null;
    target.scrollViewSV = null;
    target.placeholderView = null;
    target.rootView = null;
    target.saveTV = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer call into the activity.
    nextRLView.setOnClickListener(null);
    nextRLView = null;
    visitingPersonView.setOnClickListener(null);
    visitingPersonView = null;
    selectAgeView.setOnClickListener(null);
    selectAgeView = null;
    backRLView.setOnClickListener(null);
    backRLView = null;
  }
}

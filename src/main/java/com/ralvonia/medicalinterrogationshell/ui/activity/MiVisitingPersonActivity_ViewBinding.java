/*
 * ButterKnife view binding for MiVisitingPersonActivity: the constructor looks up every required
 * view under a root view and assigns it into the activity's public fields. unbind clears those
 * fields. Each binding object can be unbound only once.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.ui.view.CustomKeyboardEditText;
import com.ralvonia.medicalinterrogationshell.R;

public class MiVisitingPersonActivity_ViewBinding implements Unbinder {
  private MiVisitingPersonActivity target;

  @UiThread
  public MiVisitingPersonActivity_ViewBinding(MiVisitingPersonActivity target) {
    // The window's decor view is used as the root, so every id is searched for across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiVisitingPersonActivity_ViewBinding(MiVisitingPersonActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, naming
    // the field in the message.
    target.etNamePersonal = Utils.findRequiredViewAsType(
        source, R.id.personalNameET, "field 'etNamePersonal'", EditText.class);
    target.idNumET = Utils.findRequiredViewAsType(
        source, R.id.idNumET, "field 'idNumET'", CustomKeyboardEditText.class);
    target.addGuardianLL = Utils.findRequiredView(
        source, R.id.addGuardianLL, "field 'addGuardianLL'");
    target.guardianNameET = Utils.findRequiredViewAsType(
        source, R.id.guardianNameET, "field 'guardianNameET'", EditText.class);
    target.guardianIdNumET = Utils.findRequiredViewAsType(
        source, R.id.guardianIdNumET, "field 'guardianIdNumET'", CustomKeyboardEditText.class);
    target.guardianNameTv = Utils.findRequiredViewAsType(
        source, R.id.guardianNameTv, "field 'guardianNameTv'", TextView.class);
    target.guardianIdTitleTV = Utils.findRequiredViewAsType(
        source, R.id.guardianIdTitleTV, "field 'guardianIdTitleTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiVisitingPersonActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's applyTextColor null check keeps late callbacks from touching
    // views.
    target.etNamePersonal = null;
    target.idNumET = null;
    target.addGuardianLL = null;
    target.guardianNameET = null;
    target.guardianIdNumET = null;
    target.guardianNameTv = null;
    target.guardianIdTitleTV = null;
  }
}

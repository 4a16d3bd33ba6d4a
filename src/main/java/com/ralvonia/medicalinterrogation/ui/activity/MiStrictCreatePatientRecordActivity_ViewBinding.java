/*
 * Wires the activity's views: the constructor looks up each view by id in the given root and
 * assigns it to the matching public field. It also attaches a debouncing click listener that calls
 * showCitySelector for the city row. Butter Knife's Utils.findRequiredView throws when an id is
 * missing, so a layout without any of these views fails at bind time. unbind clears every field
 * and the listener and can run only once.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.ui.view.CustomKeyboardEditText;
import com.ralvonia.ui.widget.taglayout.TagFlowLayout;

public class MiStrictCreatePatientRecordActivity_ViewBinding implements Unbinder
{
  /**
   * The target becomes null after unbind, which is how a second unbind is detected.
   */
  private MiStrictCreatePatientRecordActivity target;
  
  /**
   * Kept so that unbind can remove its click listener.
   */
  private View selectCityView;
  
  @UiThread
  public MiStrictCreatePatientRecordActivity_ViewBinding(final MiStrictCreatePatientRecordActivity target)
  {
    // The window's decor view serves as the root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }
  
  @UiThread
  public MiStrictCreatePatientRecordActivity_ViewBinding(final MiStrictCreatePatientRecordActivity target, final View view)
  {
    this.target = target;
    // The description string names the field in the exception thrown when the view is missing or
    // has the wrong type.
    target.etNamePersonal = Utils.findRequiredViewAsType(view, R.id.et_name_personal, "field 'etNamePersonal'", EditText.class);
    target.idNumET = Utils.findRequiredViewAsType(view, R.id.idNumET, "field 'idNumET'", CustomKeyboardEditText.class);
    target.nameAgeTV = Utils.findRequiredViewAsType(view, R.id.nameAgeTV, "field 'nameAgeTV'", TextView.class);
    target.miIdCardTipTV = Utils.findRequiredViewAsType(view, R.id.miIdCardTipTV, "field 'miIdCardTipTV'", TextView.class);
    target.nameTitleTV = Utils.findRequiredViewAsType(view, R.id.nameTitleTV, "field 'nameTitleTV'", TextView.class);
    target.idTitleTV = Utils.findRequiredViewAsType(view, R.id.idTitleTV, "field 'idTitleTV'", TextView.class);
    target.relationshipTFL = Utils.findRequiredViewAsType(view, R.id.relationshipTFL, "field 'relationshipTFL'", TagFlowLayout.class);
    target.defaultPatientContainer = Utils.findRequiredView(view, R.id.defaultPatientContainer, "field 'defaultPatientContainer'");
    target.defaultPatientSW = Utils.findRequiredViewAsType(view, R.id.defaultPatientSW, "field 'defaultPatientSW'", CheckBox.class);
    target.btnSure = Utils.findRequiredViewAsType(view, R.id.commitBTN, "field 'btnSure'", Button.class);
    target.cityTV = Utils.findRequiredViewAsType(view, R.id.cityTV, "field 'cityTV'", TextView.class);
    target.addGuardianLL = Utils.findRequiredView(view, R.id.addGuardianLL, "field 'addGuardianLL'");
    target.guardianNameET = Utils.findRequiredViewAsType(view, R.id.guardianNameET, "field 'guardianNameET'", EditText.class);
    target.guardianIdNumET = Utils.findRequiredViewAsType(view, R.id.guardianIdNumET, "field 'guardianIdNumET'", CustomKeyboardEditText.class);
    target.guardianNameTv = Utils.findRequiredViewAsType(view, R.id.guardianNameTv, "field 'guardianNameTv'", TextView.class);
    target.guardianIdTitleTV = Utils.findRequiredViewAsType(view, R.id.guardianIdTitleTV, "field 'guardianIdTitleTV'", TextView.class);

    View cityView = Utils.findRequiredView(view, R.id.rl_select_city, "method 'showCitySelector'");
    this.selectCityView = cityView;
    // DebouncingOnClickListener is Butter Knife's guard against repeated rapid clicks, and doClick
    // forwards to the activity's public method.
    cityView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.showCitySelector();
      }
    });
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    MiStrictCreatePatientRecordActivity target = this.target;
    // A second call fails fast, because the fields were already cleared.
    if (target == null)
    {
      throw new IllegalStateException("Bindings already cleared.");
    } else
    {
      // The target is cleared before the fields, which marks this binding as released.
      this.target = null;
      target.etNamePersonal = null;
      target.idNumET = null;
      target.nameAgeTV = null;
      target.miIdCardTipTV = null;
      target.nameTitleTV = null;
      target.idTitleTV = null;
      target.relationshipTFL = null;
      target.defaultPatientContainer = null;
      target.defaultPatientSW = null;
      target.btnSure = null;
      target.cityTV = null;
      target.addGuardianLL = null;
      target.guardianNameET = null;
      target.guardianIdNumET = null;
      target.guardianNameTv = null;
      target.guardianIdTitleTV = null;
      // Removing the listener drops the anonymous class's reference to the activity held by the
      // city row.
      this.selectCityView.setOnClickListener(null);
      this.selectCityView = null;
    }
  }
}

/*
 * Finds each view the patient-record form uses inside a root view and stores it in the activity's
 * fields. It also wires the age row and the city row to the activity's birthday and city selector
 * methods through debounced click listeners. Every lookup is required, and ButterKnife's Utils
 * throws when an id is missing or has the wrong type, so the layout must already be set before
 * construction. unbind undoes this by clearing the fields and detaching both listeners, and a
 * second call throws.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.ui.view.CustomKeyboardEditText;
import com.ralvonia.ui.widget.taglayout.TagFlowLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CreateOrEditPatientRecordActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs; unbind treats null here as proof that the bindings were already
     * cleared.
     */
    private CreateOrEditPatientRecordActivity target;

    /**
     * The age row is kept only so that unbind can remove its click listener.
     */
    private View selectAgeView;

    /**
     * The city row is kept only so that unbind can remove its click listener; it has no matching
     * activity field.
     */
    private View selectCityView;

    @UiThread
    public CreateOrEditPatientRecordActivity_ViewBinding(CreateOrEditPatientRecordActivity target) {
        // Uses the window's decor view as the search root, so lookups cover the whole activity
        // layout, and the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateOrEditPatientRecordActivity_ViewBinding(final CreateOrEditPatientRecordActivity target, View source) {
        this.target = target;

        View view;
        // Each call finds a view by id and casts it in one step. The quoted text appears in the
        // exception message when the view is missing or of another type.
        target.etNamePersonal = Utils.findRequiredViewAsType(source, R.id.et_name_personal, "field 'etNamePersonal'", EditText.class);
        target.etNamePersonalHint = Utils.findRequiredViewAsType(source, R.id.et_name_personal_hint, "field 'etNamePersonalHint'", TextView.class);
        target.sexRadioGroup = Utils.findRequiredViewAsType(source, R.id.sex_radio_group, "field 'sexRadioGroup'", RadioGroup.class);
        target.birthdayTV = Utils.findRequiredViewAsType(source, R.id.birthdayTV, "field 'birthdayTV'", TextView.class);
        target.idDivider = Utils.findRequiredView(source, R.id.idDivider, "field 'idDivider'");
        target.idContainer = Utils.findRequiredView(source, R.id.idContainer, "field 'idContainer'");
        target.defaultPatientContainer = Utils.findRequiredView(source, R.id.defaultPatientContainer, "field 'defaultPatientContainer'");
        target.relationshipTFL = Utils.findRequiredViewAsType(source, R.id.relationshipTFL, "field 'relationshipTFL'", TagFlowLayout.class);
        target.idNumET = Utils.findRequiredViewAsType(source, R.id.idNumET, "field 'idNumET'", CustomKeyboardEditText.class);
        target.miIdCardTipTV = Utils.findRequiredViewAsType(source, R.id.miIdCardTipTV, "field 'miIdCardTipTV'", TextView.class);
        target.defaultPatientSW = Utils.findRequiredViewAsType(source, R.id.defaultPatientSW, "field 'defaultPatientSW'", CheckBox.class);
        // The field btnSure is filled from the commitBTN id, so renaming either the field or the
        // id means changing this line.
        target.btnSure = Utils.findRequiredViewAsType(source, R.id.commitBTN, "field 'btnSure'", Button.class);
        target.rb_male = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rb_male'", RadioButton.class);
        target.rb_female = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rb_female'", RadioButton.class);
        // This view serves as both a field and a click target. It is found once as a plain View,
        // then castView narrows it for the field, while the uncast reference is kept for the
        // listener.
        view = Utils.findRequiredView(source, R.id.rl_select_age, "field 'rl_select_age' and method 'showBirthdaySelector'");
        target.rl_select_age = Utils.castView(view, R.id.rl_select_age, "field 'rl_select_age'", RelativeLayout.class);
        selectAgeView = view;
        // ButterKnife's debouncing listener ignores further clicks until a reset posted to the
        // main thread runs, so a quick double tap opens the birthday selector once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showBirthdaySelector();
            }
        });
        target.hintTextATV = Utils.findRequiredViewAsType(source, R.id.hintTextATV, "field 'hintTextATV'", TextView.class);
        target.nameTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_name_personal, "field 'nameTitleTV'", TextView.class);
        target.sexTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_sex_personal, "field 'sexTitleTV'", TextView.class);
        target.birthTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_age_personal, "field 'birthTitleTV'", TextView.class);
        target.cityTV = Utils.findRequiredViewAsType(source, R.id.cityTV, "field 'cityTV'", TextView.class);
        target.addGuardianLL = Utils.findRequiredView(source, R.id.addGuardianLL, "field 'addGuardianLL'");
        target.guardianNameET = Utils.findRequiredViewAsType(source, R.id.guardianNameET, "field 'guardianNameET'", EditText.class);
        target.guardianIdNumET = Utils.findRequiredViewAsType(source, R.id.guardianIdNumET, "field 'guardianIdNumET'", CustomKeyboardEditText.class);
        target.guardianNameTv = Utils.findRequiredViewAsType(source, R.id.guardianNameTv, "field 'guardianNameTv'", TextView.class);
        target.guardianIdTitleTV = Utils.findRequiredViewAsType(source, R.id.guardianIdTitleTV, "field 'guardianIdTitleTV'", TextView.class);
        // The city row is looked up only for its click handler, so no activity field receives it.
        view = Utils.findRequiredView(source, R.id.rl_select_city, "method 'showCitySelector'");
        selectCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showCitySelector();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Takes a local copy and nulls the field before any other work. A second unbind then fails
        // the check and throws instead of clearing twice.
        CreateOrEditPatientRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity no longer holds its views, so any use of these
        // fields after unbind throws a NullPointerException.
        target.etNamePersonal = null;
        target.etNamePersonalHint = null;
        target.sexRadioGroup = null;
        target.birthdayTV = null;
        target.idDivider = null;
        target.idContainer = null;
        target.defaultPatientContainer = null;
        target.relationshipTFL = null;
        target.idNumET = null;
        target.miIdCardTipTV = null;
        target.defaultPatientSW = null;
        target.btnSure = null;
        target.rb_male = null;
        target.rb_female = null;
        target.rl_select_age = null;
        target.hintTextATV = null;
        target.nameTitleTV = null;
        target.sexTitleTV = null;
        target.birthTitleTV = null;
        target.cityTV = null;
        target.addGuardianLL = null;
        target.guardianNameET = null;
        target.guardianIdNumET = null;
        target.guardianNameTv = null;
        target.guardianIdTitleTV = null;

        // Removing the listeners drops the views' references to the listener objects, which call
        // back into the activity.
        selectAgeView.setOnClickListener(null);
        selectAgeView = null;
        selectCityView.setOnClickListener(null);
        selectCityView = null;
    }
}

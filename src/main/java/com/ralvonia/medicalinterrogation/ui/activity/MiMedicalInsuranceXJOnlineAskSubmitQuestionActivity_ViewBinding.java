/*
 * Extends the parent binding for the online-code question screen. The parent constructor binds the
 * inherited views first, and then the four insurance-related views are bound into the subclass
 * fields. unbind clears those four fields before delegating to the parent unbind, and it throws if
 * called again.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvonia.medicalinterrogation.R;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class MiMedicalInsuranceXJOnlineAskSubmitQuestionActivity_ViewBinding extends MiMedicalInsuranceAskSubmitQuestionActivity_ViewBinding {

    /**
     * Kept separately so that unbind can reach the subclass type and detect a second call.
     */
    private MiMedicalInsuranceXJOnlineAskSubmitQuestionActivity xjTarget;

    @UiThread
    public MiMedicalInsuranceXJOnlineAskSubmitQuestionActivity_ViewBinding(MiMedicalInsuranceXJOnlineAskSubmitQuestionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MiMedicalInsuranceXJOnlineAskSubmitQuestionActivity_ViewBinding(MiMedicalInsuranceXJOnlineAskSubmitQuestionActivity target, View source) {
        // The parent binding must run first, as Java requires, and it binds the inherited views.
        super(target, source);
        this.xjTarget = target;

        target.topGuideLayout = Utils.findRequiredViewAsType(source, R.id.topGuideLayout, "field 'topGuideLayout'", LinearLayout.class);
        target.medicalInsurance = Utils.findRequiredViewAsType(source, R.id.medicalInsurance, "field 'medicalInsurance'", TextView.class);
        target.hasInsuranceTV = Utils.findRequiredViewAsType(source, R.id.hasInsuranceTV, "field 'hasInsuranceTV'", TextView.class);
        target.noInsuranceTV = Utils.findRequiredViewAsType(source, R.id.noInsuranceTV, "field 'noInsuranceTV'", TextView.class);
    }

    @Override
    public void unbind() {
        MiMedicalInsuranceXJOnlineAskSubmitQuestionActivity target = this.xjTarget;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.xjTarget = null;

        target.topGuideLayout = null;
        target.medicalInsurance = null;
        target.hasInsuranceTV = null;
        target.noInsuranceTV = null;

        // The parent unbind runs last and releases the inherited bindings.
        super.unbind();
    }
}

/*
 * Butter Knife binding for MyConsultHistoryActivity: it looks up the title, button, tab group,
 * radio buttons and container by id and stores them in the activity's fields. It also wires the
 * button area to option and the back area to exit. The two clickable views are kept in this object
 * so unbind can remove their listeners after clearing the fields, and unbind may run only once.
 */
package com.ralvonia.doctor.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.x5.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class MyConsultHistoryActivity_ViewBinding implements Unbinder {
    private MyConsultHistoryActivity target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View nextRLView;
    private View backRLView;

    @UiThread
    public MyConsultHistoryActivity_ViewBinding(MyConsultHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyConsultHistoryActivity_ViewBinding(final MyConsultHistoryActivity target, View source) {
        this.target = target;

        // R here is the x5 module's class, so titleTV uses its id; the other ids name the doctor
        // and live R classes in full.
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
        target.nextTV = Utils.findRequiredViewAsType(source, com.ralvonia.doctor.R.id.nextTV, "field 'nextTV'", TextView.class);
        View view;
        // Looked up as a plain View and then cast, because the same view also gets the click
        // listener below.
        view = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.nextRL, "field 'nextRL' and method 'option'");
        target.nextRL = Utils.castView(view, com.ralvonia.doctor.R.id.nextRL, "field 'nextRL'", RelativeLayout.class);
        nextRLView = view;
        // DebouncingOnClickListener ignores further clicks that arrive too soon after one it has
        // just handled, so quick repeated taps run option once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.option();
            }
        });
        target.radioGroup = Utils.findRequiredViewAsType(source, com.ralvonia.doctor.R.id.consultHistoryRG, "field 'radioGroup'", RadioGroup.class);
        target.freeConsultationRB = Utils.findRequiredViewAsType(source, com.ralvonia.doctor.R.id.freeConsultationRB, "field 'freeConsultationRB'", RadioButton.class);
        target.expertConsultationRB = Utils.findRequiredViewAsType(source, com.ralvonia.doctor.R.id.expertConsultationRB, "field 'expertConsultationRB'", RadioButton.class);
        target.containerFL = Utils.findRequiredViewAsType(source, com.ralvonia.doctor.R.id.containerFL, "field 'containerFL'", FrameLayout.class);
        // backRL is bound only for its click handler, so no field is assigned.
        view = Utils.findRequiredView(source, com.ralvonia.live.R.id.backRL, "method 'exit'");
        backRLView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.exit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyConsultHistoryActivity target = this.target;
        // Throws on a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTV = null;
        target.nextTV = null;
        target.nextRL = null;
        target.radioGroup = null;
        target.freeConsultationRB = null;
        target.expertConsultationRB = null;
        target.containerFL = null;

        // The listeners are removed so the views no longer call back into the cleared activity.
        nextRLView.setOnClickListener(null);
        nextRLView = null;
        backRLView.setOnClickListener(null);
        backRLView = null;
    }
}

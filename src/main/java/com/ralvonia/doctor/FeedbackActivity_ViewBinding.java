/*
 * Connects FeedbackActivity's annotated fields and handlers to the views in its layout. The
 * constructor looks up each required view, assigns it to the activity's public field, and attaches
 * listeners that forward clicks on the back, date and submit views to onViewClick and content text
 * changes to onEditTextChanged. The views that carry listeners are kept in fields so that unbind
 * can detach them; unbind also nulls every bound field and works only once.
 */
package com.ralvonia.doctor;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.ui.view.UploadImageGridViewInScrollView;
import com.ralvonia.ui.widget.taglayout.TagFlowLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FeedbackActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled first in unbind, which is how a second unbind is detected.
     */
    private FeedbackActivity target;

    private View btnBackView;
    private View contentView;
    private TextWatcher contentTextWatcher;
    private View dateLayoutView;
    private View submitView;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        // Uses the window's decor view as the root, so each id is searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, using this description to name the field
        // and method that needed the view.
        view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClick'");
        target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
        btnBackView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread runs the
        // re-enable it posts after a click, so a fast double tap reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.commom_titlebar_textmiddle = Utils.findRequiredViewAsType(source, R.id.commom_titlebar_textmiddle, "field 'commom_titlebar_textmiddle'", RelativeLayout.class);
        target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'tagFlowLayout'", TagFlowLayout.class);
        target.imageGV = Utils.findRequiredViewAsType(source, R.id.imageGV, "field 'imageGV'", UploadImageGridViewInScrollView.class);
        target.dateTV = Utils.findRequiredViewAsType(source, R.id.dateTV, "field 'dateTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.contentET, "field 'contentET' and method 'onEditTextChanged'");
        target.contentET = Utils.castView(view, R.id.contentET, "field 'contentET'", EditText.class);
        contentView = view;
        // Only onTextChanged is forwarded; the before and after callbacks do nothing.
        contentTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onEditTextChanged(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(contentTextWatcher);
        target.inputPhoneET = Utils.findRequiredViewAsType(source, R.id.inputPhoneET, "field 'inputPhoneET'", EditText.class);
        target.countTV = Utils.findRequiredViewAsType(source, R.id.countTV, "field 'countTV'", TextView.class);
        // dateLL has no field in the activity, only a click handler, so the view is kept here
        // solely so unbind can clear its listener.
        view = Utils.findRequiredView(source, R.id.dateLL, "method 'onViewClick'");
        dateLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.submitBTN, "method 'onViewClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity target = this.target;
        // A second call throws instead of repeating the cleanup on a cleared binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.tv_title = null;
        target.commom_titlebar_textmiddle = null;
        target.tagFlowLayout = null;
        target.imageGV = null;
        target.dateTV = null;
        target.contentET = null;
        target.inputPhoneET = null;
        target.countTV = null;

        // Removing the listeners drops the views' references to handlers that call back into the
        // activity.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        ((TextView) contentView).removeTextChangedListener(contentTextWatcher);
        contentTextWatcher = null;
        contentView = null;
        dateLayoutView.setOnClickListener(null);
        dateLayoutView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}

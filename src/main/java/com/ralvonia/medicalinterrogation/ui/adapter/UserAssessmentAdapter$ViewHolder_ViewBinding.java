/*
 * Binds the views of one UserAssessmentAdapter row holder to that holder's fields, and wires the
 * show-all text view to the holder's showAll method; unbind reverses both. The constructor looks
 * up each view by id under the row's root view, and fails if a view is missing or has the wrong
 * type. It keeps the show-all view so that unbind can detach its click listener later. unbind
 * works only once, because it clears target first and throws on any second call.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class UserAssessmentAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields get filled in; it is set to null by unbind, which is how a repeated
     * unbind is detected.
     */
    private UserAssessmentAdapter.ViewHolder target;

    private View tvShowAllView;

    @UiThread
    public UserAssessmentAdapter$ViewHolder_ViewBinding(final UserAssessmentAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivUserHeaderImg = Utils.findRequiredViewAsType(source, R.id.ivUserHeaderImg, "field 'ivUserHeaderImg'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        target.tvEvaluateTime = Utils.findRequiredViewAsType(source, R.id.tvEvaluateTime, "field 'tvEvaluateTime'", TextView.class);
        target.tvUserEvaluateWord = Utils.findRequiredViewAsType(source, R.id.tvUserEvaluateWord, "field 'tvUserEvaluateWord'", TextView.class);
        View view;
        // A single lookup serves both the field cast and the click listener, so both refer to the
        // same view instance.
        view = Utils.findRequiredView(source, R.id.tv_show_all, "field 'tvShowAll' and method 'showAll'");
        target.tvShowAll = Utils.castView(view, R.id.tv_show_all, "field 'tvShowAll'", TextView.class);
        tvShowAllView = view;
        // The debouncing listener ignores a click that arrives too soon after one it already
        // handled, so a quick double tap toggles the row only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showAll();
            }
        });
        target.starContainer = Utils.findRequiredViewAsType(source, R.id.ll_star_container, "field 'starContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserAssessmentAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUserHeaderImg = null;
        target.tvUserName = null;
        target.tvEvaluateTime = null;
        target.tvUserEvaluateWord = null;
        target.tvShowAll = null;
        target.starContainer = null;

        // Removing the listener drops its reference to target; otherwise the view would keep the
        // holder reachable.
        tvShowAllView.setOnClickListener(null);
        tvShowAllView = null;
    }
}

/*
 * ButterKnife view binding for the settings screen. Building it looks up each required view in the
 * source view, which the one-argument constructor takes to be the window's decor view. It fills
 * the activity's annotated fields and sets one debouncing click listener per tappable row, each
 * forwarding to the activity's onClick. The clickable views are kept in fields here only so that
 * unbind can clear their listeners later. unbind may run once per binding; a second call throws.
 */
package com.ralvonia.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.doctor.R;

public class MySelfSettingActivity_ViewBinding implements Unbinder
{
    /**
     * Set by the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private MySelfSettingActivity target;

    private View btnBackView;
    private View cancellationView;
    private View btnExitView;
    private View btnMessageNotificView;
    private View btnCleanCacheView;
    private View rlMakeGradeView;
    private View rlFeedBackView;
    private View btnAboutUsView;
    private View btnCheckNewVersionView;
    private View secretView;
    private View accountSecurityView;
    private View serviceAgreementView;

    @UiThread
    public MySelfSettingActivity_ViewBinding(
        MySelfSettingActivity target)
    {
        // Binds against the whole window, so every id must be somewhere in the activity's content
        // hierarchy.
        this(target, target.getWindow()
            .getDecorView());
    }

    @UiThread
    public MySelfSettingActivity_ViewBinding(
        final MySelfSettingActivity target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the message string
        // names the field and method that needed it. A layout change that drops a view fails here
        // at bind time instead of with a later null pointer.
        view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
        target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'",
            ImageView.class);
        btnBackView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap on one row cannot run
        // onClick twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancellationLL,
            "field 'cancellationLL' and method 'onClick'");
        // Kept as a plain View, the type of the activity field, so no cast is needed for this row.
        target.cancellationLL = view;
        cancellationView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // Display-only views are found and cast in one call and get no click listener.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'",
            TextView.class);
        target.tvExitText = Utils.findRequiredViewAsType(source, R.id.tvExitText, "field 'tvExitText'",
            TextView.class);
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'",
            TextView.class);
        target.commomTitlebarRL = Utils.findRequiredViewAsType(source, R.id.commom_titlebar_textmiddle,
            "field 'commomTitlebarRL'", RelativeLayout.class);
        // btnExit and the rows after it have no activity field, only a click listener, so only the
        // local reference is stored for unbind.
        view = Utils.findRequiredView(source, R.id.btnExit, "method 'onClick'");
        btnExitView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnMessageNotific, "method 'onClick'");
        btnMessageNotificView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCleanCache,
            "method 'onClick'");
        btnCleanCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlMakeGrade,
            "method 'onClick'");
        rlMakeGradeView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rlFeedBack, "method 'onClick'");
        rlFeedBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnAboutUs, "method 'onClick'");
        btnAboutUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnCheckNewVersion,
            "method 'onClick'");
        btnCheckNewVersionView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.secretLL,
                "method 'onClick'");
        secretView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.accountSecurityLL,
                "method 'onClick'");
        accountSecurityView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.serviceAgreementLL,
                "method 'onClick'");
        serviceAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // A local copy is taken so the field can be nulled before the release work; calling unbind
        // again then hits the null check and throws.
        MySelfSettingActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the activity's fields drops its references to views of the destroyed layout.
        target.btnBack = null;
        target.cancellationLL = null;
        target.tvVersion = null;
        target.tvExitText = null;
        target.titleTV = null;
        target.commomTitlebarRL = null;

        // Each stored view loses its listener, so no listener keeps a reference to the target
        // after unbind.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        cancellationView.setOnClickListener(null);
        cancellationView = null;
        btnExitView.setOnClickListener(null);
        btnExitView = null;
        btnMessageNotificView.setOnClickListener(null);
        btnMessageNotificView = null;
        btnCleanCacheView.setOnClickListener(null);
        btnCleanCacheView = null;
        rlMakeGradeView.setOnClickListener(null);
        rlMakeGradeView = null;
        rlFeedBackView.setOnClickListener(null);
        rlFeedBackView = null;
        btnAboutUsView.setOnClickListener(null);
        btnAboutUsView = null;
        btnCheckNewVersionView.setOnClickListener(null);
        btnCheckNewVersionView = null;
        secretView.setOnClickListener(null);
        secretView = null;
        accountSecurityView.setOnClickListener(null);
        accountSecurityView = null;
        serviceAgreementView.setOnClickListener(null);
        serviceAgreementView = null;
    }
}

/*
 * Binds the ReLiveActivity view fields by looking up each id under a root view, using the decor
 * view by default, and assigns them to the activity's public fields. Clicks on the play, share and
 * reload views are routed to the activity's onClick through debouncing listeners. unbind reverses
 * this once by nulling the fields and removing the three listeners.
 */
package com.ralvonia.live.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.live.R;
import com.ralvonia.live.view.AliVideoView;
import com.ralvonia.live.view.LiveHeaderView;
import com.ralvonia.live.view.heartanim.HeartLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class ReLiveActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private ReLiveActivity target;
    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View            playIVView;
    private View            shareIVView;
    private View            reloadBtnView;

    @UiThread
    public ReLiveActivity_ViewBinding(ReLiveActivity target) {
        // Uses the window's decor view as the search root, so every id must be in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReLiveActivity_ViewBinding(final ReLiveActivity target, View source) {
        this.target=target;
        target.replayPV=Utils.findRequiredViewAsType(source, R.id.replayPV, "field 'replayPV'", AliVideoView.class);
        target.liveHeaderView=Utils.findRequiredViewAsType(source, R.id.liveHeaderView, "field 'liveHeaderView'", LiveHeaderView.class);
        int playIV = R.id.playIV;
        // A missing view makes the lookup throw, and the description string names the field and
        // method for the error message.
        View view = Utils.findRequiredView(source, playIV, "field 'playIV' and method 'onClick'");
        target.playIV= Utils.castView(view, playIV, "field 'playIV'",ImageView.class);
        playIVView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.btnShare, "field 'shareIV' and method 'onClick'");
        target.shareIV= view1;
        shareIVView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.heartLayout=Utils.findRequiredViewAsType(source, R.id.heartLayout, "field 'heartLayout'", HeartLayout.class);
        target.seekBar=Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.timeTV=Utils.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
        target.loadFailFL=Utils.findRequiredViewAsType(source, R.id.loadFailFL, "field 'loadFailFL'", FrameLayout.class);
        target.controlRL=Utils.findRequiredViewAsType(source, R.id.controlRL, "field 'controlRL'", RelativeLayout.class);
        // The reload button has no field in the activity; only its click listener is bound.
        View view2 = Utils.findRequiredView(source, R.id.reloadBtn, "method 'onClick'");
        reloadBtnView=view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReLiveActivity target = this.target;
        if (target == null) {
            // A second unbind call fails here instead of dereferencing the cleared views.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.replayPV = null;
        target.liveHeaderView = null;
        target.playIV = null;
        target.shareIV = null;
        target.heartLayout = null;
        target.seekBar = null;
        target.timeTV = null;
        target.loadFailFL = null;
        target.controlRL = null;
        // Removing the listeners drops their references to the activity.
        this.playIVView.setOnClickListener(null);
        this.playIVView = null;
        this.shareIVView.setOnClickListener(null);
        this.shareIVView = null;
        this.reloadBtnView.setOnClickListener(null);
        this.reloadBtnView = null;
    }
}

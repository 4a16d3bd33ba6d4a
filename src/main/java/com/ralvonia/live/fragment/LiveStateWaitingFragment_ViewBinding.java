/*
 * Connects LiveStateWaitingFragment's cover image, start-time text and countdown text fields to
 * views in the layout, and sets them to null on unbind.
 */
package com.ralvonia.live.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.live.R;

public class LiveStateWaitingFragment_ViewBinding implements Unbinder {
    private LiveStateWaitingFragment target;

    @UiThread
    public LiveStateWaitingFragment_ViewBinding(LiveStateWaitingFragment target, View source) {
        this.target = target;

        target.screenshotIV = Utils.findRequiredViewAsType(source, R.id.screenshotIV, "field 'screenshotIV'", ImageView.class);
        // The layout id liveTimeTV feeds the field startTimeTV; renaming either side must keep
        // this pairing.
        target.startTimeTV = Utils.findRequiredViewAsType(source, R.id.liveTimeTV, "field 'startTimeTV'", TextView.class);
        target.timeCountdownTV = Utils.findRequiredViewAsType(source, R.id.timeCountdownTV, "field 'timeCountdownTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveStateWaitingFragment target = this.target;
        // Unbind works only once; a second call throws because the first call already cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the fragment's references to views from the destroyed
        // layout.
        target.screenshotIV = null;
        target.startTimeTV = null;
        target.timeCountdownTV = null;
    }
}

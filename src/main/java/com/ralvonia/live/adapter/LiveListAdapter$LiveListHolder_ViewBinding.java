/*
 * Connects each field of the live-list row holder to its view in the row layout, and later
 * detaches them. The constructor looks up every view by id and casts image and text views to their
 * types. It stops with an error naming the field when a view is missing. unbind clears the stored
 * holder first and then nulls every field, so the holder keeps no view references and a second
 * call fails.
 */
package com.ralvonia.live.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.live.R;

public class LiveListAdapter$LiveListHolder_ViewBinding implements Unbinder {
    private LiveListAdapter.LiveListHolder target;

    @UiThread
    public LiveListAdapter$LiveListHolder_ViewBinding(LiveListAdapter.LiveListHolder target, View source) {
        this.target = target;

        // root and moreDetailFL stay plain View because the adapter only sets click listeners on
        // them.
        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
        target.coverIV = Utils.findRequiredViewAsType(source, R.id.coverIV, "field 'coverIV'", ImageView.class);
        target.doctorAvatarIV = Utils.findRequiredViewAsType(source, R.id.doctorAvatarIV, "field 'doctorAvatarIV'", ImageView.class);
        target.liveStatusIV = Utils.findRequiredViewAsType(source, R.id.liveStatusIV, "field 'liveStatusIV'", ImageView.class);
        target.liveStartTimeTV = Utils.findRequiredViewAsType(source, R.id.liveStartTimeTV, "field 'liveStartTimeTV'", TextView.class);
        target.audienceCountTV = Utils.findRequiredViewAsType(source, R.id.audienceCountTV, "field 'audienceCountTV'", TextView.class);
        target.liveNameTV = Utils.findRequiredViewAsType(source, R.id.liveNameTV, "field 'liveNameTV'", TextView.class);
        target.doctorNameTV = Utils.findRequiredViewAsType(source, R.id.doctorNameTV, "field 'doctorNameTV'", TextView.class);
        target.doctorInfoTV = Utils.findRequiredViewAsType(source, R.id.doctorInfoTV, "field 'doctorInfoTV'", TextView.class);
        target.hospitalNameTV = Utils.findRequiredViewAsType(source, R.id.hospitalNameTV, "field 'hospitalNameTV'", TextView.class);
        target.moreDetailFL = Utils.findRequiredView(source, R.id.moreDetailFL, "field 'moreDetailFL'");
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveListAdapter.LiveListHolder target = this.target;
        // target doubles as the bound flag: non-null means the fields still hold views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.coverIV = null;
        target.doctorAvatarIV = null;
        target.liveStatusIV = null;
        target.liveStartTimeTV = null;
        target.audienceCountTV = null;
        target.liveNameTV = null;
        target.doctorNameTV = null;
        target.doctorInfoTV = null;
        target.hospitalNameTV = null;
        target.moreDetailFL = null;
    }
}

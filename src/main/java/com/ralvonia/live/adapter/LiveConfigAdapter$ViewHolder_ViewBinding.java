/*
 * Binds the holder's single image view from the row by id and clears it on unbind. The constructor
 * must run before the holder uses imageView, and unbind may run only once.
 */
package com.ralvonia.live.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.live.R;

public class LiveConfigAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LiveConfigAdapter.ViewHolder target;

    @UiThread
    public LiveConfigAdapter$ViewHolder_ViewBinding(LiveConfigAdapter.ViewHolder target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveConfigAdapter.ViewHolder target = this.target;
        // A second unbind throws here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
    }
}

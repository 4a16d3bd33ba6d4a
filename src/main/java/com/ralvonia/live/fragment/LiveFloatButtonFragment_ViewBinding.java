/*
 * Binds the shared floating-controls views of LiveFloatButtonFragment from an inflated view tree
 * and releases them again. The constructor looks up each view by id, writes it into the fragment's
 * fields and wires the share button to onShareClick; unbind nulls those fields and detaches the
 * listener. The landscape and portrait bindings call this constructor first and this unbind last.
 */
package com.ralvonia.live.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.live.R;
import com.ralvonia.live.view.LiveHeaderView;
import com.ralvonia.live.view.heartanim.HeartLayout;

public class LiveFloatButtonFragment_ViewBinding implements Unbinder {
  private LiveFloatButtonFragment target;

  /**
   * Kept apart from target.shareIV so unbind can still detach the listener after the fragment's
   * field has been cleared.
   */
  private View shareView;

  @UiThread
  public LiveFloatButtonFragment_ViewBinding(final LiveFloatButtonFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is absent or
    // the view has the wrong type, so a layout lacking any of these views fails at bind time.
    target.liveHeaderView = Utils.findRequiredViewAsType(source, R.id.liveHeaderView, "field 'liveHeaderView'", LiveHeaderView.class);
    target.mHeartLayout = Utils.findRequiredViewAsType(source, R.id.heartLayout, "field 'mHeartLayout'", HeartLayout.class);
    target.configIV = Utils.findRequiredViewAsType(source, R.id.configIV, "field 'configIV'", ImageView.class);
    target.mMessageListRV = Utils.findRequiredViewAsType(source, R.id.messageListRV, "field 'mMessageListRV'", RecyclerView.class);
    target.commentTV = Utils.findRequiredViewAsType(source, R.id.commentTV, "field 'commentTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnShare, "field 'shareIV' and method 'onShareClick'");
    target.shareIV = view;
    shareView = view;
    // The share click goes through a debouncing listener, so rapid repeat taps are collapsed
    // before reaching onShareClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFloatButtonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind fail at the check above instead
    // of touching nulled fields.
    this.target = null;

    target.liveHeaderView = null;
    target.mHeartLayout = null;
    target.configIV = null;
    target.mMessageListRV = null;
    target.commentTV = null;
    target.shareIV = null;

    shareView.setOnClickListener(null);
    shareView = null;
  }
}

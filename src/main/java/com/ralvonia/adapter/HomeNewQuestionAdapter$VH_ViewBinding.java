/*
 * Looks up the content, timestamp and reply-count text views in a row and stores them in the
 * holder. unbind nulls them once and throws on any later call.
 */
package com.ralvonia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvonia.doctor.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class HomeNewQuestionAdapter$VH_ViewBinding implements Unbinder {
  private HomeNewQuestionAdapter.VH target;

  @UiThread
  public HomeNewQuestionAdapter$VH_ViewBinding(HomeNewQuestionAdapter.VH target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if its id is absent or belongs to
    // another view class.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvTimestamp = Utils.findRequiredViewAsType(source, R.id.tvTimestamp, "field 'tvTimestamp'", TextView.class);
    target.tvReplyCount = Utils.findRequiredViewAsType(source, R.id.tvReplyCount, "field 'tvReplyCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewQuestionAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvTimestamp = null;
    target.tvReplyCount = null;
  }
}

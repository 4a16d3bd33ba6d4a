package com.ralvonia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvonia.doctor.R;

import d.b.i_2;
import d.b.x0;

import e.c.g_2;

/**
 * Looks up the three text views by id and clears them on unbind.
 */
public class HomeNewQuestionAdapter$VH_ViewBinding implements Unbinder {
  private HomeNewQuestionAdapter.VH target;

  @x0
  public HomeNewQuestionAdapter$VH_ViewBinding(HomeNewQuestionAdapter.VH target, View source) {
    this.target = target;

    target.tvContent = g_2.f(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvTimestamp = g_2.f(source, R.id.tvTimestamp, "field 'tvTimestamp'", TextView.class);
    target.tvReplyCount = g_2.f(source, R.id.tvReplyCount, "field 'tvReplyCount'", TextView.class);
  }

  @Override
  @i_2
  public void unbind() {
    HomeNewQuestionAdapter.VH target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvTimestamp = null;
    target.tvReplyCount = null;
  }
}

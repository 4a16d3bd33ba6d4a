/*
 * A Butter Knife binder that fills a JKIMBaseChatActivity's view fields from a root view and
 * clears them again. The one-argument constructor uses the activity window's decor view as the
 * root. The two-argument one looks up each id under the given root, casting the result where a
 * type is named. unbind works once: it drops its own target reference first, then nulls every
 * field it set.
 */
package com.ralvonia.obnolix.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvonia.imkit.messages.JKIMMessageListView;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.ui.view.JKIMDragFrameLayoutView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class JKIMBaseChatActivity_ViewBinding implements Unbinder {
  private JKIMBaseChatActivity target;

  @UiThread
  public JKIMBaseChatActivity_ViewBinding(JKIMBaseChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JKIMBaseChatActivity_ViewBinding(JKIMBaseChatActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source; the quoted text names the field in
    // that error.
    target.contentView = Utils.findRequiredView(source, R.id.chat_view, "field 'contentView'");
    target.imTitleBarRL = Utils.findRequiredView(source, R.id.imTitleBarRL, "field 'imTitleBarRL'");
    target.backIV = Utils.findRequiredViewAsType(source, R.id.backIV, "field 'backIV'", ImageView.class);
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.nextRL = Utils.findRequiredView(source, R.id.nextRL, "field 'nextRL'");
    target.nextTV = Utils.findRequiredViewAsType(source, R.id.nextTV, "field 'nextTV'", TextView.class);
    target.nextIV = Utils.findRequiredViewAsType(source, R.id.nextIV, "field 'nextIV'", ImageView.class);
    // mChatView is the list that JKIMChatActivityEx anchors its image preview to, and it goes back
    // to null on unbind.
    target.mChatView = Utils.findRequiredViewAsType(source, R.id.msg_list, "field 'mChatView'", JKIMMessageListView.class);
    target.tvYellowTips = Utils.findRequiredViewAsType(source, R.id.tv_yellow_tips, "field 'tvYellowTips'", TextView.class);
    target.llYellowTips = Utils.findRequiredViewAsType(source, R.id.ll_yellow_tips, "field 'llYellowTips'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.chatEndView = Utils.findRequiredViewAsType(source, R.id.chatEndView, "field 'chatEndView'", JKIMDragFrameLayoutView.class);
    target.visitTV = Utils.findRequiredViewAsType(source, R.id.visitTV, "field 'visitTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JKIMBaseChatActivity target = this.target;
    // A second unbind call lands here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same thirteen fields the constructor assigned, so a field added there needs a
    // matching null here.
    target.contentView = null;
    target.imTitleBarRL = null;
    target.backIV = null;
    target.titleTV = null;
    target.nextRL = null;
    target.nextTV = null;
    target.nextIV = null;
    target.mChatView = null;
    target.tvYellowTips = null;
    target.llYellowTips = null;
    target.refreshLayout = null;
    target.chatEndView = null;
    target.visitTV = null;
  }
}

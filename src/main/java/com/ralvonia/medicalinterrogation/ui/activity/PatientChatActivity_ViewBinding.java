/*
 * Binds the chat screen's keyboard layout, input view, panel view and emoji view onto a
 * PatientChatActivity after the base binding has attached its own views, and clears them on
 * unbind. The one-argument constructor searches the window's decor view. unbind nulls this class's
 * fields before calling the base unbind.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.ui.activity.JKIMBaseChatActivity_ViewBinding;
import com.ralvonia.obnolix.ui.keyboard.widget.KeyBoardRelativeLayout;

public class PatientChatActivity_ViewBinding extends JKIMBaseChatActivity_ViewBinding {
  private PatientChatActivity target;

  @UiThread
  public PatientChatActivity_ViewBinding(PatientChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatientChatActivity_ViewBinding(PatientChatActivity target, View source) {
    super(target, source);

    this.target = target;

    target.keyboardLL = Utils.findRequiredViewAsType(source, R.id.keyboard_ll, "field 'keyboardLL'", KeyBoardRelativeLayout.class);
    target.chatInputView = Utils.findRequiredView(source, R.id.chatInputView, "field 'chatInputView'");
    target.panelView = Utils.findRequiredView(source, R.id.panelLL, "field 'panelView'");
    target.emojiView = Utils.findRequiredView(source, R.id.emojiView, "field 'emojiView'");
  }

  @Override
  public void unbind() {
    PatientChatActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyboardLL = null;
    target.chatInputView = null;
    target.panelView = null;
    target.emojiView = null;

    super.unbind();
  }
}
